package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.GetFavoriteBean;

import org.json.JSONObject;

/**
 * Posts the myFavorites request. Returns the reply text, or "" on any failure, never null.
 */
public class GetFavoriteData {

	public static String POST(String url, GetFavoriteBean favorite) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("userId", favorite.getUserId());
			jsonObject.accumulate("limit", favorite.getLimit());
			jsonObject.accumulate("page", favorite.getPage());
			jsonObject.accumulate("sortBy", favorite.getSortBy());

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
