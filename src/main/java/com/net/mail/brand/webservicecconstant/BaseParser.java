/*
 * Builds the register body from the bean's first name, last name, email and password, and posts it
 * through AddRouteParser.postJson.
 */
package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.Registration;

import org.json.JSONObject;

/**
 * Posts the register request. Returns the reply text, or "" on any failure.
 */
public class BaseParser {

	public static String POST(String url, Registration registration) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("firstName", registration.getFirstName());
			jsonObject.accumulate("lastName", registration.getLastName());
			jsonObject.accumulate("emailId", registration.getEmailId());
			jsonObject.accumulate("password", registration.getPassword());

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			// Any exception, including one thrown for a null bean, leaves result as the empty
			// string.
			e.printStackTrace();
		}

		return result;
	}
}
