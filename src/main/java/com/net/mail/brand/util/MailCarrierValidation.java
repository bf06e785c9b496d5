/*
 * Checks email format: null or empty input gives false before the platform's address pattern runs.
 */
package com.net.mail.brand.util;

import android.text.TextUtils;
import android.util.Patterns;

public class MailCarrierValidation {

	public boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
