package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.GetFavoriteBean;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Posts the myFavorites request. Returns the reply text, or "" on any failure, never null.
 */
public class GetFavoriteData {

	public static String POST(String url, GetFavoriteBean favorite) {

		String result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("userId", favorite.getUserId());
			jsonObject.accumulate("limit", favorite.getLimit());
			jsonObject.accumulate("page", favorite.getPage());
			jsonObject.accumulate("sortBy", favorite.getSortBy());

			StringEntity se = new StringEntity(jsonObject.toString());
			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");

			HttpResponse httpResponse = httpclient.execute(httpPost);
			result = AddRouteParser.convertInputStreamToString(httpResponse
					.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
