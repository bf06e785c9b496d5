package com.net.mail.brand.webservicecconstant;

import com.net.mail.brand.bean.SearchListData;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Asks routeDetail for the route whose id the bean holds. Returns the reply text, or "" on any
 * failure.
 */
public class NeedUpdateParser {

	public static String POST(String url, SearchListData route) {

		String result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("routeId", route.getRouteId());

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
