/*
 * Runs one JSON POST off the main thread through AddRouteParser.postJson, optionally covering the
 * screen with a non-cancelable progress dialog while it runs. The AsyncTask order matters:
 * onPreExecute shows the dialog on the main thread, doInBackground makes the request, and
 * onPostExecute closes the dialog before it calls the listener.
 */
package com.net.mail.brand.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;


import com.net.mail.brand.webservicecconstant.AddRouteParser;

import org.json.JSONObject;

/**
 * POSTs jsonObject to url and hands the reply to listener.response(reply, via), or calls
 * listener.onError() when the request fails.
 */
public class WebservicePostJsonAsyn extends AsyncTask<Void, Void, String> {

	private Context context;
	private ResponseListener listener;
	private String url;
	private JSONObject jsonObject;
	private boolean showProgress;
	private String via;
	/**
	 * Stays null when showProgress is false, which the null check in onPostExecute relies on.
	 */
	private ProgressDialog progressDialog;

	public WebservicePostJsonAsyn(Context context, ResponseListener listener, String url,
			JSONObject jsonObject, boolean showProgress, String via) {
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.jsonObject = jsonObject;
		this.showProgress = showProgress;
		this.via = via;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			Log.e("WebservicePostJsonAsyn", "" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null) {
			listener.onError();
		} else {
			listener.response(result, via);
		}
	}
}
