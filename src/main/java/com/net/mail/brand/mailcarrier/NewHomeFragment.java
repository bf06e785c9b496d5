/*
 * Shows the home screen's shortcut tiles and a route timer that counts down to the next stop read
 * from the alarmValue preferences, where each stop sits under index-suffixed keys for time, type
 * and address. refreshAlarm and its variants rebuild the static timeData list from those keys,
 * pick the first time still ahead, start a one-second countdown toward it and fill the previous,
 * current and next rows. A countdown that ticked and then ends calls refreshAlarmAutoManual, which
 * moves on or, in manual mode, starts a Handler count-up. Picked start or end times shift every
 * stored time and re-register alarms; stopping the route clears the preferences.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.util.AlarmSettingPanel;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.NetConnectionDetector;
import com.net.mail.brand.util.TimeDiffrence;
import com.net.mail.brand.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The fragment listens to the Utility alert dialogs (OK/Cancel and the time-change warning) and to
 * the start-time TimePickerDialog; the end-time picker reports to the separate timedecrese
 * listener instead.
 */
public class NewHomeFragment extends Fragment implements Utility.NoticeDialogListener,
		Utility.GoBackListener, TimePickerDialog.OnTimeSetListener {

	private static final String TAG = "NEW HOME FRAGMENT";

	/**
	 * Preference index of the stop shown in the current row; the previous row reads index
	 * infocount - 1 and is hidden when this is 0.
	 */
	static int infocount; // without next previous

	/**
	 * Set to infocount by the refresh paths and then incremented once, so it indexes the stop
	 * shown in the next row.
	 */
	static int infocountnext; // for next previous

	/**
	 * Derived as infocount - 1 just before the previous row is filled; nothing else keeps it up to
	 * date.
	 */
	static int infocountprevious;
	/** FLAG FOR ALRAM VALUE CHECK **/

	boolean alarmflag;

	/**
	 * Rebuilt after each accepted time change from the shifted times, then used to cancel and set
	 * the alarms again.
	 */
	private AlarmSettingPanel alarmpPanel;

	/**
	 * Hold the three PendingIntents rebuilt per stop index in onDialogPositiveClick, only so that
	 * they can be cancelled.
	 */
	private PendingIntent first, second, third;

	/**
	 * Static because the static listener setAlarmClickListener reads preferences through it. It is
	 * valid only after onCreate has run.
	 */
	private static Context ct;

	/**
	 * The ctxt views show the stop at infocount, the ntxt views the stop at infocountnext and the
	 * ptxt views the stop at infocountprevious.
	 */
	private TextView ctxttype, ctxttime, ctxtaddress, ntxttype, ntxtaddress,
			ntxttime, ptxttype, ptxttime, ptxtaddress;

	/**
	 * Row holding the previous stop; hidden whenever infocount is 0.
	 */
	private LinearLayout info1;
	private Button btnalarmsetting;

	private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
	private static final String TAG_FRAGMENT3 = "TAG_FRAGMENT3";

	private static final String TAG_FRAGMENT1 = "TAG_FRAGMENT1";

	/**
	 * Running index for the preference scan loops; it advances once per stored key, including the
	 * alarmflag key whose pass reads nothing.
	 */
	private static int count;

	/**
	 * Scheduled times in the stored "hh:mm AM" form, in index order; the pickers read characters 6
	 * and 7 as the half of the day, and treat index 0 and the last entry as the route's first and
	 * last stop.
	 */
	private static ArrayList<String> timeData;

	/**
	 * Static so that setAlarmClickListener can reach them. Each onCreateView overwrites them with
	 * the newest view's buttons.
	 */
	public static Button btnCountDownTimer, stopRoute, nextRoute;

	/**
	 * One countdown shared by every instance and by the static click listener; stopTimer cancels
	 * it and sets it to null, and startTimer builds a new one only when it is null.
	 */
	private static CountDownTimer couDownTimer;

	/**
	 * Handles btnsetAlarm on whichever view was inflated last: it reloads the times and counts
	 * down to timeData index 0, without the refresh paths' search for the first time still ahead.
	 */
	public static View.OnClickListener setAlarmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stays 0 if anything in the gap calculation throws, for example get(0) on an empty
			// list, and the countdown below then starts with no time left.
			long totaltimeinmilisecond = 0;
			alarmSharedflag = ct.getSharedPreferences(
					"alarmValue", Context.MODE_MULTI_PROCESS);
			switch (v.getId()) {
			case R.id.btnsetAlarm:
				alarmSharedflag = ct.getSharedPreferences(
						"alarmValue", Context.MODE_MULTI_PROCESS);
				// The flag tells whether a route is active; when it is false the timer text is
				// reset and any countdown is cancelled.
				boolean alarmOn = alarmSharedflag.getBoolean(
						"alarmflag", false);
				if (alarmOn) {
					Log.e(TAG,
							"++++++++++++++++++Set Alarm+++++++++++++++++++");
					// timeData is refilled from preferences on every click, so times changed
					// elsewhere are picked up here.
					timeData.clear();
					// The sorted keys only set how many passes the loop makes; each key is just
					// compared with alarmflag, and every other pass reads timeatindext followed by
					// the running index, dropping empty values.
					Set<String> keys = alarmSharedflag.getAll()
							.keySet();
					TreeSet<String> sortedKeys = new TreeSet<String>();
					sortedKeys.addAll(keys);
					Iterator<String> it = sortedKeys
							.iterator();
					count = 0;

					while (it.hasNext()) {
						try {

							String storedKey = it.next();
							if (!storedKey.equals("alarmflag")) {
								String value = alarmSharedflag
										.getString(
												"timeatindext"
														+ count,
												"");
								if (!(value.equals(""))) {
									if (!(value
											.equals(null))) {
										timeData.add(value);
									}
								}
								Log.d("######Time Data ######",
										keys + "    "
												+ value);
							}
						} catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeeeeeeeeee",
									e.toString());
						}
						count++;
					}
					try {
						Calendar cal = Calendar.getInstance();
						// Calendar.HOUR runs 0 to 11, so 12:30 PM arrives as hour 0 with AM_PM
						// set, and the string below has no zero padding: 3:07 PM becomes "3:7 PM".
						int hh = cal.get(Calendar.HOUR);
						int mm = cal.get(Calendar.MINUTE);
						int ampm = cal.get(Calendar.AM_PM);

						if (ampm > 0) {
							AMPM = "PM";
						} else {
							AMPM = "AM";
						}

						String currentTime = hh + ":" + mm
								+ " " + AMPM;
						String scheduleTime = timeData
								.get(0);
						// Convert12HoursTo24Hour writes the static AMPM before the concatenation
						// reads it, so each suffix is the half of the time just converted: "09:30
						// PM" becomes "21:30 PM".
						String currentTime24 = Convert12HoursTo24Hour(currentTime)
								+ " " + AMPM;
						String alarmToSetTime = Convert12HoursTo24Hour(scheduleTime)
								+ " " + AMPM;
						// The result is read as hours:minutes with only the first two characters
						// of the minute part used, so a result starting "1:05" gives a gap of 1
						// hour 5 minutes.
						String hhmm[] = TimeDiffrence
								.timeDiffrence(
										alarmToSetTime,
										currentTime24)
								.split(":");
						int gapHours = Integer
								.parseInt(hhmm[0]
										.toString());
						int gapMinutes = Integer
								.parseInt(hhmm[1]
										.substring(0,
												2));
						// Example: a gap of 1:05 gives 3,600,000 + 300,000 = 3,900,000 ms; seconds
						// are not counted, so the countdown always lasts a whole number of minutes
						// from the moment it starts.
						long hoursMilisecond = ((gapHours * 60 * 60) * 1000);
						long minutesMilisecond = ((gapMinutes * 60) * 1000);
						totaltimeinmilisecond = hoursMilisecond
								+ minutesMilisecond;
					} catch (Exception e) {
					}
					// Cancels any countdown still running, including one started by startTimer,
					// because both use the same static field.
					if (couDownTimer != null) {
						couDownTimer.cancel();
						couDownTimer = null;
					}
					couDownTimer = new CountDownTimer(
							totaltimeinmilisecond,
							1000) {

						@Override
						public void onTick(long millis) {
							// Splits the remaining time into fields: for 3,725,000 ms, hh = 1, the
							// 125,000 ms left give mm = 2, and ss = 3725 - 62 * 60 = 5, shown as
							// 01:02:05.
							long hh = TimeUnit.MILLISECONDS
									.toHours(millis);
							long totalmiliseconinhours = ((60
									* hh * 60) * 1000);
							long totalminutesmilisecond = (millis
									- totalmiliseconinhours);
							long mm = TimeUnit.MILLISECONDS
									.toMinutes(totalminutesmilisecond);
							long ss = TimeUnit.MILLISECONDS
									.toSeconds(millis)
									- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millis));
							btnCountDownTimer
									.setText(onZeroAppend(hh)
											+ ":"
											+ onZeroAppend(mm)
											+ ":"
											+ onZeroAppend(ss));
							Log.d("StaticTimer", btnCountDownTimer.getText().toString());
						}

						@Override
						public void onFinish() {
							// Clearing the field lets a later startTimer build a new countdown;
							// unlike startTimer's timer, this one does not move on to the next
							// stop when it ends.
							if (couDownTimer != null) {
								couDownTimer.cancel();
								couDownTimer = null;
							}
						}
					}.start();
				} else {
					// The catch also covers the case where no countdown exists yet and cancel is
					// called on null.
					try {
						btnCountDownTimer.setText("00:00:00");
						couDownTimer.cancel();
					} catch (Exception e) {
						Log.e("+++++++++++errrrrrrrrrrrrr+++++++++++++++",
								e.toString());
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only writes a log entry.
	 */
	public void clickHomeRightIcon(View v) {
		Log.e("@@@@@@@@@@@@@@@@@@@@@@",
				"ppppppppppppppp");
	}

	private ImageView btndown, btnup;

	private Animation myanimatinDown, myanimatinUp, myanimatininfoDown,
			myanimatininfoUp;

	/**
	 * timercount is the countdown bar that slides in and out with the route flag; timecountinfo is
	 * the stop panel opened by btndown.
	 */
	private RelativeLayout timecountinfo, timercount;

	/**
	 * Position in timeData of the stop the countdown targets; the refresh loops set it and the
	 * next-route button advances it.
	 */
	private int setalarmonnexttime;

	/**
	 * Opened by onCreate and again by the static listener; onDialogPositiveClick uses a local
	 * variable of the same name instead.
	 */
	private static SharedPreferences alarmSharedflag;

	private TextView starttime, endtime;

	private RadioButton rButtonautomatic;

	private RadioButton rButtonmanual;

	private ImageView btnrefresh;

	private NetConnectionDetector netConnectionDetector;

	private MailCarrierSharedPrefrence mSharedPrefrence;
	private ArrayList<Addroute> data;

	/**
	 * Written as a side effect by every time-conversion helper and picker handler; callers read it
	 * straight after a conversion, so its value is that of the last call made.
	 */
	protected static String AMPM;

	private ScrollView scroll;

	private Handler mHandler;

	/**
	 * The manual-mode count-up task; the button handlers and refreshAlarm remove it from mHandler
	 * before changing the timer.
	 */
	private Runnable runnable;

	/**
	 * Set just before a picker is shown and cleared by the first onTimeSet that follows, so only
	 * one callback per shown picker changes the stored times.
	 */
	boolean isCalledOnce = false;

	private TimePickerDialog mTimePickerDialog;

	/**
	 * True when the start-time label opened the warning and false for the end-time label;
	 * onDialogPositiveBackClick uses it to choose which picker to show.
	 */
	private boolean alarmsettingflag = true;

	private long totaltimeinmilisecond1 = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ct = getActivity();
		alarmSharedflag = ct.getSharedPreferences(
				"alarmValue", Context.MODE_MULTI_PROCESS);

		// Cached copy of the route flag; onResume, refreshAlarm and refreshAlarmAutoManual read it
		// again, while the refresh button uses whatever this field holds.
		alarmflag = alarmSharedflag.getBoolean("alarmflag",
				false);

		mSharedPrefrence = new MailCarrierSharedPrefrence(
				getActivity());
		// The list is created here, so every use of timeData, including the static
		// setAlarmClickListener, depends on onCreate having run.
		timeData = new ArrayList<String>();
		// The slide-in and slide-out animations used by onResume and onDialogPositiveClick are
		// loaded once here.
		myanimatinDown = AnimationUtils.loadAnimation(ct,
				R.anim.translate);
		myanimatinUp = AnimationUtils.loadAnimation(ct,
				R.anim.closetranslate);

		netConnectionDetector = new NetConnectionDetector(
				getActivity());

		Log.e(TAG,
				"+++++++++++++OnCreate()+++++++++++++++++");

	}

	@Override
	public View getView() {
		Log.e(TAG,
				"+++++++++++++GetView()+++++++++++++++++");
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(TAG,
				"+++++++++++++OnActivityCreate()+++++++++++++++++");
	}

	/**
	 * Binds the three stop rows and creates mHandler, so the manual count-up can run only after
	 * onCreateView has called this.
	 */
	public void inializeinfo(View v) {
		ctxttype = (TextView) v.findViewById(R.id.c_txttype);
		ctxttime = (TextView) v.findViewById(R.id.c_txttime);
		ctxtaddress = (TextView) v
				.findViewById(R.id.c_txtadd);

		ntxttype = (TextView) v.findViewById(R.id.n_txttype);
		ntxtaddress = (TextView) v.findViewById(R.id.n_txtadd);
		ntxttime = (TextView) v.findViewById(R.id.n_txttime);
		ptxttype = (TextView) v.findViewById(R.id.p_txttype);
		ptxttime = (TextView) v.findViewById(R.id.p_txttime);
		ptxtaddress = (TextView) v.findViewById(R.id.p_txtadd);
		info1 = (LinearLayout) v
				.findViewById(R.id.info1);
		mHandler = new Handler();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG,
				"+++++++++++++OnCreateView()+++++++++++++++++");
		View view = null;

		// Inflated with a null root, so layout parameters on the layout's root element are
		// ignored.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.new_home, null);
		scroll = (ScrollView) view
				.findViewById(R.id.scroll);

		final ImageView searchRoute = (ImageView) view
				.findViewById(R.id.search_route);

		final ImageView addRoute = (ImageView) view
				.findViewById(R.id.add_route);

		final ImageView faq = (ImageView) view
				.findViewById(R.id.faq);

		final ImageView ccaTuorial = (ImageView) view
				.findViewById(R.id.cca_tutorials);

		final ImageView time = (ImageView) view
				.findViewById(R.id.time_convertor);

		final ImageView favorite = (ImageView) view
				.findViewById(R.id.favorites);

		final ImageView employeesalarylink = (ImageView) view
				.findViewById(R.id.employeesalary);
		final ImageView timecard = (ImageView) view
				.findViewById(R.id.timecard);

		timercount = (RelativeLayout) view
				.findViewById(R.id.timercount);

		timecountinfo = (RelativeLayout) view
				.findViewById(R.id.timercountInfo);

		// These static fields now point at this view's buttons, which the static listener and all
		// timer callbacks write to.
		btnCountDownTimer = (Button) view
				.findViewById(R.id.coutdownTime);
		stopRoute = (Button) view
				.findViewById(R.id.btnstopRoute);
		nextRoute = (Button) view
				.findViewById(R.id.btnNextRoute);

		btndown = (ImageView) view
				.findViewById(R.id.btndown);
		btnup = (ImageView) view.findViewById(R.id.btn_up);
		btnalarmsetting = (Button) view
				.findViewById(R.id.btninfosetting);
		btnrefresh = (ImageView) view
				.findViewById(R.id.btnrefresh);
		ImageView btnroutedetails = (ImageView) view
				.findViewById(R.id.btndetails);
		// Opens the route details screen as a new activity.
		btnroutedetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),
						AlarmRouteDetails.class);
				startActivity(it);
			}
		});

		inializeinfo(view);

		HomeActivity.flag = true;

		// Replaces the content frame with a new HomeFragment and adds the change to the back
		// stack, so Back returns to this screen.
		searchRoute
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						HomeFragment homFragment = new HomeFragment();
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(
								R.id.content_frame,
								homFragment, TAG_FRAGMENT3);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					}
				});

		// Each tile below starts its own activity with no extras.
		addRoute.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent it = new Intent(getActivity(),
						AddRouteActivity.class);
				startActivity(it);

			}
		});

		faq.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent it = new Intent(getActivity(),
						FAQActivity.class);
				startActivity(it);

			}
		});

		ccaTuorial.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent it = new Intent(getActivity(),
						TutorialsActivity.class);
				startActivity(it);

			}
		});

		time.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent it = new Intent(getActivity(),
						MilitryTimeActivity.class);
				startActivity(it);

			}
		});

		favorite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MyFavoritesFragment mFavoritesFragment = new MyFavoritesFragment();
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(
						R.id.content_frame,
						mFavoritesFragment, TAG_FRAGMENT);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

			}
		});

		// Opens a fixed web page in whichever app handles ACTION_VIEW for that address.
		employeesalarylink
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Uri uri = Uri
								.parse("https://www.fedsdatacenter.com/usps-pay-rates/");
						Intent intent = new Intent(Intent.ACTION_VIEW,
								uri);
						startActivity(intent);

					}
				});

		timecard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The pay-period screen opens only when a connection is available; otherwise an
				// alert is shown.
				if (netConnectionDetector
						.isConnectingToInternet()) {
					Intent timecard = new Intent(
							getActivity(),
							PayPeriodActivity.class);
					startActivity(timecard);

				} else {
					// onDialogPositiveClick acts only when this flag is false, so a positive click
					// reported for this alert does not stop the route.
					netconnectionerror = true;

					Utility.showAlert(
							getResources()
									.getString(
											R.string.INTERNET_NOT_AVAILABLE),
							getActivity(),
							NewHomeFragment.this);

				}
			}
		});

		stopRoute
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// The manual count-up is stopped before the question is asked, so it stays
						// stopped even if the user cancels.
						if (mHandler != null) {
							try {
								mHandler.removeCallbacks(runnable);
							} catch (Exception e) {
							}
						}
						// Cleared so that OK on this dialog reaches the stop logic in
						// onDialogPositiveClick.
						netconnectionerror = false;

						Utility.showAlertOKCancel(
								getResources()
										.getString(
												R.string.btnstoptextmsg),
								ct,
								NewHomeFragment.this);
					}
				});

		// Moves the countdown to the stop after the current target and shifts the three rows
		// forward by one.
		nextRoute
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Log.e(TAG,
								"++++++++++++++++++Next Route+++++++++++++++++++");
						if (mHandler != null) {
							try {
								mHandler.removeCallbacks(runnable);
							} catch (Exception e) {
							}
						}
						if (couDownTimer != null)
							couDownTimer.cancel();
						// With 4 times and the target at index 3, or with an empty list where size
						// - 1 is -1, there is no later stop: the index goes back to 0 and the
						// button stays disabled until a refresh enables it.
						if (setalarmonnexttime >= timeData
								.size() - 1) {
							// reset the set alarm on next time
							setalarmonnexttime = 0;
							nextRoute.setEnabled(false);
							btnCountDownTimer.setText("00:00:00");
							if (couDownTimer != null)
								couDownTimer.cancel();
							Toast.makeText(ct, "There is no route", Toast.LENGTH_LONG).show();

						} else {
							// Example: target 1 of 4 becomes 2, and the countdown runs to the
							// third stored time.
							setalarmonnexttime = setalarmonnexttime + 1;
							try {
								
								// The green background marks a countdown; manual mode swaps in
								// btn_blank for its count-up.
								btnCountDownTimer
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.timer_green));
								btnCountDownTimer
										.setText("00:00:00");
								Calendar cal = Calendar
										.getInstance();
								int hh = cal
										.get(Calendar.HOUR);
								int mm = cal
										.get(Calendar.MINUTE);
								int ampm = cal
										.get(Calendar.AM_PM);

								if (ampm > 0) {
									AMPM = "PM";

								} else {
									AMPM = "AM";
								}

								String currentTime = hh
										+ ":" + mm
										+ " " + AMPM;
								// set alarm on the next schedule time
								String scheduleTime = timeData
										.get(setalarmonnexttime);
								String currentTime24 = Convert12HoursTo24Hour(currentTime)
										+ " "
										+ AMPM;
								String alarmToSetTime = Convert12HoursTo24Hour(scheduleTime)
										+ " "
										+ AMPM;
								String diff = TimeDiffrence
										.timeDiffrence(
												alarmToSetTime,
												currentTime24);
								String hhmm[] = diff
										.split(":");
								int gapHours = Integer
										.parseInt(hhmm[0]
												.toString());
								int gapMinutes = Integer
										.parseInt(hhmm[1]
												.substring(
														0,
														2));
								long hoursMilisecond = ((gapHours
										* 60 * 60) * 1000);
								long minutesMilisecond = ((gapMinutes
										* 60) * 1000);
								long totaltimeinmilisecond = hoursMilisecond
										+ minutesMilisecond;
								// startTimer gets false, so once this countdown has ticked and
								// then ends it chains into refreshAlarmAutoManual.
								stopTimer();
								startTimer(totaltimeinmilisecond, false);
							} catch (Exception e) {
							}

							// infocount moves separately from setalarmonnexttime and moves even if
							// the countdown above failed inside the catch; the two stay aligned
							// only if they matched before this click.
							infocount = infocount
									+ 1;

							if (infocount == 0) {
								info1.setVisibility(View.GONE);
							} else {

								info1.setVisibility(View.VISIBLE);
								infocountprevious = infocount;
								infocountprevious = infocountprevious
										- 1;

								// Each row reads type, address and time under the same index
								// suffix; a missing key gives an empty label.
								ptxttype.setText(alarmSharedflag
										.getString("type"
												+ infocountprevious,
												""));
								ptxtaddress
										.setText(alarmSharedflag
												.getString(
														"address"
																+ infocountprevious,
														""));
								ptxttime.setText(alarmSharedflag.getString(
												"timeatindext"
														+ infocountprevious,
														""));

							}

							ctxttype.setText(alarmSharedflag
									.getString(
											"type"
													+ infocount,
											""));
							ctxtaddress
									.setText(alarmSharedflag
											.getString(
													"address"
															+ infocount,
													""));
							ctxttime.setText(alarmSharedflag.getString(
											"timeatindext"
													+ infocount,
													""));

							// Both counters move by one, which keeps the next row one ahead of the
							// current row as the refresh paths set it up.
							infocountnext = infocountnext
									+ 1;

							ntxttype.setText(alarmSharedflag
									.getString(
											"type"
													+ infocountnext,
											""));
							ntxtaddress
									.setText(alarmSharedflag
											.getString(
													"address"
															+ infocountnext,
													""));
							ntxttime.setText(alarmSharedflag.getString(
											"timeatindext"
													+ infocountnext,
													""));

						}
					}
				});

		// Slides the stop panel down and shows the up arrow; btnup reverses this.
		btndown.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				myanimatininfoDown = AnimationUtils
						.loadAnimation(ct,
								R.anim.infotranslatedown);
				timecountinfo
						.setAnimation(myanimatininfoDown);
				timecountinfo.setVisibility(View.VISIBLE);
				btnup.setVisibility(View.VISIBLE);
				timecountinfo.bringChildToFront(scroll);
			}
		});

		btnup.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				myanimatininfoUp = AnimationUtils
						.loadAnimation(ct,
								R.anim.infotranslateup);
				timecountinfo
						.setAnimation(myanimatininfoUp);
				timecountinfo.setVisibility(View.INVISIBLE);
				btndown.setVisibility(View.VISIBLE);

			}
		});

		btnalarmsetting
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Not cancelable, so the dialog closes only through Done.
						final Dialog countDownDialog = new Dialog(
								getActivity());
						countDownDialog
								.setCancelable(false);
						countDownDialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						countDownDialog
								.setContentView(R.layout.alarmsettingforroute);

						RadioGroup rgGroup = (RadioGroup) countDownDialog
								.findViewById(R.id.radioGroup1);
						starttime = (TextView) countDownDialog
								.findViewById(R.id.starttime);
						endtime = (TextView) countDownDialog
								.findViewById(R.id.endtime);
						rButtonautomatic = (RadioButton) countDownDialog
								.findViewById(R.id.automatic);
						rButtonmanual = (RadioButton) countDownDialog
								.findViewById(R.id.manual);
						Button btnok = (Button) countDownDialog
								.findViewById(R.id.done);
						// A radio change is saved at once; Done saves the checked choice again
						// before acting on it.
						rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							public void onCheckedChanged(RadioGroup group,
									int checkedId) {

								switch (checkedId) {
								case R.id.automatic:
									alarmSharedflag.edit()
											.putString(
													"nextscanpointselection",
													"automatic")
											.commit();
									break;

								case R.id.manual:
									alarmSharedflag.edit()
											.putString(
													"nextscanpointselection",
													"manual")
											.commit();
									break;

								default:
									break;
								}

							}
						});

						btnok.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// Choosing automatic stops a running count-up and clears
								// refreshautomanual, so onResume refreshes again.
								if (rButtonautomatic.isChecked()) {
									alarmSharedflag.edit()
											.putString(
													"nextscanpointselection",
													"automatic")
											.commit();
									if (mHandler != null) {
										try {
											mHandler.removeCallbacks(runnable);
										} catch (Exception e) {
										}
									}
									refreshautomanual = false;
								} else if (rButtonmanual
										.isChecked()) {
									alarmSharedflag.edit()
											.putString(
													"nextscanpointselection",
													"manual")
											.commit();
									// Manual sets refreshautomanual, so onResume leaves the timer
									// alone.
									refreshautomanual = true;
								}

								// Re-runs the refresh button handler to restart the countdown; the
								// chosen mode is read only by refreshAlarmAutoManual, when a
								// countdown ends.
								btnrefresh.performClick();

								countDownDialog
										.dismiss();

							}
						});
						// After the warning is confirmed, onDialogPositiveBackClick opens the
						// start-time picker for this label.
						starttime
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(
											View v) {
										alarmsettingflag = true;
										if (mHandler != null) {
											try {
												mHandler.removeCallbacks(runnable);
											} catch (Exception e) {
											}
										}
										Utility.showAlertBack(
												getResources()
														.getString(
																R.string.countdownsetting),
												getActivity(),
												NewHomeFragment.this);
										Utility.isBackAlertShow = true;
									}
								});

						endtime
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(
											View v) {
										alarmsettingflag = false;
										if (mHandler != null) {
											try {
												mHandler.removeCallbacks(runnable);
											} catch (Exception e) {
											}
										}
										Utility.showAlertBack(
												getResources()
														.getString(
																R.string.countdownsetting),
												getActivity(),
												NewHomeFragment.this);
									}
								});
						// With no stored times the labels keep their layout text, and
						// onDialogPositiveBackClick parses whatever that text is.
						if (!timeData.isEmpty()) {
							starttime
									.setText(timeData
											.get(0));
							endtime.setText(timeData
									.get(timeData
											.size() - 1));
						}

						// No saved choice counts as automatic, the same default
						// refreshAlarmAutoManual uses.
						String automanual = alarmSharedflag
								.getString(
										"nextscanpointselection",
										"");
						if (!TextUtils
								.isEmpty(automanual)) {
							if (automanual
									.equals("automatic")) {
								rButtonautomatic
										.setChecked(true);
							} else if (automanual
									.equals("manual")) {
								rButtonmanual
										.setChecked(true);
							}
						} else {
							rButtonautomatic
									.setChecked(true);
						}

						countDownDialog.show();

					}
				});

		// Rebuilds timeData, restarts the countdown toward the first stored time more than a
		// second ahead, then refills the rows.
		btnrefresh
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						nextRoute.setEnabled(true);
						if(mHandler != null){
							try {
								mHandler.removeCallbacks(runnable);
							} catch (Exception e) {
							}
						}
						stopTimer();
						// Uses the cached flag last set by onCreate, onResume or the two refresh
						// methods, not a fresh preference read.
						if (alarmflag) {
							Log.e(TAG,
									"++++++++++++++++++Set Alarm+++++++++++++++++++");

							// all alarm will cancel
							stopTimer();

							timeData.clear();
							Set<String> keys = alarmSharedflag.getAll()
									.keySet();
							TreeSet<String> sortedKeys = new TreeSet<String>();
							sortedKeys.addAll(keys);
							Iterator<String> it = sortedKeys
									.iterator();
							count = 0;

							while (it.hasNext()) {
								try {

									String storedKey = it.next();
									if (!storedKey
											.equals("alarmflag")) {
										String value = alarmSharedflag
												.getString(
														"timeatindext"
																+ count,
														"");
										if (!(value
												.equals(""))) {
											if (!(value
													.equals(null))) {
												timeData.add(value);
											}
										}
										Log.d("######Time Data ######",
												keys + "    " + value);
									}
								} catch (Exception e) {
									Log.e("eeeeeeeeeeeeeeeeeeeeeeee",
											e.toString());
								}
								count++;
							}
							try {
								btnCountDownTimer.setText("00:00:00");

								btnCountDownTimer
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.timer_green));
								Calendar cal = Calendar
										.getInstance();
								int hh = cal
										.get(Calendar.HOUR);
								int mm = cal
										.get(Calendar.MINUTE);
								int ampm = cal
										.get(Calendar.AM_PM);

								if (ampm > 0) {
									AMPM = "PM";
								} else {
									AMPM = "AM";
								}
								
								// hour 0 in the afternoon is shown as 12
								if(hh == 0 && AMPM.equalsIgnoreCase("PM"))
								{
									hh = 12;
								}

								String currentTime = hh
										+ ":" + mm
										+ " " + AMPM;
								// Times are tried in index order; "alert" skips a time, and so
								// does a gap of one second or less, which here means 0:00. If no
								// time qualifies, infocount keeps its earlier value and the rows
								// show the same stops again.
								for (int i = 0; i < timeData
										.size(); i++) {
									String scheduleTime = timeData
											.get(i);
									String currentTime24 = Convert12HoursTo24Hour(currentTime)
											+ " "
											+ AMPM;
									Log.e("alarmCurrenttime",
											currentTime24);
									String alarmToSetTime = Convert12HoursTo24Hour(scheduleTime)
											+ " "
											+ AMPM;
									Log.e("alarmscheduledtime",
											alarmToSetTime);
									String diff = TimeDiffrence
											.timeDiffrence(
													alarmToSetTime,
													currentTime24);
									Log.e("diffOnRefreash",
											diff);
									if (diff.equals("alert")) {
										Log.e("++++++++++btnrefresh++++++++++++",
												"Alarm not set on time "
														+ scheduleTime
														+ "and exit coutinue for next time  loop");
									} else {
										Log.e("++++++++++btnrefresh++++++++++++",
												"Alarm set on time "
														+ scheduleTime
														+ "and exit from  loop");
										setalarmonnexttime = i;
										String hhmm[] = diff
												.split(":");
										int gapHours = Integer
												.parseInt(hhmm[0]
														.toString());
										int gapMinutes = Integer
												.parseInt(hhmm[1]
														.substring(
																0,
																2));
										long hoursMilisecond = ((gapHours
												* 60 * 60) * 1000);
										long minutesMilisecond = ((gapMinutes
												* 60) * 1000);
										long totaltimeinmilisecond = hoursMilisecond
												+ minutesMilisecond;
										if (totaltimeinmilisecond > 1000) {
											stopTimer();
											startTimer(
													totaltimeinmilisecond, false);
											
											// The current row takes the stop being counted down
											// to.
											infocount = i;
											infocountnext = infocount;
											
											break;
										}
									}

								}

								// Index 0 has no previous stop, so that row is hidden.
								if (infocount == 0) {
									info1.setVisibility(View.GONE);
								} else {
									info1.setVisibility(View.VISIBLE);
									infocountprevious = infocount;
									infocountprevious = infocountprevious
											- 1;
									ptxttype.setText(alarmSharedflag
											.getString(
													"type"
															+ infocountprevious,
															""));
									ptxtaddress
											.setText(alarmSharedflag
													.getString(
															"address"
																	+ infocountprevious,
															""));
									ptxttime.setText(alarmSharedflag
											.getString(
													"timeatindext"
															+ infocountprevious,
															""));

								}

								ctxttype.setText(alarmSharedflag
										.getString(
												"type"
														+ infocount,
												""));
								ctxtaddress
										.setText(alarmSharedflag
												.getString(
														"address"
																+ infocount,
														""));
								ctxttime.setText(alarmSharedflag
										.getString(
												"timeatindext"
														+ infocount,
														""));

								infocountnext = infocountnext
										+ 1;

								ntxttype.setText(alarmSharedflag
										.getString(
												"type"
														+ infocountnext,
												""));
								ntxtaddress
										.setText(alarmSharedflag
												.getString(
														"address"
																+ infocountnext,
														""));
								ntxttime.setText(alarmSharedflag
										.getString(
												"timeatindext"
														+ infocountnext,
														""));

							} catch (Exception e) {
							}
						} else {

							// With no active route the timer shows zeros and any countdown stops.
							btnCountDownTimer
									.setText("00:00:00");
							if (couDownTimer != null)
								couDownTimer.cancel();

						}

					}
				});
		return view;
	}

	/**
	 * Append 0 value if value come less then 10 and
	 * show
	 */
	public static String onZeroAppend(long value) {
		StringBuilder sb = new StringBuilder();

		// Pads single digits: 7 gives "07", 42 stays "42".
		if (value < 10) {
			sb.append("0" + value);
		} else {
			sb.append("" + value);
		}
		return sb.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The count-up reposts itself and the countdown is static: both end with this screen.
		if (mHandler != null)
			mHandler.removeCallbacks(runnable);
		stopTimer();
		Log.e(TAG,
				"+++++++++++++OnDestroy()+++++++++++++++++");
	}

	@Override
	public void onDestroyView() {
		Log.e(TAG,
				"+++++++++++++OnDestroyView()+++++++++++++++++");
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG,
				"+++++++++++++OnResume()+++++++++++++++++");
		// Read again on each resume, so a route started or stopped elsewhere shows in the timer
		// bar.
		alarmflag = alarmSharedflag.getBoolean("alarmflag",
				false);

		if (alarmflag) {
			Log.e(TAG,
					"+++++++++++++If+++++++++++++++++"
					);
			timercount.startAnimation(myanimatinDown);
			btndown.startAnimation(myanimatinDown);
			timercount.setVisibility(View.VISIBLE);
			btndown.setVisibility(View.VISIBLE);
		} else {
			Log.e(TAG,
					"+++++++++++++Else+++++++++++++++++");
			timercount
					.setVisibility(View.INVISIBLE);
			btndown.setVisibility(View.INVISIBLE);
		}
		// While a manual count-up runs or manual was chosen, resuming keeps it; refreshAlarm would
		// remove it and start a countdown.
		if (!refreshautomanual)
			refreshAlarm();
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.e(TAG,
				"+++++++++++++OnPause()+++++++++++++++++");

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG,
				"+++++++++++++OnStart()+++++++++++++++++");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG,
				"+++++++++++++OnStop()+++++++++++++++++");
	}

	/**
	 * Parses a 12-hour "hh:mm a" string in the US locale and returns the same time as zero-padded
	 * 24-hour "HH:mm"; the half of the day goes to the static AMPM, not into the result.
	 */
	public static String Convert12HoursTo24Hour(
			String time) {

		// must include AM/PM to get AM/PM from time

		int hours = 0;
		int minut = 0;
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat parseFormat = new SimpleDateFormat(
				"hh:mm a", Locale.US);
		// If parsing fails, hours and minutes stay 0, so the result is "00:00" and AMPM keeps its
		// previous value.
		try {
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();

			Calendar datetime = Calendar.getInstance();
			// The Calendar only derives AM or PM from the parsed hour: 21 gives PM.
			datetime.set(Calendar.HOUR_OF_DAY, hours);
			datetime.set(Calendar.MINUTE, minut);
			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());

		}
		return onTimeSe(hours, minut);
	}

	/**
	 * Turns a 24-hour hour and minute into the 12-hour "hh:mm" form and writes the half of the day
	 * to AMPM: 13, 5 gives "01:05" and PM; 0, 0 gives "12:00" and AM; 12, 30 gives "12:30" and PM.
	 */
	public String Convert24HoursTo12Hours(int hh,
			int mm) {
		String hstr = "";

		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}
			// Calendar.HOUR is 0 for both midnight and noon, which the 12-hour form shows as 12.
			hstr = datetime.get(Calendar.HOUR) == 0 ? "12"
					: datetime.get(Calendar.HOUR) + " ";

			hstr = hstr.trim();

			// The trailing space added to hours 1 to 11 is trimmed before the value is parsed back
			// to an int.
			hh = Integer.parseInt(hstr);
			mm = datetime.get(Calendar.MINUTE);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

		return onTimeSe(hh, mm);

	}

	/**
	 * Same conversion as the static Convert12HoursTo24Hour; the picker handlers use this instance
	 * version.
	 */
	@SuppressLint("SimpleDateFormat")
	public String Convert12HoursTo24Hours(
			String time) {

		// must include AM/PM to get AM/PM from time

		int hours = 0;
		int minut = 0;
		SimpleDateFormat parseFormat = new SimpleDateFormat(
				"hh:mm a", Locale.US);
		try {
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();

			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hours);
			datetime.set(Calendar.MINUTE, minut);
			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());

		}
		return onTimeSe(hours, minut);
	}

	/**
	 * OK on the stop-route dialog stops the timer, hides the timer bar and stop panel, clears
	 * every alarmValue preference and cancels the broadcasts for each stop.
	 */
	@Override
	public void onDialogPositiveClick(
			DialogInterface dialog) {
		// Skipped when the alert came from the timecard tile's no-connection message.
		if (!netconnectionerror) {
			if (couDownTimer != null)
				couDownTimer.cancel();
			btnCountDownTimer.setText("00:00:00");
			btndown.setVisibility(View.GONE);
			myanimatinUp = AnimationUtils.loadAnimation(
					ct, R.anim.closetranslate);
			timercount.startAnimation(myanimatinUp);
			timercount.setVisibility(View.INVISIBLE);

			myanimatininfoUp = AnimationUtils
					.loadAnimation(ct,
							R.anim.infotranslateup);
			timecountinfo.setAnimation(myanimatininfoUp);
			timecountinfo
					.setVisibility(View.INVISIBLE);
			btndown.setVisibility(View.INVISIBLE);
			btnup.setVisibility(View.GONE);
			// A stopped route has no count-up, so the next resume refreshes again.
			refreshautomanual = false;

			SharedPreferences alarmSharedflag = ct
					.getSharedPreferences("alarmValue", Context.MODE_MULTI_PROCESS);
			// Clearing all keys also removes alarmflag, so later reads give false and the timer
			// bar stays hidden on resume.
			alarmSharedflag.edit().clear().commit();
			// timeData is not cleared along with the preferences, so its size still gives the
			// number of stops whose broadcasts are cancelled.
			for (int i = 0; i < timeData.size(); i++) {
				try {
					try {
						// FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same
						// request code and intent before returning a new one, which is then
						// cancelled too; each of the three bases is offset by the stop index.
						first = PendingIntent
								.getBroadcast(
										ct.getApplicationContext(),
										1234567 + i,
										new Intent(
												getActivity(),
												MyReciver.class),
										PendingIntent.FLAG_CANCEL_CURRENT);
					} catch (Exception e) {
						Log.e("##########First#######",
								e.toString());

					}
					try {
					second = PendingIntent
								.getBroadcast(
										ct.getApplicationContext(),
										6789012 + i,
										new Intent(
												getActivity(),
												MyReciver.class),
										PendingIntent.FLAG_CANCEL_CURRENT);

					} catch (Exception e) {
						Log.e("##########Second#######",
								e.toString());

					}

					try {
					third = PendingIntent
								.getBroadcast(
										ct.getApplicationContext(),
										5432134 + i,
										new Intent(
												getActivity(),
												MyReciver.class),
										PendingIntent.FLAG_CANCEL_CURRENT);
					} catch (Exception e) {
						Log.e("##########THird#######",
								e.toString());

					}

					// If building one of the three failed, its field may be null or still hold one
					// from an earlier pass; the outer catch logs a failure here.
					first.cancel();
					second.cancel();
					third.cancel();
				} catch (Exception e) {
					Log.e("aaaaaaaaaaaaaaaa",
							e.toString());
				}
			}
		}

	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		return;

	}

	/**
	 * Set by the timecard tile's no-connection alert and cleared by stop route;
	 * onDialogPositiveClick does nothing while it is true.
	 */
	boolean netconnectionerror = false;

	/**
	 * True while a manual count-up runs or manual was picked; onResume then skips refreshAlarm,
	 * and choosing automatic or stopping the route clears it.
	 */
	boolean refreshautomanual = false;

	/**
	 * Runs when a countdown from startTimer ends after ticking: it reloads the times, finds the
	 * next time not reported as "alert", and starts either a countdown to it or, if
	 * nextscanpointselection is not automatic, a count-up.
	 */
	public void refreshAlarmAutoManual() {

		alarmflag = alarmSharedflag.getBoolean("alarmflag",
				false);
		// Enabled again here because next-route disables itself at the last stop.
		nextRoute.setEnabled(true);
		if (couDownTimer != null)
			couDownTimer.cancel();

		if (alarmflag) {
			Log.e(TAG,
					"++++++++++++++++++Set Alarm+++++++++++++++++++");

			stopTimer();
			
			timeData.clear();
			Set<String> keys = alarmSharedflag.getAll()
					.keySet();
			TreeSet<String> sortedKeys = new TreeSet<String>();
			sortedKeys.addAll(keys);
			Iterator<String> it = sortedKeys
					.iterator();
			count = 0;

			while (it.hasNext()) {
				try {

					String storedKey = it.next();
					if (!storedKey.equals("alarmflag")) {
						String value = alarmSharedflag
								.getString(
										"timeatindext"
												+ count,
												"");
						if (!(value.equals(""))) {
							if (!(value
									.equals(null))) {
								timeData.add(value);
							}
						}
						Log.d("######Time Data ######",
								keys + "    "
										+ value);
					}
				} catch (Exception e) {
					Log.e("eeeeeeeeeeeeeeeeeeeeeeee",
							e.toString());
				}
				count++;
			}
			try {
				btnCountDownTimer.setText("00:00:00");
				Calendar cal = Calendar.getInstance();
				int hh = cal.get(Calendar.HOUR);
				int mm = cal.get(Calendar.MINUTE);
				int ampm = cal.get(Calendar.AM_PM);
				
				if (ampm > 0) {
					AMPM = "PM";
				} else {
					AMPM = "AM";
				}

				String currentTime = hh + ":" + mm
						+ " " + AMPM;
				for (int i = 0; i < timeData.size(); i++) {
					String scheduleTime = timeData
							.get(i);
					String currentTime24 = Convert12HoursTo24Hour(currentTime)
							+ " " + AMPM;
					Log.e("NowCurrentTime",
							"" + currentTime24);
					String alarmToSetTime = Convert12HoursTo24Hour(scheduleTime)
							+ " " + AMPM;
					Log.e("ScheduledTime",
							"" + alarmToSetTime);
					String diff = TimeDiffrence
							.timeDiffrence(
									alarmToSetTime,
									currentTime24);
					Log.e("diff", "" + diff);
					// An "alert" time still becomes the current stop, so if no later time
					// qualifies the rows show the last one passed.
					if (diff.equals("alert")) {
						Log.e("++++++++++btnrefresh++++++++++++",
								"Alarm not set on time "
										+ scheduleTime
										+ "and exit coutinue for next time  loop");

						// reconstrcut the information
						infocount = i;
						infocountnext = infocount;

					} else {
						Log.e("++++++++++btnrefresh++++++++++++",
								"Alarm set on time "
										+ scheduleTime
										+ "and exit from  loop");
						// The gap is computed as in refreshAlarm, but the manual check below comes
						// before the one-second test, so manual mode takes the first non-alert
						// time even when its gap is zero.
						setalarmonnexttime = i;
						String hhmm[] = diff
								.split(":");
						int gapHours = Integer
								.parseInt(hhmm[0]
										.toString());
						int gapMinutes = Integer
								.parseInt(hhmm[1]
										.substring(0,
												2));
						long hoursMilisecond = ((gapHours * 60 * 60) * 1000);
						long minutesMilisecond = ((gapMinutes * 60) * 1000);
						long totaltimeinmilisecond = hoursMilisecond
								+ minutesMilisecond;
						String nextscanpointselection = alarmSharedflag
								.getString(
										"nextscanpointselection",
										"automatic");
						// Any stored value other than "automatic" counts as manual; a missing key
						// reads as "automatic".
						if (!nextscanpointselection
								.trim().equals(
										"automatic")) {
							// manual mode: count up the time elapsed past the scan point
							btnCountDownTimer
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.btn_blank));
							// The count-up starts from zero for each new stop.
							negativecounter = 0;
							runnable = new Runnable() {

								@Override
								public void run() {
									// Set on every tick so onResume keeps this count-up running.
									refreshautomanual = true;
									negativecounter++;
									// Ticks are counted, not timed: after 3725 ticks it shows
									// -01:02:05, assuming each repost runs about a second after
									// the last.
									long millis = negativecounter * 1000;
									long hh = TimeUnit.MILLISECONDS
											.toHours(millis);
									long totalmiliseconinhours = ((60
											* hh * 60) * 1000);
									long totalminutesmilisecond = (millis
											- totalmiliseconinhours);
									long mm = TimeUnit.MILLISECONDS
											.toMinutes(totalminutesmilisecond);
									long ss = TimeUnit.MILLISECONDS
											.toSeconds(millis)
											- TimeUnit.MINUTES
											.toSeconds(TimeUnit.MILLISECONDS
													.toMinutes(millis));
									Log.i("TimerCommented === ",
											"-" + onZeroAppend(hh)
													+ ":"
													+ onZeroAppend(mm)
													+ ":"
													+ onZeroAppend(ss));
									btnCountDownTimer
											.setText("-"
													+ onZeroAppend(hh)
													+ ":"
													+ onZeroAppend(mm)
													+ ":"
													+ onZeroAppend(ss));
									Log.d("CountTimer ====",
											onZeroAppend(hh)
													+ ":"
													+ onZeroAppend(mm)
													+ ":"
													+ onZeroAppend(ss));
									// Reposting itself keeps it running until a path calls
									// removeCallbacks with this runnable.
									mHandler.postDelayed(this, 1000);
								}
							};
							mHandler.post(runnable);
							infocount = i;
							infocountnext = infocount;
							break;
						}
						// A gap of 0:00 gives 0 ms, and the loop goes on to the next time.
						if (totaltimeinmilisecond > 1000) {
							stopTimer();
							startTimer(
									totaltimeinmilisecond, false);
							infocount = i;
							infocountnext = infocount;
							break;
						}
					}
				}
				if (infocount == 0) {
					info1.setVisibility(View.GONE);
				} else {
					info1.setVisibility(View.VISIBLE);
					infocountprevious = infocount;
					infocountprevious = infocountprevious
							- 1;
					ptxttype.setText(alarmSharedflag
							.getString(
									"type"
											+ infocountprevious,
											""));
					ptxtaddress
							.setText(alarmSharedflag
									.getString(
											"address"
													+ infocountprevious,
													""));
					ptxttime.setText(alarmSharedflag
							.getString(
									"timeatindext"
											+ infocountprevious,
											""));

				}

				ctxttype.setText(alarmSharedflag
						.getString(
								"type"
										+ infocount,
										""));
				ctxtaddress.setText(alarmSharedflag
						.getString(
								"address"
										+ infocount,
										""));
				ctxttime.setText(alarmSharedflag
						.getString(
								"timeatindext"
										+ infocount,
										""));

				infocountnext = infocountnext + 1;

				ntxttype.setText(alarmSharedflag
						.getString(
								"type"
										+ infocountnext,
										""));
				ntxtaddress.setText(alarmSharedflag
						.getString(
								"address"
										+ infocountnext,
										""));
				ntxttime.setText(alarmSharedflag
						.getString(
								"timeatindext"
										+ infocountnext,
										""));

			} catch (Exception e) {
			}
		} else {

			btnCountDownTimer.setText("00:00:00");
			if (couDownTimer != null)
				couDownTimer.cancel();

		}

	}

	/**
	 * Called on resume and after every accepted time change: it cancels both timers, reads the
	 * flag and times again, counts down to the first time more than a second ahead and refreshes
	 * the rows. It does not start the manual count-up itself.
	 */
	public void refreshAlarm() {
		alarmflag = alarmSharedflag.getBoolean("alarmflag",
				false);
		nextRoute.setEnabled(true);
		if (couDownTimer != null)
			couDownTimer.cancel();
		
		if(mHandler != null){
			try {
				mHandler.removeCallbacks(runnable);
			} catch (Exception e) {
			}
		}
	
		if (alarmflag) {
			Log.e(TAG,
					"++++++++++++++++++Set Alarm+++++++++++++++++++");

			if (couDownTimer != null)
				couDownTimer.cancel();
			
			timeData.clear();
			Set<String> keys = alarmSharedflag.getAll()
					.keySet();
			TreeSet<String> sortedKeys = new TreeSet<String>();
			sortedKeys.addAll(keys);
			Iterator<String> it = sortedKeys
					.iterator();
			count = 0;

			while (it.hasNext()) {
				try {

					String storedKey = it.next();
					if (!storedKey.equals("alarmflag")) {
						String value = alarmSharedflag
								.getString(
										"timeatindext"
												+ count,
												"");
						if (!(value.equals(""))) {
							if (!(value
									.equals(null))) {
								timeData.add(value);
							}
						}
						Log.d("######Time Data ######",
								keys + "    "
										+ value);
					}
				} catch (Exception e) {
					Log.e("eeeeeeeeeeeeeeeeeeeeeeee",
							e.toString());
				}
				count++;
			}
			try {
				btnCountDownTimer.setText("00:00:00");

				Calendar cal = Calendar.getInstance();
				int hh = cal.get(Calendar.HOUR);
				int mm = cal.get(Calendar.MINUTE);
				int ampm = cal.get(Calendar.AM_PM);
				
				if (ampm > 0) {
					AMPM = "PM";
				} else {
					AMPM = "AM";
				}

				String currentTime = hh + ":" + mm
						+ " " + AMPM;
				for (int i = 0; i < timeData.size(); i++) {
					String scheduleTime = timeData
							.get(i);
					String currentTime24 = Convert12HoursTo24Hour(
							currentTime)
							+ " " + AMPM;
					String alarmToSetTime = Convert12HoursTo24Hour(
							scheduleTime)
							+ " " + AMPM;
					String diff = TimeDiffrence
							.timeDiffrence(
									alarmToSetTime,
									currentTime24);
					// Unlike the refresh button, an "alert" time here becomes the current stop, so
					// the rows follow the last passed time when nothing later qualifies.
					if (diff.equals("alert")) {
						Log.e("++++++++++btnrefresh++++++++++++",
								"Alarm not set on time "
										+ scheduleTime
										+ "and exit coutinue for next time  loop");

						infocount = i;
						infocountnext = infocount;

					} else {
						Log.e("++++++++++btnrefresh++++++++++++",
								"Alarm set on time "
										+ scheduleTime
										+ "and exit from  loop");
						setalarmonnexttime = i;
						String hhmm[] = diff
								.split(":");
						int gapHours = Integer
								.parseInt(hhmm[0]
										.toString());
						int gapMinutes = Integer
								.parseInt(hhmm[1]
										.substring(0,
												2));
						long hoursMilisecond = ((gapHours * 60 * 60) * 1000);
						long minutesMilisecond = ((gapMinutes * 60) * 1000);
						long totaltimeinmilisecond = hoursMilisecond
								+ minutesMilisecond;
						if (totaltimeinmilisecond > 1000) {
							stopTimer();
							startTimer(
									totaltimeinmilisecond, false);
							infocount = i;
							infocountnext = infocount;
							break;
						}
					}
				}
				if (infocount == 0) {
					info1.setVisibility(View.GONE);
				} else {
					info1.setVisibility(View.VISIBLE);
					infocountprevious = infocount;
					infocountprevious = infocountprevious
							- 1;
					ptxttype.setText(alarmSharedflag
							.getString(
									"type"
											+ infocountprevious,
											""));
					ptxtaddress
							.setText(alarmSharedflag
									.getString(
											"address"
													+ infocountprevious,
													""));
					ptxttime.setText(alarmSharedflag
							.getString(
									"timeatindext"
											+ infocountprevious,
											""));

				}

				ctxttype.setText(alarmSharedflag
						.getString(
								"type"
										+ infocount,
										""));
				ctxtaddress.setText(alarmSharedflag
						.getString(
								"address"
										+ infocount,
										""));
				ctxttime.setText(alarmSharedflag
						.getString(
								"timeatindext"
										+ infocount,
										""));

				infocountnext = infocountnext + 1;

				ntxttype.setText(alarmSharedflag
						.getString(
								"type"
										+ infocountnext,
										""));
				ntxtaddress.setText(alarmSharedflag
						.getString(
								"address"
										+ infocountnext,
										""));
				ntxttime.setText(alarmSharedflag
						.getString(
								"timeatindext"
										+ infocountnext,
										""));

			} catch (Exception e) {
			}
		} else {

			btnCountDownTimer.setText("00:00:00");
			if (couDownTimer != null)
				couDownTimer.cancel();

		}

	}

	/**
	 * OK on the warning before a time change. The matching picker opens on the current first or
	 * last time; the alarms stay as they are until a picked time is accepted.
	 */
	@Override
	public void onDialogPositiveBackClick(
			DialogInterface dialog) {
		// Example: "09:30 PM" converts to "21:30", giving 21 and 30, and the picker opens in
		// 12-hour mode on that time.
		if (alarmsettingflag) {
			String time = starttime.getText()
					.toString().trim();

			String hhmm[] = Convert12HoursTo24Hour(time).split(":");
			int hh = Integer.parseInt(hhmm[0]);
			int mm = Integer.parseInt(hhmm[1]);

			mTimePickerDialog = new TimePickerDialog(
					getActivity(),
					NewHomeFragment.this, hh, mm,
					false);
			// Set just before showing, so the next onTimeSet is accepted.
			isCalledOnce = true;
			mTimePickerDialog.show();

		} else // end time alarm setting
		{
			String time = endtime.getText()
					.toString().trim();

			String hhmm[] = Convert12HoursTo24Hour(time).split(
					":");

			int hh = Integer
					.parseInt(hhmm[0]);
			int mm = Integer
					.parseInt(hhmm[1]);

			isCalledOnce = true;
			// The end time goes to timedecrese, not to this fragment's own onTimeSet.
			new TimePickerDialog(
					ct,
					timedecrese, hh, mm,
					false).show();

		}

	}

	@Override
	public void onDialogNegativeClickBackClick(
			DialogInterface dialog) {
		return;

	}

	/**
	 * End-time picker result: shifts every stored time by the offset between the picked time and
	 * the last stored time, saves them, then sets the alarms again and refreshes.
	 */
	TimePickerDialog.OnTimeSetListener timedecrese = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view,
				int hour, int min) {
			if (!isCalledOnce)
				return;
			else
				isCalledOnce = false;
			// Padded so the picked time has the "hh:mm AM" shape of stored times, though the hour
			// is still 0 to 23 here.
			String paddedHour = "", paddedMinute = "";
			if (hour <= 9)
				paddedHour = "0" + hour;
			else
				paddedHour = "" + hour;
			if (min <= 9)
				paddedMinute = "0" + min;
			else
				paddedMinute = "" + min;

			try {

				Calendar datetime = Calendar
						.getInstance();
				datetime.set(Calendar.HOUR_OF_DAY,
						hour);
				datetime.set(Calendar.MINUTE, min);

				// AMPM comes from the picked hour before the check below; hour 1 gives AM.
				if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
					AMPM = "AM";
				} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
					AMPM = "PM";
				}

				int lastIndex = timeData.size() - 1;

				String lastTime = timeData.get(lastIndex).toString().trim();

				// Characters 6 and 7 of "hh:mm AM" are the half of the day.
				String ampm = lastTime.substring(6, 8);

				// Keeps the route within one day: with the last stop at "11:30 PM", picking 1:00
				// AM shows a toast and changes nothing.
				if (ampm.equals("PM")
						&& AMPM.equals("AM")) {
					Toast.makeText(
							getActivity(),
							"One Day Check",
							Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// The shift comes back as "hours:minutes", and both parts are read below as signed
				// ints.
				String pickedTime = paddedHour
						+ ":" + paddedMinute + " "
						+ AMPM;
				// The suffix is the stored time's own half, set by the conversion just before it
				// is read.
				String lastStoredTime = (Convert12HoursTo24Hours(timeData
						.get(lastIndex)))
						+ " " + AMPM;

				String diff = TimeDiffrence
						.timeDiffrenceforincreseanddecrese(
								pickedTime,
								lastStoredTime);
				try {
					String hhmm[] = diff.split(":");
					int shiftHours = Integer
							.parseInt(hhmm[0]
									.toString());
					int shiftMinutes = Integer
							.parseInt(hhmm[1]
									.toString());

					// Walks from the last stop back to the first, shifting each time by the same
					// hours and minutes: "09:30 PM" with a shift of 1:15 becomes "10:45 PM".
					for (int ij = timeData
							.size() - 1; ij >= 0; ij--) {
						try {
							String needtoupdate = (Convert12HoursTo24Hours(timeData
									.get(ij)))
									+ " "
									+ AMPM;
							// "HH:mm" parses only the leading "21:30" of "21:30 PM" and ignores
							// the suffix; only the hour and minute of the result are used.
							final SimpleDateFormat sdf = new SimpleDateFormat(
									"HH:mm");
							try {
								final Date dateObj = sdf
										.parse(needtoupdate);
								Calendar storedTime = Calendar
										.getInstance();
								storedTime.setTime(dateObj);
								Calendar shiftedTime = (Calendar) storedTime
										.clone();
								// Calendar.add rolls past midnight into the next day, but only
								// hour and minute are kept, so 23:30 shifted by 1:00 becomes
								// 00:30.
								if (shiftHours > 0
										|| shiftHours < 0) {
									shiftedTime.add(Calendar.HOUR_OF_DAY,
											shiftHours);
								}

								if (shiftMinutes > 0
										|| shiftMinutes < 0) {
									shiftedTime.add(Calendar.MINUTE,
											shiftMinutes);
								}
								Date dt = shiftedTime
										.getTime();

								String time = dt.getHours()
										+ ":"
										+ dt.getMinutes();
								final String[] shiftedParts = time
										.split(":");
								int shiftedHour = Integer
										.parseInt(shiftedParts[0]);
								int shiftedMinute = Integer
										.parseInt(shiftedParts[1]);
								// Converting back writes the shifted time's half to AMPM, which
								// becomes the suffix of the saved value.
								time = Convert24HoursTo12Hours(
										shiftedHour,
										shiftedMinute)
										+ " "
										+ AMPM;
								// The preference and the timeData entry are replaced at the same
								// index, so later refreshes read the shifted time.
								alarmSharedflag
										.edit()
										.putString(
												"timeatindext"
														+ ij,
														time)
										.commit();
								timeData.set(ij,
										time);
								Log.e("uuuuuuuuuuuuuuuuu",
										dt.getHours()
												+ ":"
												+ dt.getMinutes());

							} catch (Exception e) {
								Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
										e.getMessage());

							}
						} catch (Exception e) {
							Log.e("eeeeeeeeeeeeeeeee",
									e.toString());
						}
					}

				} catch (Exception e) {

				}

				// The end label shows the picked time in 12-hour form.
				endtime.setText(Convert24HoursTo12Hours(
						hour, min)
						+ " " + AMPM);
				// Each shifted time is wrapped in an Addroute with only its scheduled time set,
				// for the alarm panel.
				data = new ArrayList<Addroute>();
				for (int i = 0; i < timeData
						.size(); i++) {
					try {
						Addroute route = new Addroute();
						try {
							route.setSheduledTime(timeData
									.get(i));
							data.add(route);
						} catch (Exception e) {
						}
					} catch (Exception e) {
					}
				}

				alarmpPanel = new AlarmSettingPanel(
						getActivity(), data);

				// The old alarms are cancelled and set again from the shifted times before the display
				// is refreshed from preferences.
				alarmpPanel.cancelAllAlarm();
				alarmpPanel.setAlarmFromHome();
				refreshAlarm();
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Start-time picker result: the same steps as timedecrese, but anchored on the first stored
	 * time and walking forward through the list.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hour,
			int min) {
		if (!isCalledOnce)
			return;
		else
			isCalledOnce = false;
		String paddedHour = "", paddedMinute = "";
		if (hour <= 9)
			paddedHour = "0" + hour;
		else
			paddedHour = "" + hour;
		if (min <= 9)
			paddedMinute = "0" + min;
		else
			paddedMinute = "" + min;

		try {

			Calendar datetime = Calendar
					.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hour);
			datetime.set(Calendar.MINUTE, min);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

			try {
				// A failure here, such as an empty list, only skips the one-day check; the later
				// get(0) then throws and the outer catch ends the handler.
				String firstTime = timeData.get(0)
						.toString().trim();

				// With the first stop at "08:00 PM", any AM pick is refused with a toast.
				String ampm = firstTime.substring(6, 8);

				if (ampm.equals("PM")
						&& AMPM.equals("AM")) {
					Toast.makeText(
							getActivity(),
							"One Day Check",
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (Exception e2) {

			}
			String pickedTime = paddedHour + ":" + paddedMinute
					+ " " + AMPM;
			String firstStoredTime = (Convert12HoursTo24Hours(timeData
					.get(0)))
					+ " " + AMPM;

			String diff = TimeDiffrence
					.timeDiffrenceforincreseanddecrese(
							pickedTime, firstStoredTime);
			try {
				String hhmm[] = diff.split(":");
				int shiftHours = Integer.parseInt(hhmm[0]
						.toString());
				int shiftMinutes = Integer.parseInt(hhmm[1]
						.toString());

				for (int ij = 0; ij < timeData
						.size(); ij++) {
					try {
						String needtoupdate = (Convert12HoursTo24Hours(timeData
								.get(ij)))
								+ " "
								+ AMPM;
						final SimpleDateFormat sdf = new SimpleDateFormat(
								"HH:mm");
						try {
							final Date dateObj = sdf
									.parse(needtoupdate);
							Calendar storedTime = Calendar
									.getInstance();
							storedTime.setTime(dateObj);
							Calendar shiftedTime = (Calendar) storedTime
									.clone();
							if (shiftHours > 0 || shiftHours < 0) {
								shiftedTime.add(Calendar.HOUR_OF_DAY,
										shiftHours);
							}

							if (shiftMinutes > 0 || shiftMinutes < 0) {
								shiftedTime.add(Calendar.MINUTE,
										shiftMinutes);
							}
							Date dt = shiftedTime
									.getTime();

							String time = dt
									.getHours()
									+ ":" + dt.getMinutes();
							final String[] shiftedParts = time
									.split(":");
							int shiftedHour = Integer
									.parseInt(shiftedParts[0]);
							int shiftedMinute = Integer
									.parseInt(shiftedParts[1]);
							time = Convert24HoursTo12Hours(
									shiftedHour, shiftedMinute)
									+ " "
									+ AMPM;
							alarmSharedflag
									.edit()
									.putString(
											"timeatindext"
													+ ij,
													time)
									.commit();
							timeData.set(ij, time);
							Log.e("uuuuuuuuuuuuuuuuu", dt
									.getHours()
									+ ":"
									+ dt.getMinutes());

						} catch (Exception e) {
							Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
									e.getMessage());

						}
					} catch (Exception e) {
						Log.e("eeeeeeeeeeeeeeeee",
								e.toString());
					}
				}

			} catch (Exception e) {

			}

			starttime.setText(Convert24HoursTo12Hours(
					hour, min)
					+ " " + AMPM);
			data = new ArrayList<Addroute>();
			for (int i = 0; i < timeData
					.size(); i++) {
				try {
					Addroute route = new Addroute();
					try {
						route.setSheduledTime(timeData
								.get(i));
						data.add(route);
					} catch (Exception e) {
					}
				} catch (Exception e) {
				}
			}

			alarmpPanel = new AlarmSettingPanel(
					getActivity(), data);

			alarmpPanel.cancelAllAlarm();
			alarmpPanel.setAlarmFromHome();
			refreshAlarm();
		} catch (Exception e) {

		}

	}

	/**
	 * Cancels the countdown and then runs its onFinish directly, so a startTimer countdown that
	 * has ticked also moves on through refreshAlarmAutoManual.
	 */
	public void cancelPreviousAlarm() {
		if (couDownTimer != null) {
			try {
				couDownTimer.cancel();
				couDownTimer.onFinish();
			} catch (Exception e) {
				Log.e("++++++++++++++++++++NEW HOME FRAGMENT",
						e.toString());
			}

		}
	}

	/**
	 * Formats hours and minutes as zero-padded "HH:mm": 9, 5 gives "09:05" and 21, 30 gives
	 * "21:30".
	 */
	public static String onTimeSe(long hh, long mm) {

		StringBuilder sb = new StringBuilder();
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

	/**
	 * Append 0 value if value come less then 10
	 */
	public String appendMinus(long count) {
		// Same padding as onZeroAppend: 3 gives "03".
		final StringBuilder sb = new StringBuilder();
		if (count < 10) {
			sb.append("0" + count);
		} else {
			sb.append("" + count);
		}
		return sb.toString();
	}
	
	/**
	 * Set true on the first tick; onFinish moves to the next stop only when it is true, so a
	 * countdown that ends before ticking starts no further refresh.
	 */
	private boolean changeStartTime = false;

	/**
	 * Seconds counted by the manual count-up since its stop became current.
	 */
	private int negativecounter = 0;

	/**
	 * Cancels and clears the shared countdown; the catch keeps a failing cancel from reaching the
	 * callers.
	 */
	private void stopTimer() {
		try {
			if (couDownTimer != null) {
				couDownTimer.cancel();
				couDownTimer =  null;
			}
		} catch (Exception e) {
		}
	}

	private void startTimer(long totaltimeinmilisecond, boolean isRefresh) {
		btnCountDownTimer.setText("00:00:00");
		stopTimer();
		// Every caller passes false, so the flag starts false and the first tick sets it.
		changeStartTime = isRefresh;
		Log.e("TimerTime", "" + totaltimeinmilisecond);
		if (couDownTimer == null) {
			couDownTimer = new CountDownTimer(
					totaltimeinmilisecond,
					1000) {

				// Same field split as the static listener's timer: 59,000 ms shows 00:00:59.
				public void onTick(long millis) {
					long hh = TimeUnit.MILLISECONDS
							.toHours(millis);
					long totalmiliseconinhours = ((60
							* hh * 60) * 1000);
					long totalminutesmilisecond = (millis
							- totalmiliseconinhours);
					long mm = TimeUnit.MILLISECONDS
							.toMinutes(totalminutesmilisecond);
					long ss = TimeUnit.MILLISECONDS
							.toSeconds(millis)
							- TimeUnit.MINUTES
							.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis));

					Log.d("time", hh + "-" +
							mm + "-" + ss);
					btnCountDownTimer
							.setText(onZeroAppend(hh)
									+ ":"
									+ onZeroAppend(mm)
									+ ":"
									+ onZeroAppend(ss));
					Log.d("TimeValue in startTimer ==== ", btnCountDownTimer.getText().toString());
					changeStartTime = true;
				}

				// stopTimer clears the field first, so refreshAlarmAutoManual can start a new
				// countdown for the next stop.
				public void onFinish() {
					stopTimer();
					if(changeStartTime && couDownTimer == null){
						refreshAlarmAutoManual();
					}
				}
			}.start();
		}
	}

	/**
	 * Works out milliseconds from a current time to a scheduled time, both given as "h:mm..."
	 * strings, then takes off the seconds already gone in the current minute; it returns 60,000 if
	 * parsing fails before the difference is taken.
	 */
	private long getDifference(String scheduledTime, String strCurrentTime){
		final Calendar scheduleCalender = Calendar.getInstance();
		final Calendar currentCalender = Calendar.getInstance();

		long currentTime = 0;
		long ScheduleTime = 0;
		long timeLeft = 60000;
		try {
			Log.d("scheduledTime", scheduledTime);
			Log.d("currentTime", strCurrentTime);

			// scheduled time
			String hhmm[] = scheduledTime.split(":");
			int scheduleHour = Integer.parseInt(hhmm[0].toString());
			int scheduleMinute = Integer.parseInt(hhmm[1].substring(0, 2));
			// Calendar.HOUR is the 12-hour field, so both calendars keep today's date and the
			// current AM or PM half; only hour and minute come from the strings.
			scheduleCalender.set(Calendar.HOUR, scheduleHour);
			scheduleCalender.set(Calendar.MINUTE, scheduleMinute);
			
			ScheduleTime = scheduleCalender.getTimeInMillis();

			// current time
			String currentParts[] = strCurrentTime.split(":");
			int currentHour = Integer.parseInt(currentParts[0].toString());
			String mmstr = "";
			int mm;
			// The AM or PM marker and spaces are stripped from the minute part before parsing: "15
			// PM" gives 15.
			if(currentParts[1].contains("PM")){
				mmstr = currentParts[1].replace("PM", "");
			}
			else if(currentParts[1].contains("AM")){
				mmstr = currentParts[1].replace("AM", "");
			}
			if(mmstr.contains(" "))
			{
				mm = Integer.valueOf(mmstr.replace(" ", ""));
			}
			else{
				mm = Integer.valueOf(mmstr);
			}

			currentCalender.set(Calendar.HOUR, currentHour);
			currentCalender.set(Calendar.MINUTE, mm);
			currentTime = currentCalender.getTimeInMillis();
			
			
			Log.e("HoursCTime", "" + (currentTime / (1000 * 60 * 60)));
			Log.e("MinutesCTime", "" + (currentTime / (1000 * 60)));
			long second = new Date().getSeconds();
			
			Log.e("HoursSTime", "" + (ScheduleTime / (1000 * 60 * 60)));
			Log.e("MinutesSTime", "" + (ScheduleTime / (1000 * 60)));

			Log.e("Current_seconds_with_date", second+"");
			Log.e("DiffcurrentTime", currentTime+"");
			Log.e("DiffschdeuledTime", ScheduleTime+"");

			
			// Example: schedule 10:30 and current 10:15 give 900,000 ms, which is 900 seconds.
			timeLeft = (ScheduleTime - currentTime);
			Log.e("Diffschdeuledmilli", timeLeft+"");
			
			long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeft);
			Log.e("TimeIn Millisecond", seconds+" === "+second);
			
			// With 20 seconds already gone in the current minute, 900 - 20 = 880 seconds, returned
			// as 880,000 ms.
			timeLeft = secondsDiffrence(second,seconds);

			Log.e("Hours", timeLeft / (1000 * 60 * 60)+"");
			Log.e("Minutes", timeLeft / (1000 * 60)+"");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeLeft;
	}
	
	/**
	 * Subtracts the current seconds from the scheduled seconds and converts the result to
	 * milliseconds.
	 */
	private long secondsDiffrence(long currentSeconds, long sechduleSeconds)
	{
		long seconds = (sechduleSeconds - currentSeconds);
		try {
			Log.e("seconds", seconds+"");
			seconds = TimeUnit.SECONDS.toMillis(seconds);
		} catch (Exception e) {
		}

		
		return  seconds ;
	}
	
	/**
	 * Animation listener whose callbacks are all empty.
	 */
	class MyAnimation implements
			Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}
	}

}
