/*
 * Hosts the main screen: a sliding side menu whose click handlers swap the content frame between
 * fragments or open other activities, a logout confirmation that wipes stored preferences and the
 * favorites database, and back-key handling that checks the shown fragments in a fixed order. When
 * launched with the "favoriteflag" extra, it runs an AsyncTask that posts the user's id to the
 * favorites service, parses the returned routes and saves each route with its stops through the
 * shared FavoriteConnection. The time helpers convert between 24-hour and 12-hour text;
 * Convert24HoursTo12Hours leaves the AM/PM marker in a field that callers read right after the
 * call, so the two steps must stay together on one thread.
 */
package com.net.mail.brand.mailcarrier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.GetFavoriteBean;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.AddToFavoriteDB;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.util.AlarmSharedPreferences;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.GetFavoriteData;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements
		Utility.NoticeDialogListener {
	private SlidingMenu menu;
	private MenuFragment menuFragment;
	private HomeFragment homeFragment;
	private NewHomeFragment newHomeFragment;
	private MyFavoritesFragment myFavoritesFragment;
	private FragmentManager fManager;
	/**
	 * changeContentView tags every content fragment with TAG_FRAGMENT, so a lookup by this tag
	 * returns whichever content fragment is currently shown; TAG_FRAGMENT2 marks the menu frame,
	 * and TAG_FRAGMENT3 is only looked up, never added, in this class.
	 */
	private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
	private static final String TAG_FRAGMENT2 = "TAG_FRAGMENT2";
	private static final String TAG_FRAGMENT3 = "TAG_FRAGMENT3";
	private AlarmSharedPreferences alarmpreferences;
	private MailCarrierSharedPrefrence mSharedPrefrence;
	private MyRestoreFavoriteData restoreFavoriteData;
	/**
	 * Static and reassigned on each onCreate; the favorites task reaches it through
	 * HomeActivity.con when it saves routes.
	 */
	private static FavoriteConnection con;
	/**
	 * Holds the stops of one route at a time: onPostExecute clears it at the start of each route
	 * before refilling it.
	 */
	private ArrayList<Addroute> searchdata;
	private String routeid;
	/**
	 * Public and static; reset to false whenever the back key returns the content frame to
	 * newHomeFragment.
	 */
	public static boolean flag = false;
	private String TAG = "Home Activity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		alarmpreferences = new AlarmSharedPreferences(HomeActivity.this);
		mSharedPrefrence = new MailCarrierSharedPrefrence(HomeActivity.this);
		menu = new SlidingMenu(this);
		con = new FavoriteConnection(this);
		searchdata = new ArrayList<Addroute>();
		menu.setMenu(R.layout.menu_frame);
		menu.setTouchModeAbove(0);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

		menuFragment = new MenuFragment();
		newHomeFragment = new NewHomeFragment();
		homeFragment = new HomeFragment();
		myFavoritesFragment = new MyFavoritesFragment();
		fManager = getSupportFragmentManager();
		// The menu fragment is placed once under TAG_FRAGMENT2, the tag onKeyDown later uses to
		// find it.
		fManager.beginTransaction()
				.replace(R.id.menu_frame, menuFragment, TAG_FRAGMENT2).commit();
		changeContentView(newHomeFragment);
		// Any stored counter at most 1, such as 0, is set to 1 with a gap of 5; a counter of 2 or
		// more keeps its saved gap.
		if (alarmpreferences.getAlarmCounter() <= 1) {
			alarmpreferences.setAlarmCounter(1);
			alarmpreferences.setGapOfAlarm(5);
		}
		Log.e(TAG, "+++++++++++++OnCreate()+++++++++++++++");
		// The launching intent must carry an extras bundle, since getExtras() is dereferenced
		// directly; a missing "favoriteflag" key counts as false.
		boolean favoriteflag = getIntent().getExtras().getBoolean(
				"favoriteflag", false);
		if (favoriteflag) {
			try {
				restoreFavoriteData = new MyRestoreFavoriteData(
						HomeActivity.this,
						WebserviceConfig.MYFAVORITES);
				// The task's work runs off the UI thread; any exception while creating or starting
				// it is swallowed and no favorites are restored.
				restoreFavoriteData.execute();
			} catch (Exception ex) {

			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.e(TAG, "+++++++++++++OnCreate()+++++++++++++++");

	}

	public void clickShowMenu(View view) {
		hideKeyBoard();
		try {
			// Pauses the UI thread for 200 ms between hiding the keyboard and opening the menu.
			Thread.sleep(200);
		} catch (Exception ex) {

		}
		menu.showMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private void changeContentView(Fragment contentFragment) {
		// If the fragment is already attached, the replace is skipped, but showContent still
		// closes the menu; commitAllowingStateLoss lets the swap go ahead even after the activity
		// state was saved, as can happen when the delayed favorites thread posts it.
		if (!contentFragment.isAdded())
		fManager.beginTransaction()
				.replace(R.id.content_frame, contentFragment, TAG_FRAGMENT)
				.commitAllowingStateLoss();
		menu.showContent();
	}

	public void clickHome(View view) {
		menu.toggle();
		changeContentView(newHomeFragment);

		hideKeyBoard();
	}

	public void clickfavorites(View view) {
		hideKeyBoard();
		// The worker thread waits 500 ms and then posts the fragment swap to the UI thread, so
		// menu.toggle below runs first without waiting.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					// Fragments and views change on the UI thread only.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							changeContentView(myFavoritesFragment);
						}
					});

				} catch (Exception ex) {

				}

			}
		}).start();

		menu.toggle();
		hideKeyBoard();
	}

	public void clickchangepassword(View view) {
		startActivity(new Intent(HomeActivity.this, ChangePasswordActivity.class));
		menu.toggle();
		hideKeyBoard();
	}

	public void alarmSetting(View view) {
		startActivity(new Intent(HomeActivity.this, Alarmsetting.class));
		menu.toggle();
	}

	public void clicklogout(View view) {
		menu.toggle();
		// The activity is passed as both context and listener, so OK and Cancel land in
		// onDialogPositiveClick and onDialogNegativeClick below.
		Utility.showAlertOKCancel(getResources().getString(R.string.LOGOUT),
				HomeActivity.this, HomeActivity.this);
		hideKeyBoard();
	}

	public void clickContactUs(View view) {
		menu.toggle();
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(
				android.content.Intent.EXTRA_EMAIL,
				new String[] { "support@app.example" });
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Queries");
		email.putExtra(Intent.EXTRA_TEXT, "Type Message");
		// message/rfc822 limits the chooser to email clients
		email.setType("message/rfc822");

		startActivity(Intent.createChooser(email, "Choose an Email client :"));

		hideKeyBoard();
	}

	public void clickAppInfo(View view) {
		menu.toggle();
		startActivity(new Intent(HomeActivity.this, AppInfo.class));
		hideKeyBoard();
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		dialog.dismiss();

		// Logout clears stored preferences and deletes the favorites database, then starts the
		// login screen in a fresh task so the back key cannot return here.
		mSharedPrefrence.clearPrefRence();
		deleteDatabase(AddToFavoriteDB.DBNAME);
		Intent i = new Intent(HomeActivity.this, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		dialog.dismiss();

	}

	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so the method
		// returns at once.
		View v = getCurrentFocus();
		if (v == null) {
			return;
		} else {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("Status", "");
		Log.e(TAG, "+++++++++++++OnResume()+++++++++++++++");
		hideKeyBoard();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.e(TAG, "+++++++++++++OnStart()+++++++++++++++");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key leaves a page or the app; other keys, such as volume, keep their use.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);

		// Checks run in order: search route, favorites, home form, then menu; each sits in its own
		// try, so a missing fragment (null) or one of another type (ClassCastException) falls
		// through to the next check. Returning false after switching to newHomeFragment leaves the
		// event unconsumed; when the search route refuses, finish() is called and the later checks
		// still run.
		try {
			SearchRoute searchRouteFragment = (SearchRoute) getSupportFragmentManager()
					.findFragmentByTag("TAG_FRAGMENT1");

			if (searchRouteFragment.allowBackPressed()) {
				changeContentView(newHomeFragment);
				flag = false;
				return false;
			} else {
				finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// The cast succeeds only when MyFavoritesFragment is the content fragment currently
			// shown under TAG_FRAGMENT.
			MyFavoritesFragment favoritesFragment = (MyFavoritesFragment) getSupportFragmentManager()
					.findFragmentByTag("TAG_FRAGMENT");

			if (favoritesFragment.allowBackPressed()) {
				changeContentView(newHomeFragment);
				flag = false;
				return false;
			} else {
				finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			HomeFragment searchFormFragment = (HomeFragment) getSupportFragmentManager()
					.findFragmentByTag("TAG_FRAGMENT3");

			if (searchFormFragment.allowBackPressed()) {
				changeContentView(newHomeFragment);
				flag = false;
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			Fragment menuFrameFragment = getSupportFragmentManager().findFragmentByTag(
					"TAG_FRAGMENT2");

			// When NeedUpdateNew.routeStart is true and the menu fragment is present, the task is
			// sent to the background and the key is consumed; otherwise the activity finishes.
			if (NeedUpdateNew.routeStart == true) {
				Log.e(TAG, "+++++++++++++If+++++++++++++++++");
				if (menuFrameFragment.getTag().equals("TAG_FRAGMENT2")) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						moveTaskToBack(true);
						return true;
					} else
						return super.onKeyDown(keyCode, event);
				}

			} else {
				Log.e(TAG, "+++++++++++++Else+++++++++++++++++");
				finish();
			}
		} catch (Exception ex) {

		}

		// Reached when no earlier branch returned, leaving the key to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Written by Convert24HoursTo12Hours and read by the favorites task right after each call to
	 * build the "hh:mm AM" text.
	 */
	private String AMPM;

	// Converting 24 Hours to 12 hours formate
	public String Convert24HoursTo12Hours(int hour, int minute) {
		try {
			// Only hour and minute are set on today's calendar, so the lenient calendar rolls
			// values over: hour 25 becomes 1 AM of the next day.
			Calendar dateadd = Calendar.getInstance();
			dateadd.set(Calendar.HOUR_OF_DAY, hour);
			dateadd.set(Calendar.MINUTE, minute);
			if (dateadd.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";

			} else if (dateadd.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";

			}

			// Calendar.HOUR gives 0 for midnight and noon, which becomes 12; for example (13, 5)
			// yields HOUR 1, "01:05" and AMPM "PM", while (0, 30) yields "12:30" with "AM".
			hour = Integer.parseInt(((dateadd.get(Calendar.HOUR) == 0 ? "12"
					: dateadd.get(Calendar.HOUR) + " ")).trim());
			minute = dateadd.get(Calendar.MINUTE);
		} catch (Exception ex) {
			Log.e("eeeeeeeeeeeeeeeeee", ex.getMessage());
		}
		// On an exception the untouched inputs are formatted and AMPM keeps whatever value it held
		// before.
		return onTimeSe(hour, minute);
	}

	// Formats hours and minutes as zero-padded hh:mm
	public String onTimeSe(long hh, long mm) {
		StringBuilder sb = new StringBuilder();

		// Values from 0 to 9 get a leading zero: (7, 5) gives "07:05", while (12, 30) gives
		// "12:30".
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

	// Convert 12 Hours formate to 24 Hours formate
	public String Convert12HoursTo24HoursForNextRow(String Time) {
		int hh = 0, mm = 0;
		try {

			// Parses 12-hour text such as "02:30 PM" into hours 14 and minutes 30, giving "14:30";
			// on a parse failure both stay 0 and "00:00" is returned.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			Date date = parseFormat.parse(Time);
			hh = date.getHours();
			mm = date.getMinutes();
		} catch (Exception ex) {
			Log.e("eeeeeeeeeeeeeeeeee", ex.getMessage());
		}
		return onTimeSe(hh, mm);
	}

	/** Asyntask For get Favorite Data */
	class MyRestoreFavoriteData extends AsyncTask<String, Integer, String>
			implements Utility.NoticeDialogListener {
		boolean error = false;
		Context ct;
		String url;
		ProgressDialog pDialog;
		/**
		 * One entry per favorite route, filled in the first pass of onPostExecute and indexed by r
		 * in the second.
		 */
		ArrayList<SearchListData> favodata;
		GetFavoriteBean getBean;

		public MyRestoreFavoriteData(Context context, String url) {
			this.ct = context;
			this.getBean = new GetFavoriteBean();
			this.url = url;
			favodata = new ArrayList<SearchListData>();
		}

		@Override
		protected void onPreExecute() {
			Log.e(TAG,
					"+++++++++++++MyRestoreFavoriteDataonPreExecute()+++++++++++++++");
			pDialog = new ProgressDialog(ct);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			Log.e(TAG,
					"+++++++++++++MyRestoreFavoriteDatadoInBackground+++++++++++++++");
			// Always asks for page 1 with a limit of 10 sorted by date, so only that first page is
			// restored.
			getBean.setUserId(mSharedPrefrence.getUserId());
			getBean.setLimit("10");
			getBean.setPage("1");
			getBean.setSortBy("date");
			return GetFavoriteData.POST(url, getBean);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("result_fav", result);
			try {
				pDialog.dismiss();
				int statusCode = GetStatusCode.getStatusCode(result);
				// Status 0 shows an alert, status 1 goes on to parse the routes, and any other
				// code returns silently; the dialog is dismissed before any of these.
				switch (statusCode) {
				case 0:
					Log.d("eeeeeeeeemmmmmmptry", statusCode + "");
					Utility.showAlert("User id is empty", HomeActivity.this,
							MyRestoreFavoriteData.this);
					return;
				case 1:
					break;
				default:
					return;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}

			// First pass: a missing key in any route aborts the whole method, so nothing is saved.
			try {
				JSONObject jObject = new JSONObject(result);
				JSONArray favoritearray = jObject.getJSONArray("Routes");
				for (int i = 0; i < favoritearray.length(); i++) {
					SearchListData favoriteRoute = new SearchListData();
					JSONObject jsonObject = favoritearray.getJSONObject(i);
					JSONObject objdetails = jsonObject
							.getJSONObject("Route");
					routeid = objdetails.getString("routeId");
					String zipcode = objdetails.getString("zipcode");
					String routeType = objdetails
							.getString("routeType");
					String routeNumber = objdetails
							.getString("routeNumber");
					String userId = objdetails.getString("userId");
					String created = objdetails.getString("created");
					String sheduledTime = objdetails
							.getString("sheduledTime");
					JSONObject user = objdetails
							.getJSONObject("User");
					String firstName = user.getString("firstName");
					String lastName = user.getString("lastName");

					favoriteRoute.setRouteId(routeid);
					favoriteRoute.setZipcode(zipcode);
					favoriteRoute.setRouteType(routeType);
					favoriteRoute.setRouteNumber(routeNumber);
					favoriteRoute.setUserId(userId);
					favoriteRoute.setCreated(created);
					favoriteRoute.setSheduledTime(sheduledTime);
					favoriteRoute.setFirstName(firstName);
					favoriteRoute.setLastName(lastName);
					favoriteRoute.setFavorite(1);
					Log.e(TAG,
							"+++++++++++++MyRestoreFavoriteDataonPostExecute+++++++++++++++");
					favodata.add(favoriteRoute);// Adding route data into model list
				}
			} catch (Exception exp) {
				return;
			}

			// Second pass re-parses the response for route r and builds its stops: the first stop
			// takes dlType[0] with the route-level address, location and time; then dlType[k+1] is
			// paired with index k of the other dl arrays. With three dlType entries this gives the
			// main stop plus two from dlAddress[0] and dlAddress[1].
			for (int r = 0; r < favodata.size(); r++) {
			searchdata.clear();
			try {
				JSONObject jObj = new JSONObject(result);
				JSONArray jArray = jObj.getJSONArray("Routes");
				JSONObject routeObject = jArray.getJSONObject(r);
				JSONObject routeDetails = routeObject.getJSONObject("Route");
				JSONArray dlType = routeDetails.getJSONArray("dlType");
				JSONArray dlAddress = routeDetails.getJSONArray("dlAddress");
				JSONArray dlLocation = routeDetails.getJSONArray("dlLocation");
				JSONArray dlSheduledTime = routeDetails
						.getJSONArray("dlSheduledTime");
				JSONArray dlSheduledInterval = routeDetails
						.getJSONArray("dlSheduledInterval");
				routeDetails.getString("routeType");
				routeDetails.getString("created");
				Addroute routeLine = new Addroute();
				routeLine.setType(dlType.getString(0));
				String address = routeDetails.getString("address").trim();
				String lcation = routeDetails.getString("location");// location
				// A JSON null read with getString arrives as the text "null" and is stored as an
				// empty address.
				if (address.equals("null")) {
					routeLine.setAddress("");
				} else {
					routeLine.setAddress(address);
				}
				routeLine.setLocation(lcation);
				String sheduletm = routeDetails.getString("sheduledTime");
				if (sheduletm == null) {
					routeLine.setSheduledTime("");
				} else {
					try {

						// The route-level time is 24-hour "HH:mm" text, so "14:05" is stored as
						// "02:05 PM".
						String[] hhmm = sheduletm.split(":");
						String timein12hours = Convert24HoursTo12Hours(
								Integer.parseInt(hhmm[0].toString()),
								Integer.parseInt(hhmm[1].toString()));
						routeLine.setSheduledTime(timein12hours + " "
								+ AMPM);
					} catch (Exception ex) {
						Log.e("----------------Time--------------",
								ex.getMessage());
					}
				}
				searchdata.add(routeLine);
				for (int k = 0; k < dlType.length() - 1; k++) {
					routeLine = new Addroute();
					routeLine.setType(dlType.getString(k + 1));

					if (dlAddress.getString(k).toString() == null) {
						routeLine.setAddress("");
					} else {
						routeLine.setAddress(dlAddress.getString(k));
					}

					routeLine.setLocation(dlLocation.getString(k));
					sheduletm = dlSheduledTime.getString(k);
					// An empty stop time leaves both time and interval blank; the interval is set
					// only after the time converts without error.
					if (sheduletm.equals("")) {
						routeLine.setSheduledTime("");
						routeLine.setInterval("");
					} else {
						try {
							// Stop times are 12-hour text: "02:30 PM" becomes "14:30", its minute
							// part is cut to two characters, and it is rebuilt as "02:30 PM".
							String time = Convert12HoursTo24HoursForNextRow(sheduletm);
							String[] hhmm = time.split(":");

							String timein12hours = Convert24HoursTo12Hours(
									Integer.parseInt(hhmm[0].toString()),
									Integer.parseInt(hhmm[1].toString()
											.substring(0, 2)));
							routeLine.setSheduledTime(timein12hours + " "
									+ AMPM);
							routeLine
									.setInterval(dlSheduledInterval.getString(k));
						} catch (Exception ex) {
							Log.d("===============Time================",
									ex.getMessage());
						}
					}
					searchdata.add(routeLine);
				}
			} catch (Exception ex) {

			}

			try {
				// The route row is inserted alone from a one-element list, and its stops are
				// inserted under the integer route id only if that insert returned true. Since
				// searchdata is cleared before parsing, a parse failure part way leaves only the
				// stops read so far, and those are what get saved; errors here are swallowed so
				// the loop moves on to the next route.
				boolean inserted = HomeActivity.con.insertDataRoute(new ArrayList<SearchListData>(favodata.subList(r, r + 1)));
				if (inserted) {
					inserted = HomeActivity.con.insertData(searchdata,
							Integer.parseInt(favodata.get(r).getRouteId()));
				}
				if (inserted) {
					Log.e("++++++++++++++++++++++++++++++++",
							"Favorite data inserted");
				}
			} catch (Exception ex) {

			}
			}
		}

		/**
		 * The "User id is empty" alert passes this task as listener, and its callbacks take no
		 * action.
		 */
		@Override
		public void onDialogPositiveClick(DialogInterface dialog) {

		}

		@Override
		public void onDialogNegativeClick(DialogInterface dialog) {

		}

	}// End Asyntask
}
