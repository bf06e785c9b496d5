/*
 * Shared screen helpers: modal alerts titled with the app name that report their buttons to a
 * listener, a network check, half-up decimal rounding, date text conversion between two layouts,
 * and JSON text built from parallel arrays. Every alert goes through newBuilder and show, and show
 * clears isAlertShow whenever the dialog closes.
 */
package com.net.mail.brand.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.net.mail.brand.mailcarrier.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	/**
	 * Set by the route adapters after they show a time alert, so that no second one opens. Every
	 * dialog of this class sets it back to false when it closes.
	 */
	public static boolean isAlertShow = false;
	public static boolean isBackAlertShow = false;

	public interface NoticeDialogListener {
		public void onDialogPositiveClick(DialogInterface dialog);

		public void onDialogNegativeClick(DialogInterface dialog);
	}

	public interface GoBackListener {
		public void onDialogPositiveBackClick(DialogInterface dialog);

		public void onDialogNegativeClickBackClick(DialogInterface dialog);
	}

	/**
	 * A single-button alert: only onDialogPositiveClick is ever called, so the listener must not
	 * be null by the time OK is clicked.
	 */
	public static void showAlert(String msg, Context context, final NoticeDialogListener listener) {
		AlertDialog.Builder builder = newBuilder(msg, context);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogPositiveClick(dialog);
			}
		});
		show(builder);
	}

	public static void showAlertOKCancel(String msg, Context context, NoticeDialogListener listener) {
		showTwoButtons(msg, context, listener, "OK", "Cancel");
	}

	public static void alertNeedToUpdate(String msg, Context context, NoticeDialogListener listener) {
		showTwoButtons(msg, context, listener, "Yes", "No");
	}

	public static void showAlertBack(String msg, Context context, final GoBackListener listener) {
		AlertDialog.Builder builder = newBuilder(msg, context);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogPositiveBackClick(dialog);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogNegativeClickBackClick(dialog);
			}
		});
		show(builder);
	}

	/**
	 * OK has no listener, so it only closes the alert, and the dismiss listener set in show still
	 * resets isAlertShow.
	 */
	public static void showAlertTime(String msg, Context context) {
		AlertDialog.Builder builder = newBuilder(msg, context);
		builder.setPositiveButton("OK", null);
		show(builder);
	}

	/**
	 * Builds a two-button alert in which the positive label calls onDialogPositiveClick and the
	 * negative label calls onDialogNegativeClick; showAlertOKCancel and alertNeedToUpdate differ
	 * only in the labels they pass.
	 */
	private static void showTwoButtons(String msg, Context context, final NoticeDialogListener listener,
			String positive, String negative) {
		AlertDialog.Builder builder = newBuilder(msg, context);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogPositiveClick(dialog);
			}
		});
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogNegativeClick(dialog);
			}
		});
		show(builder);
	}

	/**
	 * setCancelable(false) means the back key and a touch outside do nothing, so the alert closes
	 * only through its buttons, and an alert with listeners always reports which button ended it.
	 */
	private static AlertDialog.Builder newBuilder(String msg, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setMessage(msg);
		builder.setCancelable(false);
		return builder;
	}

	private static void show(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isAlertShow = false;
			}
		});
		dialog.show();
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
	 * network that is still connecting counts as online.
	 */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * BigDecimal.valueOf works from the double's shortest decimal text, so round(2.675, 2) gives
	 * 2.68 rather than the 2.67 the binary value would round to; HALF_UP rounds ties away from
	 * zero, so round(-1.25, 1) is -1.3.
	 */
	public static double round(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * yyyy-MM-dd to MM/dd/yyyy. A value that does not parse, such as "null" or "", comes back
	 * unchanged.
	 */
	public static String formatDate(String date) {
		return convertDate(date, "yyyy-MM-dd", "MM/dd/yyyy");
	}

	/**
	 * MM/dd/yyyy to yyyy-MM-dd. A value that does not parse comes back unchanged.
	 */
	public static String removeformatDate(String date) {
		return convertDate(date, "MM/dd/yyyy", "yyyy-MM-dd");
	}

	/**
	 * parse reads only a leading match, so trailing text such as a time of day is dropped. The
	 * formats are lenient by default, so an out-of-range day such as 32 rolls into the next month
	 * instead of failing. Any exception returns the input.
	 */
	private static String convertDate(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * The JSON object text of keys[i] to values[i].
	 */
	public static String encodeJson(String[] keys, String[] values) {
		JSONObject jsonObject = new JSONObject();
		try {
			// values must be at least as long as keys, and a repeated key keeps its last value.
			for (int i = 0; i < keys.length; i++) {
				jsonObject.put(keys[i], values[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
