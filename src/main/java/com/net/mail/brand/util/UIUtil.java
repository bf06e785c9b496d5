/*
 * Shows user feedback on the given context: a titled message dialog with a single OK button, or a
 * toast kept on screen for the long duration.
 */
package com.net.mail.brand.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class UIUtil {

	public static void showMsgDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
