package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.SearchListData;

import org.json.JSONObject;

/**
 * Asks routeDetail for the route whose id the bean holds. Returns the reply text, or "" on any
 * failure.
 */
public class NeedUpdateParser {

	public static String POST(String url, SearchListData route) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("routeId", route.getRouteId());

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
