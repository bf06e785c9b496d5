package com.net.mail.brand.mailcarrier;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.webservicecconstant.GetStatusCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Tells the server that the user has removed a route from the favorites: posts the user id and
 * route id to deleteFavorite. The caller has already deleted the route locally.
 */
public class UnFavoriteTask extends AsyncTask<String, Integer, String> {
	ProgressDialog pDialog;
	Context context;
	SearchListData favoData;
	String url;

	public UnFavoriteTask(Context context, SearchListData favoData, String url) {
		this.context = context;
		this.favoData = favoData;
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(context);
		pDialog.setCancelable(false);
		pDialog.setTitle("Loading");
		pDialog.setMessage("Please wait...");
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			JSONObject jsonObject = new JSONObject();
			// The favorite is the logged-in user's: the caller's data carries the route owner's id.
			jsonObject.accumulate("userId", new MailCarrierSharedPrefrence(context).getUserId());
			jsonObject.accumulate("routeId", favoData.getRouteId());

			String json = jsonObject.toString();
			StringEntity se = new StringEntity(json);
			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");

			HttpResponse httpResponse = httpclient.execute(httpPost);

			InputStream inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null)
				result = convertInputStreamToString(inputStream);

		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		pDialog.dismiss();
		try {
			int st = GetStatusCode.getStatusCode(result);
			if (st == 1) {
				Toast.makeText(context, "Route removed from favorites.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
		}
	}

	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;
	}

}
