/*
 * Wraps the app's default SharedPreferences to read and write strings by key, and stores a list as
 * one string joined with a fixed separator.
 */
package com.net.mail.brand.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class TinyDB {

	private SharedPreferences preferences;

	public TinyDB(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The stored String itself, or "" when none is stored.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void putList(String key, ArrayList<String> list) {
		// An empty list is stored as the empty string, which is also what getString returns for a
		// missing key.
		preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", list)).commit();
	}
}
