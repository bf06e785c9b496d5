/*
 * Wraps Utility.checkInternetConnection in an instance, using the Context passed at construction
 * for each check.
 */
package com.net.mail.brand.util;

import android.content.Context;

public class NetConnectionDetector {

	private Context context;

	public NetConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return Utility.checkInternetConnection(context);
	}
}
