/*
 * Lets the user choose how many alarms fire for each stored time (one, two or three) and the gap
 * between them (5, 10 or 15 minutes), saving the choice through AlarmSharedPreferences when the
 * set button is pressed. onCreate reads the times from the "alarmValue" preferences into alarmData
 * and restores the radio buttons from the saved counter and gap. The scheduling methods turn each
 * "hh:mm a" time into 24-hour form, drop times that scheduledInterval marks as "alert", and
 * register RTC_WAKEUP broadcasts to MyReciver whose request codes are firstId, secondID or thirdID
 * plus the entry index. cancelAllAlarm and reSetAllAlarm rebuild those same request codes to
 * cancel them. All these public methods depend on fields that onCreate sets up, so they can only
 * run after it.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.net.mail.brand.util.AlarmSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Alarmsetting extends Activity {

	/**
	 * Preferences file "alarmValue". It is both the source of the stored times and the place where
	 * the scheduling methods write "alarmflag" and "alarmcount".
	 */
	private SharedPreferences alarmSharedflag;

	private SharedPreferences.Editor speditor;

	// Store instance variables
	private int firstId;
	private int secondID;
	private int thirdID;

	/**
	 * Hold the PendingIntents built during cancellation. Each loop pass overwrites them.
	 */
	private PendingIntent first;
	private PendingIntent second;
	private PendingIntent third;
	private RadioGroup rgGroup;
	private RadioButton oneTimeButton, twoTimeButton, threeTimeButton;
	private RadioButton alarm_Gap_FIVE_Minutes, alarm_Gap_Ten_Minutes,
			alarm_Gap_Fifteen_Minutes;
	/**
	 * Times as stored text, such as "02:30 PM", in index order. The loops in every scheduling and
	 * cancelling method run over this list.
	 */
	private ArrayList<String> alarmData;
	/**
	 * Scratch AM/PM marker. The scheduling methods and Convert24HoursTo12Hours overwrite it on
	 * each call.
	 */
	private String AMPM;

	/**
	 * Holds the alarm count and gap that this screen reads and saves.
	 */
	private AlarmSharedPreferences alarmpreferences;
	SharedPreferences alarmPreferences;
	SharedPreferences.Editor spedit;

	public void initializeView() {
		alarmpreferences = new AlarmSharedPreferences(this);
		// Opens a separate preferences file, "alarmdata", with its own editor in spedit.
		alarmPreferences = getSharedPreferences("alarmdata",
				Context.MODE_MULTI_PROCESS);
		spedit = alarmPreferences.edit();

		rgGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
		oneTimeButton = (RadioButton) findViewById(R.id.alarm_one_time);

		twoTimeButton = (RadioButton) findViewById(R.id.alarm_two_time);

		threeTimeButton = (RadioButton) findViewById(R.id.alarm_three_time);

		alarm_Gap_FIVE_Minutes = (RadioButton) findViewById(R.id.alarm_Gap_FIVE_Minutes);

		alarm_Gap_Ten_Minutes = (RadioButton) findViewById(R.id.alarm_Gap_Ten_Minutes);

		alarm_Gap_Fifteen_Minutes = (RadioButton) findViewById(R.id.alarm_Gap_Fifteen_Minutes);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_setting);

		getIntent().getExtras();

		// Base request codes for the early, on-time and late alarms. Entry i uses base + i, so
		// cancelling only works if it adds the same offsets.
		firstId = 12345;
		secondID = 67890;
		thirdID = 54321;

		try {
			alarmSharedflag = getSharedPreferences("alarmValue",
					Context.MODE_MULTI_PROCESS);
			speditor = alarmSharedflag.edit();
		} catch (Exception ee) {

		}
		// The route's point times, stored under "timeatindext" plus the index.
		alarmData = new ArrayList<String>();
		// Stops at the first missing index, so keys must run without gaps from 0. For example,
		// with only keys 0, 1 and 3 stored, alarmData holds two entries.
		for (int i = 0; alarmSharedflag.contains("timeatindext" + i); i++)
			alarmData.add(alarmSharedflag.getString("timeatindext" + i, ""));
		initializeView();

		// / radio button set function
		final int alarmcount = alarmpreferences.getAlarmCounter();
		final int gap = alarmpreferences.getGapOfAlarm();
		// Restores the saved choice. A counter other than 1, 2 or 3 leaves every count button
		// unchecked.
		if (alarmcount == 1) {
			oneTimeButton.setChecked(true);
			alarm_Gap_FIVE_Minutes.setChecked(false);
			alarm_Gap_Ten_Minutes.setChecked(false);
			alarm_Gap_Fifteen_Minutes.setChecked(false);
			alarm_Gap_FIVE_Minutes.setEnabled(false);
			alarm_Gap_Ten_Minutes.setEnabled(false);
			alarm_Gap_Fifteen_Minutes.setEnabled(false);
		} else if (alarmcount == 2) {
			twoTimeButton.setChecked(true);
			alarm_Gap_FIVE_Minutes.setEnabled(true);
			alarm_Gap_Ten_Minutes.setEnabled(true);
			alarm_Gap_Fifteen_Minutes.setEnabled(true);

			// A gap other than 5, 10 or 15 leaves all gap buttons enabled but unchecked.
			if (gap == 5) {
				alarm_Gap_FIVE_Minutes.setChecked(true);
			} else if (gap == 10) {
				alarm_Gap_Ten_Minutes.setChecked(true);
			} else if (gap == 15) {
				alarm_Gap_Fifteen_Minutes.setChecked(true);
			}

		} else if (alarmcount == 3) {
			threeTimeButton.setChecked(true);
			alarm_Gap_FIVE_Minutes.setEnabled(true);
			alarm_Gap_Ten_Minutes.setEnabled(true);
			alarm_Gap_Fifteen_Minutes.setEnabled(true);

			if (gap == 5) {
				alarm_Gap_FIVE_Minutes.setChecked(true);
			} else if (gap == 10) {
				alarm_Gap_Ten_Minutes.setChecked(true);
			} else if (gap == 15) {
				alarm_Gap_Fifteen_Minutes.setChecked(true);
			}
		}
		// / End Function

		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// find which radio button is selected
				switch (checkedId) {
				// Choosing a single alarm clears and disables the gap buttons, so the set button
				// then stores no gap.
				case R.id.alarm_one_time:

					alarm_Gap_FIVE_Minutes.setChecked(false);
					alarm_Gap_Ten_Minutes.setChecked(false);
					alarm_Gap_Fifteen_Minutes.setChecked(false);

					alarm_Gap_FIVE_Minutes.setEnabled(false);
					alarm_Gap_Ten_Minutes.setEnabled(false);
					alarm_Gap_Fifteen_Minutes.setEnabled(false);
					break;
				// Two or three alarms only re-enable the gap buttons. The user still has to pick
				// one.
				case R.id.alarm_two_time:
					alarm_Gap_FIVE_Minutes.setEnabled(true);
					alarm_Gap_Ten_Minutes.setEnabled(true);
					alarm_Gap_Fifteen_Minutes.setEnabled(true);
					break;
				case R.id.alarm_three_time:
					alarm_Gap_FIVE_Minutes.setEnabled(true);
					alarm_Gap_Ten_Minutes.setEnabled(true);
					alarm_Gap_Fifteen_Minutes.setEnabled(true);
					break;
				}
			}
		});

		findViewById(R.id.img_btn_TERM_CONDITION_BACK).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.btnSetAlarm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Wipes the stored values first, so a count or gap with no checked button
						// ends up absent rather than keeping its old value. The handler only
						// stores choices and shows a toast; it makes no AlarmManager call itself.
						alarmpreferences.clearPrefRence();
						if (oneTimeButton.isChecked()) {
							alarmpreferences.setAlarmCounter(1);
						} else if (twoTimeButton.isChecked()) {
							alarmpreferences.setAlarmCounter(2);
						} else if (threeTimeButton.isChecked()) {
							alarmpreferences.setAlarmCounter(3);
						}

						if (alarm_Gap_FIVE_Minutes.isChecked()) {
							alarmpreferences.setGapOfAlarm(5);
						} else if (alarm_Gap_Ten_Minutes.isChecked()) {
							alarmpreferences.setGapOfAlarm(10);
						} else if (alarm_Gap_Fifteen_Minutes.isChecked()) {
							alarmpreferences.setGapOfAlarm(15);
						}
						
						Toast.makeText(getApplicationContext(),  getResources().getString(R.string.alarmSetting) , Toast.LENGTH_LONG).show();

					}
				});
	}

	// /Cancel All Alarm

	public void cancelAllAlarm() {

		// For each entry, rebuilds the PendingIntents for all three request codes and cancels
		// them. This covers whichever of the one-, two- or three-alarm layouts was used.
		for (int i = 0; i < alarmData.size(); i++) {
			try {
				try {
					// Intents match regardless of extras, so a bare MyReciver intent with request
					// code firstId + i finds the one scheduled with "id"/"msg" extras.
					// FLAG_CANCEL_CURRENT cancels that one and returns a new one, which cancel()
					// then discards too.
					first = PendingIntent.getBroadcast(
							getApplicationContext(), firstId + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########First#######", e.toString());
				}

				try {
					second = PendingIntent.getBroadcast(
							getApplicationContext(), secondID + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########Second#######", e.toString());
				}

				try {
					third = PendingIntent.getBroadcast(
							getApplicationContext(), thirdID + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########THird#######", e.toString());
				}
				first.cancel();
				second.cancel();
				third.cancel();

			} catch (Exception e) {
				Log.e("aaaaaaaaaaaaaaaa", e.toString());
			}
		}

	}

	/********************************** Alarm set for only 1 Time **************************************************/

	public void alarmSetForOneTime() {

		// Schedules one alarm at each entry's time today, for the times onCreate read into
		// alarmData.
		Calendar cal = Calendar.getInstance();
		int hh = cal.get(Calendar.HOUR);
		int mm = cal.get(Calendar.MINUTE);
		int ampm = cal.get(Calendar.AM_PM);
		if (ampm > 0) {
			AMPM = "PM";
		} else {
			AMPM = "AM";
		}

		// The current time as unpadded 12-hour text. For example, 9:05 AM becomes "9:5 AM". It is
		// only used as the earlier value passed to scheduledInterval.
		String currentTime = hh + ":" + mm + " " + AMPM;

		// DEFINE ALARM FOR ONLY 1 TIME
		for (int i = 0; i < alarmData.size(); i++) {
			try {
				// Written again on every pass, so the values are committed only when alarmData
				// holds at least one entry.
				speditor.putBoolean("alarmflag", true);
				speditor.putInt("alarmcount", 1);
				speditor.commit();

				String time = alarmData.get(i).toString();
				// For example, "02:30 PM" becomes "14:30", which split gives as hour 14 and minute
				// 30.
				String aftertime = Convert12HoursTo24Hours(time);
				String[] hhmm = aftertime.split(":");
				if (Integer.parseInt(hhmm[0].toString()) > 12) {
				}
				// Times earlier than now come back as "alert" and get no alarm. Times later today,
				// or equal to now, are scheduled.
				String msg = scheduledInterval(currentTime, time);
				if (msg.equals("alert")) {

					Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for" + time);
				} else {
					try {
						Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for" + time);
						// The date stays today and only the hour and minute are replaced. Seconds
						// and milliseconds keep the values from when cal was created, so the alarm
						// lands partway into the target minute.
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
						cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));

						long timetosetalaem = cal.getTimeInMillis();

						Intent intent = new Intent(Alarmsetting.this, MyReciver.class)
								.putExtra("id", "is" + i).putExtra("msg", "Test" + i);
						// Uses the on-time request code that the two- and three-alarm methods also
						// use. Switching modes therefore updates that same PendingIntent, and
						// AlarmManager replaces its alarm instead of adding another.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(Alarmsetting.this.getApplicationContext(),
								secondID + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, timetosetalaem, pendingIntent);

					} catch (Exception e) {
						Log.e("Alarm not set for " + time, e.toString());
					}
				}

			} catch (Exception e) {
				Log.e("eeeeeeeeeeeeeeeeee", e.toString());

			}
		}

	}

	/********************************** Alarm set for two Time **************************************************/
	public void alarmSetForTwoTime() {
		// Schedules two alarms per entry: the stored gap before the time and at the time.
		Calendar cal = Calendar.getInstance();
		int hh = cal.get(Calendar.HOUR);
		int mm = cal.get(Calendar.MINUTE);
		int ampm = cal.get(Calendar.AM_PM);
		if (ampm > 0) {
			AMPM = "PM";
		} else {
			AMPM = "AM";
		}

		String currentTime = hh + ":" + mm + " " + AMPM;

		// DEFINE ALARM FOR ONLY 2 TIME
		for (int i = 0; i < alarmData.size(); i++) {
			try {
				speditor.putBoolean("alarmflag", true);
				speditor.putInt("alarmcount", 2);
				speditor.commit();

				String time = alarmData.get(i).toString();
				String aftertime = Convert12HoursTo24Hours(time);
				String[] hhmm = aftertime.split(":");
				if (Integer.parseInt(hhmm[0].toString()) > 12) {
				}

				String msg = scheduledInterval(currentTime, time);
				if (msg.equals("alert")) {
					Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for" + time);
				} else {
					try {
						Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for" + time);
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
						cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));

						long timetosetalaem = cal.getTimeInMillis();
						// The gap chosen on this screen, in ms.
						long gapminutes = alarmpreferences.getGapOfAlarm() * 60000L;
						// For example, an entry at 14:30 with a 10-minute gap gives alarms at
						// 14:20 and 14:30. Only the on-time alarm was checked against now, so the
						// earlier one can already lie in the past.
						long gapminutesbefore = timetosetalaem - gapminutes;

						Intent intent = new Intent(this, MyReciver.class)
								.putExtra("id", "is" + i).putExtra("msg", "Test" + i);

						// FIRST ALARM

						PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(),
								firstId + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, gapminutesbefore, pendingIntent);

						// SECOND ALARM

						PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this.getApplicationContext(),
								secondID + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager2.set(AlarmManager.RTC_WAKEUP, timetosetalaem, pendingIntent2);

					} catch (Exception e) {
						Log.e("Alarm not set for " + time, e.toString());
					}
				}

			} catch (Exception e) {
				Log.e("eeeeeeeeeeeeeeeeee", e.toString());
			}
		}
	}

	/********************************** Alarm set for three Time **************************************************/
	public void alarmSetForThreeTime() {

		// Works like alarmSetForTwoTime, adding a third alarm the gap after the time under the
		// thirdID codes.
		Calendar cal = Calendar.getInstance();
		int hh = cal.get(Calendar.HOUR);
		int mm = cal.get(Calendar.MINUTE);
		int ampm = cal.get(Calendar.AM_PM);
		if (ampm > 0) {
			AMPM = "PM";
		} else {
			AMPM = "AM";
		}

		String currentTime = hh + ":" + mm + " " + AMPM;
		// DEFINE ALARM FOR ONLY 3 TIME
		for (int i = 0; i < alarmData.size(); i++) {
			try {

				speditor.putBoolean("alarmflag", true);
				speditor.putInt("alarmcount", 3);
				speditor.commit();

				String time = alarmData.get(i).toString();
				String aftertime = Convert12HoursTo24Hours(time);
				String[] hhmm = aftertime.split(":");
				if (Integer.parseInt(hhmm[0].toString()) > 12) {
				}

				String msg = scheduledInterval(currentTime, time);
				if (msg.equals("alert")) {
					Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for" + time);
				} else {
					try {
						Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for" + time);
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
						cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));

						long timetosetalaem = cal.getTimeInMillis();
						long gapminutes = alarmpreferences.getGapOfAlarm() * 60000L;
						long gapminutesbefore = timetosetalaem - gapminutes;
						// The third alarm fires the gap after the time, so each entry gets alarms
						// at minus the gap, 0 and plus the gap.
						long gapminutesafter = timetosetalaem + gapminutes;
						// One Intent serves all three PendingIntents. The distinct request codes
						// keep them separate, so each alarm is registered on its own.
						Intent intent = new Intent(this, MyReciver.class)
								.putExtra("id", "is" + i).putExtra("msg", "Test" + i);

						// FIRST ALARM

						PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(),
								firstId + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, gapminutesbefore, pendingIntent);

						// SECOND ALARM

						PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this.getApplicationContext(),
								secondID + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager2.set(AlarmManager.RTC_WAKEUP, timetosetalaem, pendingIntent2);

						// THIRD ALARM

						PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this.getApplicationContext(),
								thirdID + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						alarmManager3.set(AlarmManager.RTC_WAKEUP, gapminutesafter, pendingIntent3);

					} catch (Exception e) {
						Log.e("Alarm not set for " + time, e.toString());
					}
				}

			} catch (Exception e) {
				Log.e("eeeeeeeeeeeeeeeeee", e.toString());
			}

		}
	}

	// ///// CONVERT 24 HOURS TO 12

	public String Convert24HoursTo12Hours(int hh, int mm) {

		try {
			// Sets the 24-hour fields on today's calendar and reads back the 12-hour HOUR. For
			// example, (14, 5) gives HOUR 2 and PM, so the result is "02:05". AMPM is updated but
			// does not appear in the returned text.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);
			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

			// HOUR is 0 for midnight and noon, so it is shown as 12. For example, (0, 30) returns
			// "12:30".
			String hourText = ((datetime.get(Calendar.HOUR) == 0) ? "12"
					: datetime.get(Calendar.HOUR) + " ").trim();

			hh = Integer.parseInt(hourText);
			mm = datetime.get(Calendar.MINUTE);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

		return onTimeSe(hh, mm);

	}

	public String onTimeSe(long hh, long mm) {
		final StringBuilder sb = new StringBuilder();

		// Zero-pads each part to two digits. For example, (7, 5) gives "07:05" and (14, 30) gives
		// "14:30".
		if (hh <= 9) {
			sb.append("0" + hh);
		} else {
			sb.append("" + hh);
		}
		sb.append(":");
		if (mm <= 9) {
			sb.append("0" + mm);
		} else {
			sb.append("" + mm);
		}

		return sb.toString();
	}

	// ///// CONVERT 12 HOURS TO 24

	public String Convert12HoursTo24Hours(String time) {

		int hours = 0, minut = 0;
		try {

			// Locale.US keeps the AM/PM markers in English whatever the device language. getHours
			// then gives 0–23, so "12:10 AM" becomes 0 and "12:10 PM" becomes 12.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

		// If parsing fails, hours and minutes stay 0 and the result is "00:00". Callers then
		// schedule at midnight of the current day, unless scheduledInterval rejects it.
		return onTimeSe(hours, minut);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	// //////// method to check whether to apply the alarm or not

	public String scheduledInterval(String previousvalue, String nextvalue) {

		// Both arguments must match "hh:mm a" with English AM/PM markers. If either
		// fails to parse, its Date stays null and getDifference throws, which the calling loop
		// catches, so that entry gets no alarm.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
		Date inTime = null;
		Date outTime = null;

		try {
			inTime = sdf.parse(previousvalue);
			outTime = sdf.parse(nextvalue);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeee", e.getMessage());
		}

		return getDifference(inTime, outTime);

	}

	// ///////// get difference in time

	public String getDifference(Date startTime, Date endTime) {
		// milliseconds
		long different = startTime.getTime() - endTime.getTime();

		// Both dates parse onto the same day, so the span is current minus target. Division
		// truncates toward zero. For example, now 9:30 AM and target 11:45 AM gives −135 minutes,
		// which leaves −15 here.
		long actualdifferenceminutes = different / (60 * 1000) % 60;

		// Continuing the example, −135 minutes is −2 hours after truncation.
		long actualdifferencehours = different / (60 * 60 * 1000) % 24;

		// The negation makes both parts non-negative exactly when the target is not earlier than
		// now. In the example this gives 2 hours and 15 minutes.
		actualdifferencehours = -actualdifferencehours;
		actualdifferenceminutes = -actualdifferenceminutes;

		// Because both parts come from the same signed value, their signs agree. A target of 9:30
		// AM seen at 11:45 AM yields −2 and −15 after negation, so the result is "alert". Equal
		// times give "00:00", which still counts as schedulable.
		if (actualdifferenceminutes >= 0 && actualdifferencehours >= 0) {
			return onTimeSe(actualdifferencehours,
					actualdifferenceminutes);
		} else {
			return "alert";
		}
	}

	public void reSetAllAlarm() {

		// Resets the bases to the values onCreate uses, so the codes rebuilt below match those the
		// scheduling methods registered.
		firstId = 12345;
		secondID = 67890;
		thirdID = 54321;
		for (int i = 0; i < alarmData.size(); i++) {
			try {
				try {
					first = PendingIntent.getBroadcast(
							getApplicationContext(), firstId + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########First#######", e.toString());
				}

				try {
					second = PendingIntent.getBroadcast(
							getApplicationContext(), secondID + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########Second#######", e.toString());
				}

				try {
					third = PendingIntent.getBroadcast(
							getApplicationContext(), thirdID + i,
							new Intent(this, MyReciver.class),
							PendingIntent.FLAG_CANCEL_CURRENT);
				} catch (Exception e) {
					Log.e("##########THird#######", e.toString());
				}
				first.cancel();
				second.cancel();
				third.cancel();

			} catch (Exception e) {
				Log.e("aaaaaaaaaaaaaaaa", e.toString());
			}
		}

		// Clears the flag that the scheduling methods set. "alarmcount" keeps its last value.
		speditor.putBoolean("alarmflag", false);
		speditor.commit();
	}

}
