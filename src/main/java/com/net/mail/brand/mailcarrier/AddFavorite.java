package com.net.mail.brand.mailcarrier;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.GetStatusCode;

import org.json.JSONObject;

/**
 * Tells the server that the user has added a route to the favorites: posts the user id and route
 * id to addFavorite. The caller has already stored the route locally and changed the icon.
 */
public class AddFavorite extends AsyncTask<String, Integer, String> {
	ProgressDialog pDialog;
	Context context;
	String userId;
	String routeId;
	String url;
	String doneMessage;

	public AddFavorite(Context context, AddfavoriteBean addBean, String url) {
		this(context, addBean.getUserId(), addBean.getRouteId(), url, "Route added to favorites.");
	}

	/** Posts the user id and route id to url, and shows doneMessage when the server accepts them. */
	AddFavorite(Context context, String userId, String routeId, String url, String doneMessage) {
		this.context = context;
		this.userId = userId;
		this.routeId = routeId;
		this.url = url;
		this.doneMessage = doneMessage;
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
			jsonObject.accumulate("userId", userId);
			jsonObject.accumulate("routeId", routeId);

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
			int statusCode = GetStatusCode.getStatusCode(result);
			if (statusCode == 1) {
				Toast.makeText(context, doneMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
		}
	}

}
