/*
 * Callback pair: response receives the reply text and a via string, onError a failure.
 */
package com.net.mail.brand.util;

public interface ResponseListener {

	public void response(String strresponse, String via);

	public void onError();
}
