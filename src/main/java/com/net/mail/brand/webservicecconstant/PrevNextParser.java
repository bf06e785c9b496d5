package com.net.mail.brand.webservicecconstant;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Posts the getHours request: every key of the bundle under its own name. Returns the reply
 * text, or "" on any failure, never null; PrevNextResponse parses it.
 */
public class PrevNextParser {

	public static String POST(String url, Bundle bundle) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			for (String key : bundle.keySet())
				jsonObject.accumulate(key, bundle.get(key));

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
