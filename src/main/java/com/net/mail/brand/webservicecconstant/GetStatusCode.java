/*
 * Parses a reply as a JSON object and returns its integer "response" field; a reply that is not an
 * object fails the cast.
 */
package com.net.mail.brand.webservicecconstant;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetStatusCode {

	public static int getStatusCode(String response) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject jObject = (JSONObject) jsonParser.nextValue();

		return jObject.getInt("response");
	}

}
