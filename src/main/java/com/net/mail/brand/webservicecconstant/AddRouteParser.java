/*
 * Builds a JSON body from an Addroute bean and sends it by HTTP POST, returning the server's reply
 * as one string. POST copies the scalar fields, then turns each of the bean's five string arrays
 * into a JSONArray, and hands the finished object to postJson. postJson sends it with JSON Accept
 * and Content-type headers and reads the reply through convertInputStreamToString. Any failure
 * while building or sending is logged, and POST then returns an empty string.
 */
package com.net.mail.brand.webservicecconstant;

import android.util.Log;

import com.net.mail.brand.bean.Addroute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddRouteParser {

	/**
	 * Returns the raw reply text, or "" when any exception occurs; a null array from the bean
	 * throws NullPointerException at .length, which the catch below absorbs, so nothing is sent in
	 * that case.
	 */
	public static String POST(String url, Addroute addroure) {

		String result = "";

		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.accumulate("routeId", addroure.getRouteId());
			jsonObject.accumulate("zipcode", addroure.getZipcode());
			jsonObject.accumulate("routeType", addroure.getRouteType());
			jsonObject.accumulate("routeNumber", addroure.getRouteNumber());
			jsonObject.accumulate("address", addroure.getAddress());
			jsonObject.accumulate("location", addroure.getLocation());
			jsonObject.accumulate("sheduledTime", addroure.getSheduledTime());

			JSONArray dladdress = new JSONArray();
			String[] dladd = addroure.getDlAddress();
			// Each element is written at its own index, so the JSONArray keeps the bean's order;
			// the same loop pattern repeats for the location, time, interval and type arrays.
			for (int i = 0; i < dladd.length; i++) {
				Log.e("******************", dladd[i]);
				dladdress.put(i, dladd[i]);
			}

			jsonObject.accumulate("dlAddress", dladdress);

			String[] dlloc = addroure.getDlLocation();
			JSONArray dllocation = new JSONArray();
			for (int i = 0; i < dlloc.length; i++) {
				Log.e("******************", dlloc[i]);
				dllocation.put(i, dlloc[i]);
			}
			jsonObject.accumulate("dlLocation", dllocation);

			String[] dlschduletime = addroure.getDlSheduledTime();
			JSONArray dl_schduletime = new JSONArray();
			for (int i = 0; i < dlschduletime.length; i++) {
				Log.e("******************", dlschduletime[i]);
				dl_schduletime.put(i, dlschduletime[i]);
			}
			jsonObject.accumulate("dlSheduledTime", dl_schduletime);
			String[] dlinterval = addroure.getDlSheduledInterval();
			JSONArray dl_interval = new JSONArray();
			for (int i = 0; i < dlinterval.length; i++) {
				Log.e("******************", dlinterval[i]);
				dl_interval.put(i, dlinterval[i]);
			}

			jsonObject.accumulate("dlSheduledInterval", dl_interval);
			jsonObject.accumulate("userId", addroure.getUserId());

			String[] dltype = addroure.getDltype();
			JSONArray dl_type = new JSONArray();
			for (int i = 0; i < dltype.length; i++) {
				Log.e("******************", dltype[i]);
				dl_type.put(i, dltype[i]);
			}

			jsonObject.accumulate("dlType", dl_type);

			// Runs only once every field and array has been added, so a failure while building
			// skips the request.
			result = postJson(url, jsonObject);
		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}

		return result;
	}

	/** POSTs the JSON object to the URL and returns the reply's text; every request class uses it. */
	public static String postJson(String url, JSONObject jsonObject)
			throws IOException {
		// A new client is made per call, and the finally block shuts its connection manager down
		// whether execute returns or throws.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new StringEntity(jsonObject.toString()));
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");

		try {
			HttpResponse httpResponse = httpclient.execute(httpPost);
			// The reply body is read before the finally block shuts the client down, because the
			// stream belongs to that client's connection.
			return convertInputStreamToString(httpResponse.getEntity().getContent());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		// InputStreamReader without a charset decodes with the platform default.
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		try {
			// readLine drops line terminators, so a reply spread over several lines comes back
			// joined with no newlines between them.
			while ((line = bufferedReader.readLine()) != null)
				result += line;
		} finally {
			// Closing in finally releases the stream even when a read fails.
			inputStream.close();
		}
		return result;
	}
}
