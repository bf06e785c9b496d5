package com.net.mail.brand.mailcarrier;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.GetStatusCode;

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
			JSONObject jsonObject = new JSONObject();
			// The favorite is the logged-in user's: the caller's data carries the route owner's id.
			jsonObject.accumulate("userId", new MailCarrierSharedPrefrence(context).getUserId());
			jsonObject.accumulate("routeId", favoData.getRouteId());

			result = AddRouteParser.postJson(url, jsonObject);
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

}
