package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.SearchResultBean;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Posts the searchRoutes request. Returns the reply text, or "" on any failure.
 */
public class SearchRouteParser {

	public static String POST(String url, SearchResultBean search) {

		String result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("userId", search.getUserid());
			jsonObject.accumulate("zipcode", search.getZipcode());
			jsonObject.accumulate("routeType", search.getRoutetype());
			jsonObject.accumulate("routeNumber", search.getRoutenumber());
			jsonObject.accumulate("limit", search.getLimit());
			jsonObject.accumulate("page", search.getPage());
			jsonObject.accumulate("sortBy", search.getSortby());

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
