package com.net.mail.brand.webservicecconstant;

import android.os.Bundle;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Posts the getHours request: every key of the bundle under its own name. Returns the reply
 * text, or "" on any failure, never null; PrevNextResponse parses it.
 */
public class PrevNextParser {

	public static String POST(String url, Bundle bundle) {

		String result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonObject = new JSONObject();
			for (String key : bundle.keySet())
				jsonObject.accumulate(key, bundle.get(key));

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
