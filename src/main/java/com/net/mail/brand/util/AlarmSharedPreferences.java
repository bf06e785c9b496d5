package com.net.mail.brand.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How many alarms ring per scan point (1 to 3) and the minutes between them (5, 10 or 15). Kept
 * in "alarmdata", not in "alarmValue", which AlarmSettingPanel clears and counts.
 */
public class AlarmSharedPreferences {

	private SharedPreferences preferences;

	public AlarmSharedPreferences(Context context) {
		preferences = context.getSharedPreferences("alarmdata", Context.MODE_MULTI_PROCESS);
	}

	public int getAlarmCounter() {
		return preferences.getInt("alarmCounter", 0);
	}

	public void setAlarmCounter(int count) {
		preferences.edit().putInt("alarmCounter", count).commit();
	}

	public int getGapOfAlarm() {
		return preferences.getInt("gapOfAlarm", 5);
	}

	public void setGapOfAlarm(int minutes) {
		preferences.edit().putInt("gapOfAlarm", minutes).commit();
	}

	public void clearPrefRence() {
		preferences.edit().clear().commit();
	}
}
