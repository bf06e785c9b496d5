/*
 * Builds the JSON bodies for the login, forgot-password and change-password requests, one fresh
 * object per call, with the server's field names as fixed keys.
 */
package com.net.mail.brand.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies for the web service.
 */
public class WebServiceJsonObjects {

	public static JSONObject login(String email, String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
			jsonObject.put("password", password);
		} catch (JSONException e) {
			// On a JSONException the object is still returned, holding whichever fields were put
			// before the exception.
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject forgotPassword(String email) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject changePassword(String oldPassword, String newPassword, String userId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oldPassword", oldPassword);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
