/*
 * Schedules and cancels AlarmManager broadcasts to MyReciver for a list of Addroute entries,
 * recording their times in the "alarmValue" preferences. Both set methods toggle on the stored
 * alarmflag: when it is true they cancel the alarms at each data position and clear it; otherwise
 * they store each time, collect those not earlier than the current minute into alarmData, and set
 * up to three alarms per collected time from the counter and gap in AlarmSharedPreferences.
 * scheduledInterval and getDifference compare times, and Convert12HoursTo24Hours with onTimeSe
 * give each trigger's hour and minute. The cancel methods rebuild the same request codes, base
 * plus position.
 */
package com.net.mail.brand.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.mailcarrier.MyReciver;
import com.net.mail.brand.mailcarrier.NewHomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds one data list for its lifetime. The cancel loops derive request codes from positions
 * 0..data.size()-1, while alarms are set at alarmData positions, which never exceed data.size()
 * within the same call.
 */
public class AlarmSettingPanel{
	Context mContext;
	ArrayList<Addroute> data;

	/**
	 * Read only by getDifference: while true, a scheduled time earlier than the current minute
	 * comes back as "alert" instead of a difference. No method here assigns it.
	 */
	boolean flag=true;
	boolean favoriteflag=false;
	boolean alarmflag=false;
	private String AMPM;
	/**
	 * Times of the entries that got alarms in the latest scheduling call. The alarm loops derive
	 * request codes from the position in this list, not the position in data.
	 */
	private ArrayList<String> alarmData;
	/**
	 * Source of the alarm counter and gap, read after the times are stored. Counter 1, 2 or 3
	 * picks how many alarms each time gets, and gap 5, 10 or 15 picks the minutes between them.
	 */
	private AlarmSharedPreferences alarmpreferences;
	/**
	 * The "alarmValue" file holds alarmflag plus timeatindext<i>, type<i> and address<i> keys
	 * indexed by data position. cancelAlarm counts its stored times to decide how many codes to
	 * cancel.
	 */
	private SharedPreferences alarmSharedflag;
	/**
	 * A single editor kept for the instance; each method writes its puts with its own commit()
	 * call.
	 */
	private SharedPreferences.Editor speditor;
	/**
	 * Scratch fields for the cancel loops, one per request-code base: first for 1234567, second
	 * for 6789012 and third for 5432134. If a getBroadcast fails, the field keeps the previous
	 * position's PendingIntent, or null on the first position, where cancel() throws and the outer
	 * catch moves on to the next position.
	 */
	private PendingIntent first;
	private PendingIntent second;
	private PendingIntent third;

	/**
	 * Both set methods read alarmflag from the file again before acting, so the value read here
	 * only gives the field its starting value.
	 */
	public AlarmSettingPanel(Context mContext, ArrayList<Addroute> data) {
		super();
		this.mContext = mContext;
		this.data = data;
		alarmData=new ArrayList<>();
		alarmpreferences=new AlarmSharedPreferences(mContext);
		alarmSharedflag=mContext.getSharedPreferences("alarmValue", Context.MODE_MULTI_PROCESS);
		speditor = alarmSharedflag.edit();
		alarmflag=alarmSharedflag.getBoolean("alarmflag",false);
	}

	/**
	 * Toggles alarms for the whole list. With alarmflag stored true it cancels them and clears the
	 * flag; otherwise it rewrites the preference file from data and schedules alarms for the
	 * upcoming times. Successive calls therefore alternate between cancelling and scheduling.
	 */
	public void setAlarmForTime(){
		alarmflag=alarmSharedflag.getBoolean("alarmflag",false);
		Calendar cal=Calendar.getInstance();
		// Calendar.HOUR runs 0..11, so noon reads 0, and minutes are not padded. At 14:05
		// currentTime is "2:5 PM", which the "hh:mm a" parse in scheduledInterval still reads as
		// 14:05.
		int hh=cal.get(Calendar.HOUR);
		int mm=cal.get(Calendar.MINUTE);
		int	ampm= cal.get(Calendar.AM_PM);
		if (ampm>0) {
			AMPM="PM";
		} else {
			AMPM="AM";
		}
		String currentTime=hh+":"+mm+" "+AMPM;
		// A true flag means the last scheduling left alarms pending. This branch only cancels and
		// schedules nothing, so the next call reaches the scheduling branch.
		if (alarmflag) {
			// cancel the before, at and after alarms of each entry
			for(int i=0;i<data.size();i++){
				try
				{
					try
					{
						Intent intent1 = new Intent(mContext, MyReciver.class);
						// Getting the code with FLAG_CANCEL_CURRENT cancels any existing
						// PendingIntent for MyReciver under that code, and the cancel() below
						// drops the new one, so an alarm set with that code can no longer deliver.
						// The intent has no extras yet still matches, because extras don't count
						// when PendingIntents are matched.
						first = PendingIntent.getBroadcast(mContext.getApplicationContext(), 1234567 + i, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########First#######", e.toString());
					}
					try
					{
						Intent intent2 = new Intent(mContext, MyReciver.class);
						second = PendingIntent.getBroadcast(mContext.getApplicationContext(), 6789012 + i, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########Second#######", e.toString());
					}
					try
					{
						Intent intent3 = new Intent(mContext, MyReciver.class);
						third = PendingIntent.getBroadcast(mContext.getApplicationContext(), 5432134 + i, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########THird#######", e.toString());
					}
					first.cancel();
					second.cancel();
					third.cancel();
				}
				catch (Exception e) {
					Log.e("aaaaaaaaaaaaaaaa", e.toString());
					continue;
				}
			}
			// Only the flag is reset. The stored times stay in the file, so cancelAlarm can still
			// count them later.
			speditor.putBoolean("alarmflag", false);
			speditor.commit();
		}else{
			// Wipes the whole file, including keys for indices beyond data.size() left by earlier
			// calls, before the new set is written; alarmData forgets the earlier call's times too.
			speditor.clear().commit();
			alarmData.clear();
			for(int i=0;i<data.size();i++){
				try
				{
					// Expected in "hh:mm a" form, such as "03:30 PM". A null or unparsable time
					// ends in an exception from these helpers, caught below, so the entry gets no
					// keys and no alarm.
					String time=data.get(i).getSheduledTime();	
					// For "03:30 PM" this yields "15:30". Here aftertime feeds only the hour
					// parse; the alarm loops redo the conversion to build trigger times.
					String aftertime=Convert12HoursTo24Hours(time);
					String []hhmm=aftertime.split(":");
					int hour=Integer.parseInt(hhmm[0].toString());
					if (hour>12) {

					}

					// currentTime is fixed for the whole call, so every entry is judged against the
					// same minute.
					String msg= scheduledInterval(currentTime, time);

					// "alert" means the scheduled time is earlier in the day than currentTime.
					// Such an entry is still written to the file under its data position, but it
					// is left out of alarmData and gets no alarm; it is not moved to the next day.
					if (msg.equals("alert")) {

						speditor.putString("timeatindext"+i, time);
						speditor.putString("type"+i, data.get(i).getType());
						// A null address is stored as an empty string, so an address key is
						// written for every stored entry.
						speditor.putString("address"+i, data.get(i).getAddress() == null ? "" : data.get(i).getAddress());

						Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
					}else{

						speditor.putString("timeatindext"+i, time);
						speditor.putString("type"+i, data.get(i).getType());
						speditor.putString("address"+i, data.get(i).getAddress() == null ? "" : data.get(i).getAddress());
						// alarmflag becomes true only if at least one entry is upcoming. When
						// every time is past, no flag key exists after the clear, so the next call
						// schedules again rather than cancelling.
						speditor.putBoolean("alarmflag", true);
						// alarmData positions, not data positions, become request-code offsets
						// below. With data times 9:00 AM (past), 3:30 PM and 5:00 PM, the two
						// upcoming times get offsets 0 and 1.
						alarmData.add(time);
					}
				}catch (Exception e) {
					continue;
				}

			}
			speditor.commit();
			// Count 1 sets an alarm at the time, 2 adds one gap minutes before, and 3 adds one gap
			// minutes after as well. Any other count, or a gap other than 5, 10 or 15 with count 2
			// or 3, sets no alarm, though alarmflag may already be committed as true.
			int count=alarmpreferences.getAlarmCounter();
			int gap=alarmpreferences.getGapOfAlarm();
			if (count==1) { // alarm at the scheduled time
				for (int i = 0; i < alarmData.size(); i++) {
					String time;
					String []hhmm;
					try
					{
						time = alarmData.get(i).toString();
						String aftertime=Convert12HoursTo24Hours(time);
						hhmm=aftertime.split(":");
						int hour=Integer.parseInt(hhmm[0].toString());
						if (hour>12) {

						}
						// alarmData holds only times that passed this same test against the same
						// currentTime, so the continue below is not reached for them.
						String msg= scheduledInterval(currentTime, time);
						if (msg.equals("alert")) {
							Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
							continue;
						}
						
					}catch (Exception e) {
						Log.e("eeeeeeeeeeeeeeeeee", e.toString());
						continue;
					}

					try {
						Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
						// These three sets write each field's own value back, so the trigger stays
						// on today's date, and seconds and milliseconds keep their values from
						// when cal was created. Example: cal created at 14:05:37.250 and time
						// "03:30 PM" give a trigger at 15:30:37.250 today.
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
						cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
						long timetosetalaem=cal.getTimeInMillis();
						// Every alarm of position i carries the same extras, id "is<i>" and msg
						// "Test<i>", so the receiver cannot tell the before, at and after alarms
						// apart by their extras.
						Intent intent = new Intent(mContext, MyReciver.class)
						.putExtra("id", "is"+i)
						.putExtra("msg", "Test"+i);

						// Code 1234567+i is the at-time alarm for count 1 but the before alarm for
						// counts 2 and 3. FLAG_UPDATE_CURRENT reuses any existing PendingIntent
						// with this code and replaces its extras with this intent's.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(
								mContext.getApplicationContext(), 1234567+i, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
						// RTC_WAKEUP takes wall-clock milliseconds and wakes the device. A time
						// due in the current minute may already be a few seconds past, and then it
						// fires right away.
						alarmManager.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent);
					}catch (Exception e) {
						continue;
					}
				}	
			}else if (count==2 ) { // alarms before and at the scheduled time
				// Each gap branch repeats the same loop with a different offset, so adding a gap
				// value means adding another branch at this level.
				if (gap==5) {	// GAP 5 MINTUT SET ALARM

					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							// 5 x 60 x 1000 = 300,000 ms, subtracted from the trigger for the
							// before alarm. The int product is widened to long on assignment.
							long fiveminutes=5*1*60*1000;
							long fiveminutesbefore=timetosetalaem-fiveminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// A before time that has already been reached is skipped, not shifted.
							// At 15:27 with time 3:30 PM, the before time is near 15:25, so only
							// the at-time alarm with code 6789012+i is set and 1234567+i stays
							// unused.
							if (System.currentTimeMillis()>=fiveminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore , pendingIntent);
							}
							// The at-time alarm is set whatever the before check decided, under
							// base 6789012.
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==10) { // GAP 10 MINTUTE SET ALARM
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							// 10 x 60 x 1000 = 600,000 ms. Example: time 9:00 AM at 8:45 AM gives
							// a before alarm near 8:50, still ahead, so both alarms are set.
							long tenminutes=10*1*60*1000;
							long tenminutbefore=timetosetalaem-tenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							if (System.currentTimeMillis()>=tenminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==15) { // GAP 15 MINTUTE SET ALARM
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							// 15 x 60 x 1000 = 900,000 ms. At 8:50 AM, time 9:00 AM gives a before
							// time near 8:45, which has passed, so only the 9:00 alarm is set.
							long fifteenminutes=15*1*60*1000;
							long fiftinminutbefore=timetosetalaem-fifteenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							if (System.currentTimeMillis()>=fiftinminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}
			}else if (count==3) { // alarms before, at and after the scheduled time
				// Count 3 with gap 5 gives up to three alarms per time: before, at and after.
				if (gap==5) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fiveminutes=5*1*60*1000;
							long fiveminutesbefore=timetosetalaem-fiveminutes;
							// For 3:30 PM the after alarm falls near 15:35. Because the time is
							// not earlier than the current minute, the after time lies gap minutes
							// past that minute or later, so it is set without a check.
							long fiveminutesafter=timetosetalaem+fiveminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							if (System.currentTimeMillis()>=fiveminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							// Base 5432134 marks the after alarm; the cancel loops rebuild it as
							// third.
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,fiveminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==10) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long tenminutes=10*1*60*1000;
							long tenminutesbefore=timetosetalaem-tenminutes;
							// With 10-minute offsets, a time of 3:30 PM gives alarms near 15:20,
							// 15:30 and 15:40.
							long tenminutesafter=timetosetalaem+tenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							if (System.currentTimeMillis()>=tenminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutesbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,tenminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==15) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fifteenminutes=15*1*60*1000;
							long fiftinminutbefore=timetosetalaem-fifteenminutes;
							// With 15-minute offsets, a time of 3:30 PM gives alarms near 15:15,
							// 15:30 and 15:45. The after alarm can cross midnight: 11:50 PM gives
							// 00:05 the next day.
							long fifteenminutesafter=timetosetalaem+fifteenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							if (System.currentTimeMillis()>=fiftinminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,fifteenminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}
			}
		}
	}
	/**
	 * Turns "hh:mm a" into zero-padded 24-hour "HH:mm": "12:15 AM" gives "00:15" and "03:30 PM"
	 * gives "15:30". A ParseException leaves hours and minut at 0, so such input yields "00:00"
	 * rather than an error.
	 */
	public String Convert12HoursTo24Hours(String time){
		int hours=0;
		int minut=0;
		try {
			SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			// With no date in the pattern, the Date falls on 1 January 1970 in the default time
			// zone, and getHours and getMinutes read it back in that same zone, so the hour and
			// minute come out as written.
			Date date = displayFormat.parse(time);
			 hours=date.getHours();
			 minut=date.getMinutes();
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hours,minut);
	}
	/**
	 * Pads each part to two digits: (9, 5) gives "09:05" and (14, 30) gives "14:30". Values of 100
	 * or more are not cut, and a negative value gets the same 0 prefix, so -5 prints as "0-5".
	 */
	public String onTimeSe(long hh, long mm) {
		StringBuilder sb=new StringBuilder();
		if (hh<=9) {
			sb.append("0"+hh);
		}else{
			sb.append(""+hh);
		}
		sb.append(":");
		if (mm<=9) {
			sb.append("0"+mm);
		}else{
			sb.append(""+mm);
		}
		return sb.toString();
	}
	/**
	 * Compares two "hh:mm a" strings, where previousvalue is the current time and nextvalue the
	 * scheduled one. If either parse fails, that Date stays null and getDifference throws a
	 * NullPointerException to the caller, whose catch skips the entry.
	 */
	public String scheduledInterval(String previousvalue, String nextvalue){
		String msg=null;
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
		
		Date inTime = null;
		Date outTime = null;
		
		try {
				 inTime = sdf.parse(previousvalue);
				 outTime = sdf.parse(nextvalue);
			} catch (Exception ex) {
				Log.e("eeeeeeeeeeeeeeee", ex.getMessage());
			}
	
		msg=getDifference(inTime, outTime);
			
		return msg;
	}
	/**
	 * Returns "HH:mm" from startTime to endTime when endTime is not earlier, or else "alert" while
	 * flag is true. Both dates come from scheduledInterval on the same 1970 day, so the difference
	 * is under 24 hours and the % 24 leaves the hours unchanged.
	 */
	public String getDifference(Date startTime, Date endTime) {
		long diff = startTime.getTime() - endTime.getTime();
		// Division truncates toward zero and % keeps the sign, so both parts share diff's sign.
		// Example: now 2:05 PM and time 3:30 PM give diff = -5,100,000 ms, minutes -85 % 60 = -25
		// and hours -1 % 24 = -1; after negation, 1 and 25 give "01:25".
		long diffMinutes = (diff / (60*1000) % 60);
		long diffHours = (diff / (3600 * 1000) % 24);
		diffHours=-diffHours;
		diffMinutes=-diffMinutes;

		String msg=null;
		if (flag) {
			// A positive diff leaves at least one part negative after negation. Time 1:00 PM at
			// 2:05 PM gives diff +65 minutes and minutes -5, so "alert"; exactly one hour earlier
			// gives minutes 0 and hours -1, also "alert". The same minute gives "00:00", not
			// "alert", so a time due now still gets alarms.
			if (diffMinutes<0|| diffHours<0) {
				msg="alert";
			}else{

				msg=onTimeSe(diffHours, diffMinutes);
			}
		}else{

			// With flag false, even past times are formatted, with their negative parts printed as
			// onTimeSe prints them.
			msg=onTimeSe(diffHours, diffMinutes);
		}

		return msg;
	}
	/**
	 * Cancels the three request codes at each data position without checking alarmflag, then
	 * stores the flag as false. The stored times and alarmData are kept.
	 */
	public void cancelAllAlarm(){
		for(int i=0;i<data.size();i++){
			try
			{
				try
				{
					Intent intent1 = new Intent(mContext, MyReciver.class);
					first = PendingIntent.getBroadcast(mContext.getApplicationContext(), 1234567 + i, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
				}
				catch (Exception e) {
					Log.e("##########First#######", e.toString());
				}
				try
				{
					Intent intent2 = new Intent(mContext, MyReciver.class);
					second = PendingIntent.getBroadcast(mContext.getApplicationContext(), 6789012 + i, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
				}
				catch (Exception e) {
					Log.e("##########Second#######", e.toString());
				}
				try
				{
					Intent intent3 = new Intent(mContext, MyReciver.class);
					third = PendingIntent.getBroadcast(mContext.getApplicationContext(), 5432134 + i, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
				}
				catch (Exception e) {
					Log.e("##########THird#######", e.toString());
				}
				first.cancel();
				second.cancel();
				third.cancel();

			}
			catch (Exception e) {
				Log.e("aaaaaaaaaaaaaaaa", e.toString());
				continue;
			}
		}
		speditor.putBoolean("alarmflag", false);
		speditor.commit();
	}
	/**
	 * Same toggle as setAlarmForTime, except that the preference file is not cleared first, only
	 * timeatindext<i> and alarmflag are written, and a failing entry is dropped without a log.
	 */
	public void setAlarmFromHome(){
		alarmflag=alarmSharedflag.getBoolean("alarmflag",false);
		Calendar cal=Calendar.getInstance();
		int hh=cal.get(Calendar.HOUR);
		int mm=cal.get(Calendar.MINUTE);
		int	ampm= cal.get(Calendar.AM_PM);
		if (ampm>0) {
			AMPM="PM";
		} else {
			AMPM="AM";
		}
		String currentTime=hh+":"+mm+" "+AMPM;
		if (alarmflag) {
			// cancel the before, at and after alarms of each entry
			for(int i=0;i<data.size();i++){
				try
				{
					try
					{
						Intent intent1 = new Intent(mContext, MyReciver.class);
						first = PendingIntent.getBroadcast(mContext.getApplicationContext(), 1234567 + i, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########First#######", e.toString());
					}
					try
					{
						Intent intent2 = new Intent(mContext, MyReciver.class);
						second = PendingIntent.getBroadcast(mContext.getApplicationContext(), 6789012 + i, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########Second#######", e.toString());
					}
					try
					{
						Intent intent3 = new Intent(mContext, MyReciver.class);
						third = PendingIntent.getBroadcast(mContext.getApplicationContext(), 5432134 + i, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########THird#######", e.toString());
					}
					first.cancel();
					second.cancel();
					third.cancel();
				}
				catch (Exception e) {
					Log.e("aaaaaaaaaaaaaaaa", e.toString());
					continue;
				}
			}
			speditor.putBoolean("alarmflag", false);
			speditor.commit();
		}else{
			// Without a clear, keys from earlier calls stay: type<i>, address<i>, and times for
			// positions this list no longer has. cancelAlarm's scan counts these as well.
			alarmData.clear();
			for(int i=0;i<data.size();i++){
				try
				{
					String time=data.get(i).getSheduledTime();	
					String aftertime=Convert12HoursTo24Hours(time);
					String []hhmm=aftertime.split(":");
					int hour=Integer.parseInt(hhmm[0].toString());
					if (hour>12) {

					}

					String msg= scheduledInterval(currentTime, time);

					if (msg.equals("alert")) {

						// A past time is stored too, under its data position, but gets no alarm.
						speditor.putString("timeatindext"+i, time);
						Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
					}else{

						speditor.putString("timeatindext"+i, time);
						speditor.putBoolean("alarmflag", true);
						alarmData.add(time);
					}
				}catch (Exception e) {

				}

			}
			// Commits the times and the flag before the alarm loops, so a failure inside those
			// loops leaves the flag as committed.
			speditor.commit();
			int count=alarmpreferences.getAlarmCounter();
			int gap=alarmpreferences.getGapOfAlarm();
			if (count==1) { // alarm at the scheduled time
				for (int i = 0; i < alarmData.size(); i++) {
					String time;
					String []hhmm;
					try
					{
						time = alarmData.get(i).toString();
						String aftertime=Convert12HoursTo24Hours(time);
						hhmm=aftertime.split(":");
						int hour=Integer.parseInt(hhmm[0].toString());
						if (hour>12) {

						}
						// currentTime was built at the start of this call, so a call that runs
						// past a minute boundary still compares against the earlier minute.
						String msg= scheduledInterval(currentTime, time);
						if (msg.equals("alert")) {
							Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
							continue;
						}
						
					}catch (Exception e) {
						Log.e("eeeeeeeeeeeeeeeeee", e.toString());
						continue;
					}

					try {
						Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
						cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
						// hhmm comes from the try above. For "11:45 PM" it is ["23", "45"], which
						// sets HOUR_OF_DAY 23 and MINUTE 45 on today's date.
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
						cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
						long timetosetalaem=cal.getTimeInMillis();
						Intent intent = new Intent(mContext, MyReciver.class)
						.putExtra("id", "is"+i)
						.putExtra("msg", "Test"+i);

						PendingIntent pendingIntent = PendingIntent.getBroadcast(
								mContext.getApplicationContext(), 1234567+i, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent);
					}catch (Exception e) {
						continue;
					}
				}	
			}else if (count==2 ) { // alarms before and at the scheduled time
				if (gap==5) {	// GAP 5 MINTUT SET ALARM

					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fiveminutes=5*1*60*1000;
							long fiveminutesbefore=timetosetalaem-fiveminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Gap 5 example: time 12:10 AM at 12:03 AM gives a before time near
							// 12:05, still ahead, so both alarms are set.
							if (System.currentTimeMillis()>=fiveminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==10) { // GAP 10 MINTUTE SET ALARM
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long tenminutes=10*1*60*1000;
							long tenminutbefore=timetosetalaem-tenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Gap 10 example: time 6:00 PM at 5:55 PM gives a before time near
							// 5:50 PM, which has passed, so only the 6:00 PM alarm is set.
							if (System.currentTimeMillis()>=tenminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==15) { // GAP 15 MINTUTE SET ALARM
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fifteenminutes=15*1*60*1000;
							long fiftinminutbefore=timetosetalaem-fifteenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Gap 15 example: time 7:30 AM at 7:00 AM gives a before time near
							// 7:15 AM, so both alarms are set.
							if (System.currentTimeMillis()>=fiftinminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
						}catch (Exception e) {
							continue;
						}
					}	
				}
			}else if (count==3) { // alarms before, at and after the scheduled time
				if (gap==5) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fiveminutes=5*1*60*1000;
							long fiveminutesbefore=timetosetalaem-fiveminutes;
							long fiveminutesafter=timetosetalaem+fiveminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Count 3, gap 5: for 10:00 AM set at 9:00 AM, the alarms fall near
							// 9:55, 10:00 and 10:05.
							if (System.currentTimeMillis()>=fiveminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,fiveminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==10) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long tenminutes=10*1*60*1000;
							long tenminutesbefore=timetosetalaem-tenminutes;
							long tenminutesafter=timetosetalaem+tenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Count 3, gap 10: for 10:00 AM set at 9:55 AM, the before time near
							// 9:50 is skipped, and the at and after alarms near 10:00 and 10:10
							// are set.
							if (System.currentTimeMillis()>=tenminutesbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutesbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,tenminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}else if (gap==15) {
					for (int i = 0; i < alarmData.size(); i++) {
						String time;
						String []hhmm;
						try
						{
							time = alarmData.get(i).toString();
							String aftertime=Convert12HoursTo24Hours(time);
							hhmm=aftertime.split(":");
							int hour=Integer.parseInt(hhmm[0].toString());
							if (hour>12) {

							}
							String msg= scheduledInterval(currentTime, time);
							if (msg.equals("alert")) {
								Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
								continue;
							}
						}catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeee", e.toString());
							continue;
						}

						try {
							Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
							cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
							cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0].toString()));
							cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1].toString()));
							long timetosetalaem=cal.getTimeInMillis();
							long fifteenminutes=15*1*60*1000;
							long fiftinminutbefore=timetosetalaem-fifteenminutes;
							long fifteenminutesafter=timetosetalaem+fifteenminutes;
							Intent intent = new Intent(mContext, MyReciver.class)
							.putExtra("id", "is"+i)
							.putExtra("msg", "Test"+i);
							// Count 3, gap 15: for 12:00 PM set at 11:00 AM, the alarms fall near
							// 11:45, 12:00 and 12:15.
							if (System.currentTimeMillis()>=fiftinminutbefore) {
								Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
							}else{
								PendingIntent pendingIntent = PendingIntent.getBroadcast(
										mContext.getApplicationContext(), 1234567+i, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore , pendingIntent);
							}
							PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 6789012+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager2.set(AlarmManager.RTC_WAKEUP,timetosetalaem , pendingIntent2);
							PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
									mContext.getApplicationContext(), 5432134+i, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager3 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							alarmManager3.set(AlarmManager.RTC_WAKEUP,fifteenminutesafter , pendingIntent3);
						}catch (Exception e) {
							continue;
						}
					}	
				}
			}
		}
	}
	/**
	 * Cancels by counting stored times instead of reading data. It calls cancelPreviousAlarm on a
	 * new NewHomeFragment, scans the "alarmValue" keys to build storedTimes, cancels the three
	 * codes at each of its positions and stores alarmflag as false.
	 */
	public void cancelAlarm() {
		 NewHomeFragment homeFragment=new NewHomeFragment();
		 homeFragment.cancelPreviousAlarm();
		ArrayList<String> storedTimes=new ArrayList<String>();
		// getAll() returns every key in the file, including alarmflag and, for files written by
		// setAlarmForTime, type<i> and address<i>. Each non-flag key adds one position to the
		// scan.
		Set<String> keys=alarmSharedflag.getAll().keySet();
		// TreeSet sorts the keys so the scan order is stable. count is the key's position in that
		// order, alarmflag left out.
		Set<String> sortedKeys = new TreeSet<String>();
		sortedKeys.addAll(keys);
		Iterator<String> it = sortedKeys.iterator();
		int count = 0;
		while (it.hasNext()) {
			String storedKey = it.next();
			try {
				if (!storedKey.equals("alarmflag")) {
					// Looks up a time by position, not by the key itself. With two entries written
					// by setAlarmFromHome, the keys sort as alarmflag, timeatindext0,
					// timeatindext1. Positions 0 and 1 are tried, both exist, and so two indices
					// are cancelled.
					String value=alarmSharedflag.getString("timeatindext"+count, "");

					// With a file from setAlarmForTime holding two entries there are six non-flag
					// keys, so positions 0..5 are tried and only timeatindext0 and timeatindext1
					// exist; storedTimes again gets two times.
					if (!value.equals("")) {
						if (!value.equals(null)) {

							// Only the size of storedTimes is used below; the times themselves
							// never reach the cancel loop.
							storedTimes.add(value);
						}

					}
					Log.d("######Time Data ######", keys+"    "+value);
					// count advances for each non-flag key, whether or not a time was found at
					// that position.
					count++;
				}
			} catch (Exception e) {
				Log.e("eeeeeeeeeeeeeeeeeeeeeeee", e.toString());
			}
		}
			// Request codes follow position in storedTimes, so they match alarms set for alarmData
			// positions 0..n-1.
			for(int i=0;i<storedTimes.size();i++){
				try
				{
					try
					{
						Intent intent1 = new Intent(mContext, MyReciver.class);
						first = PendingIntent.getBroadcast(mContext.getApplicationContext(), 1234567 + i, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########First#######", e.toString());
					}
					try
					{
						Intent intent2 = new Intent(mContext, MyReciver.class);
						second = PendingIntent.getBroadcast(mContext.getApplicationContext(), 6789012 + i, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########Second#######", e.toString());
					}
					try
					{
						Intent intent3 = new Intent(mContext, MyReciver.class);
						third = PendingIntent.getBroadcast(mContext.getApplicationContext(), 5432134 + i, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
					}
					catch (Exception e) {
						Log.e("##########THird#######", e.toString());
					}
					// The code at position i is cancelled whether or not an alarm was set under
					// it, since storedTimes also counts past times that got none.
					first.cancel();
					second.cancel();
					third.cancel();
				}
				catch (Exception e) {
					Log.e("aaaaaaaaaaaaaaaa", e.toString());
					continue;
				}
			}
			// The stored times are left in the file and only the flag is reset, so the next set
			// call schedules.
			speditor.putBoolean("alarmflag", false);
			speditor.commit();
	}
}
