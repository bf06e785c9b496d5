/*
 * Builds the route search body from the bean, mapping its getters to the server's camel-case keys,
 * and posts it through AddRouteParser.postJson.
 */
package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.SearchResultBean;

import org.json.JSONObject;

/**
 * Posts the searchRoutes request. Returns the reply text, or "" on any failure.
 */
public class SearchRouteParser {

	public static String POST(String url, SearchResultBean search) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("userId", search.getUserid());
			jsonObject.accumulate("zipcode", search.getZipcode());
			jsonObject.accumulate("routeType", search.getRoutetype());
			jsonObject.accumulate("routeNumber", search.getRoutenumber());
			jsonObject.accumulate("limit", search.getLimit());
			jsonObject.accumulate("page", search.getPage());
			jsonObject.accumulate("sortBy", search.getSortby());

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			// Any exception, including one thrown for a null bean, leaves result as the empty
			// string.
			e.printStackTrace();
		}

		return result;
	}
}
