package com.net.mail.brand.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, in a preferences file of its own so that logout clears nothing else.
 */
public class MailCarrierSharedPrefrence {

	private SharedPreferences preferences;

	public MailCarrierSharedPrefrence(Context context) {
		preferences = context.getSharedPreferences("MailCarrierPref", Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return preferences.getString("userId", "");
	}

	public void setUserId(String userId) {
		preferences.edit().putString("userId", userId).commit();
	}

	public String getEmailId() {
		return preferences.getString("emailId", "");
	}

	public void setEmailId(String emailId) {
		preferences.edit().putString("emailId", emailId).commit();
	}

	public void clearPrefRence() {
		preferences.edit().clear().commit();
	}
}
