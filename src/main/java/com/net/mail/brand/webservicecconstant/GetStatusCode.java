package com.net.mail.brand.webservicecconstant;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetStatusCode {

	public static int getStatusCode(String str) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(str);
		JSONObject jObject = (JSONObject) jsonParser.nextValue();
		int status = jObject.getInt("response");

		return status;
	}

}
