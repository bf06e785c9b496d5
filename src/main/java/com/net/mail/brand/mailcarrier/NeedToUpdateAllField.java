/*
 * Shows the scan points of one route as editable rows and saves them back to a web service.
 * onCreate reads routeId, zipcode and routeno from the launching intent and starts NeedUpdateTask,
 * which posts the route id and turns the JSON reply into Addroute rows in scanPoints. That same
 * list backs the row adapter, so rows inserted by the Add button appear after
 * notifyDataSetChanged. Save checks that every row has a scheduled time. AddRouteDetailsTask then
 * sends row 0 as the route's own fields and the remaining rows as parallel dl arrays, and on
 * success the user can start the route, which schedules alarms from the rows, or go home. Times
 * are shown as 12-hour "hh:mm AM/PM" and converted by the helpers at the end, which pass the AM/PM
 * part through the shared AMPM field.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.util.AlarmSettingPanel;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.UIUtil;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.NeedUpdateParser;
import com.net.mail.brand.webservicecconstant.WebServiceMethodClass;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own alert listener, so the OK button of every Utility.showAlert here comes
 * back to onDialogPositiveClick.
 */
public class NeedToUpdateAllField extends Activity implements
		Utility.NoticeDialogListener {
	private TextView txtnedtoupdatetaphere, txtdate,txtrouteno,txtzipcode;
	private NeedToUpdateAllRowAdapter nToUpdateAllRowAdapter;
	private ImageView addtifavorite;
	private AddfavoriteBean addBean;
	private MailCarrierSharedPrefrence mSharedPrefrence;
	/**
	 * One row list serves the whole screen: the load fills it, the adapter shows it, the Add
	 * button inserts into it and the save reads it. Row 0 is the route's own scan point.
	 */
	private ArrayList<Addroute> scanPoints;
	private AddRouteDetailsTask addtask;
	private AddFavorite addFavoriteTask;
	private Addroute route, scanPoint;
	private SearchListData sl;
	private ArrayList<String> data;
	/**
	 * routeType is set only from the loaded reply and is sent back unchanged by the save.
	 */
	private String routeId, zipCode, routeNo,routeType;
	private NeedUpdateTask needTask;
	private SearchListData searchList;
	private ListView needtoupdatelist;
	/**
	 * Read by onDialogPositiveClick: true lets an alert's OK close the screen, as it does for the
	 * -1 and -2 replies to a save.
	 */
	private boolean finishOnAlertOk=true;
	private SharedPreferences alarmSharedflag;
	private AlarmSettingPanel alSettingPanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeView();
		Bundle extras = getIntent().getExtras();
		// With no extras, the first getString throws into the empty catch and the load is never
		// started; a missing key only leaves that field null.
		try {
			routeId = extras.getString("routeId");
			zipCode = extras.getString("zipcode");
			routeNo = extras.getString("routeno");

			needTask = new NeedUpdateTask(
					WebserviceConfig.ROUTEDETAILS);
			needTask.execute();

		} catch (Exception e) {
		}
		setContentView(R.layout.activity_need_to_update_all_field);
		needtoupdatelist = (ListView) findViewById(R.id.needtoUpdateAllRowList);
		txtrouteno = (TextView) findViewById(R.id.txtroute);
		txtzipcode = (TextView) findViewById(R.id.txtzip);
		txtrouteno.append(routeNo);
		txtzipcode.append(zipCode);
		// Holds the alarmflag value that is read when a saved route is started.
		alarmSharedflag=getSharedPreferences("alarmValue", MODE_MULTI_PROCESS);
		findViewById(R.id.btnAddScanPoint).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The list is capped at 30 rows; adds beyond that only show a toast.
						if (scanPoints.size() == 30) {
							Toast.makeText(getApplicationContext(),
									"Maximum row is added", Toast.LENGTH_SHORT)
									.show();
						} else {
							route = new Addroute();
							route.setType("Address");
							route.setAddress("");
							route.setLocation("");
							route.setSheduledTime("");
							route.setInterval("");
							// New scan points are inserted before the last two rows; into a list of
							// fewer rows, at its start.
							if (scanPoints.size() == 5) {
								scanPoints.add(3, route);
								
							} else {
								// For example, with 4 rows the new row goes to index 2 and with 1
								// row to index 0, because max keeps the index from going negative.
								scanPoints.add(Math.max(scanPoints.size() - 2, 0), route);
								
							}
							// The adapter holds this same list, so notifying it is enough to show
							// the new row.
							nToUpdateAllRowAdapter.notifyDataSetChanged();
						}
					}
				});
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only this tap's own validation or connection alert below keeps the screen open.
				finishOnAlertOk = true;
				if (Utility.checkInternetConnection(NeedToUpdateAllField.this)) {
					// The list count equals the adapter's row count, which is the size of scanPoints.
					int row = needtoupdatelist.getCount();
					for (int i = 0; i < row; i++) {
						// TextUtils.isEmpty also treats a null time as empty.
						if (TextUtils.isEmpty(scanPoints.get(i)
								.getSheduledTime())) {
							Utility.showAlert(
									"Please fill all scheduled scan points",
									NeedToUpdateAllField.this,
									NeedToUpdateAllField.this);
							// A false flag keeps onDialogPositiveClick from finishing the screen
							// when this alert is dismissed. The next tap on Save sets it back to true.
							finishOnAlertOk=false;
							return;
						}
					}
					addtask = new AddRouteDetailsTask(
							WebserviceConfig.ADD_ROUTE_DETAILS);
					addtask.execute();
				} else {
					Utility.showAlert(
							getResources().getString(R.string.INTERNET_NOT_AVAILABLE),
							NeedToUpdateAllField.this, 
							NeedToUpdateAllField.this);
					finishOnAlertOk=false;
				}
			}
		});
		findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	public void initializeView() {
		// Created before the load task runs, so the task's onPostExecute always has a list to add
		// to.
		scanPoints = new ArrayList<Addroute>();
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		txtnedtoupdatetaphere = (TextView) findViewById(R.id.txtneedtoupdatetaphere);
		needtoupdatelist = (ListView) findViewById(R.id.needtoUpdateList);
		addtifavorite = (ImageView) findViewById(R.id.txtaddtofavorote);
		txtdate = (TextView) findViewById(R.id.txtdated);
		addBean = new AddfavoriteBean();
	}

	/**
	 * Loads the route detail for routeId and fills scanPoints, one row per scan point.
	 */
	public class NeedUpdateTask extends AsyncTask<String, Integer, String> {
		String date;
		/**
		 * Not cancelable, so the user waits until onPostExecute dismisses it.
		 */
		ProgressDialog pDialog;
		/**
		 * Set only when the POST throws; onPostExecute then shows a toast and attaches no adapter.
		 */
		boolean error = false;
		String url;

		public NeedUpdateTask(String url) {
			this.url=url;
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NeedToUpdateAllField.this);
			pDialog.setCancelable(false);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				searchList = new SearchListData();
				searchList.setRouteId(routeId);
				// The request carries only the route id.
				response = NeedUpdateParser.POST(this.url, searchList);
			} catch (Exception e) {
				error = true;
				response = e.getMessage();
			}
			return response;
		}

		@Override
		protected void onCancelled() {
			// Both cancel paths end in the one-argument form, which drops the request object.
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {
			searchList = null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (error) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_SHORT).show();
				pDialog.dismiss();
			} else {
				pDialog.dismiss();
				try {
					// Status 0 shows a message dialog, 1 builds the rows and -2 only logs. In
					// every non-error case the adapter is still attached below over whatever rows
					// exist.
					int statusCode = GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee", statusCode + "");
					if (statusCode == 0) {
						UIUtil.showMsgDialog(NeedToUpdateAllField.this,
								"Message", "Enter Email ID");
						Log.d("eeeeeeeeemmmmmmptry", statusCode + "");
					}
					else if (statusCode == 1) {
						

						JSONObject jObject = new JSONObject(result);

						JSONObject routeObject = jObject.getJSONObject("Route");
						// The route data sits inside a "Route" object nested in another "Route"
						// object.
						JSONObject rouObject= routeObject.getJSONObject("Route");

							// dlType has one entry per row including row 0. The other dl arrays
							// have one entry per later row, so dl index i belongs to row i+1.
							JSONArray dlType = rouObject.getJSONArray("dlType");
							JSONArray dlAddress = rouObject
									.getJSONArray("dlAddress");

							JSONArray dlLocation = rouObject
									.getJSONArray("dlLocation");
							JSONArray dlSheduledTime = rouObject
									.getJSONArray("dlSheduledTime");

							JSONArray dlSheduledInterval = rouObject
									.getJSONArray("dlSheduledInterval");

							routeType = rouObject.getString("routeType");

						date= rouObject.getString("created");
							// Row 0 takes its type from dlType[0], but its address, location and
							// time come from the route object itself.
							scanPoint = new Addroute();
							
					
							scanPoint.setType(dlType.getString(0));

							String address = rouObject.getString("address").trim();
							String location = rouObject.getString("location");
							// A JSON null address is read as the text null and shown as empty.
							if (address.equals("null")) {
								scanPoint.setAddress("");
							} else {
								scanPoint.setAddress(address);
							}
							scanPoint.setLocation(location);

							
							String sheduletm = rouObject.getString("sheduledTime");
							if (sheduletm == null) {
								scanPoint.setSheduledTime("");
							} else {

								try {
									// The route's own time is 24-hour "HH:mm". For example,
									// "13:05" gives 13 and 5, which is shown as "01:05 PM".
									String[] hhmm = sheduletm.split(":");
									String timein12hours = Convert24HoursTo12Hours(
											Integer.parseInt(hhmm[0]),
											Integer.parseInt(hhmm[1]));

									// AMPM is the field that Convert24HoursTo12Hours has just set,
									// so it must be read right after that call.
									scanPoint.setSheduledTime(timein12hours
											+ " " + AMPM);

								} catch (Exception e) {
									Log.e("----------------Time--------------",
											e.getMessage());
								}

							}
							scanPoints.add(scanPoint);
						// With a dlType of length 4, this adds rows 1 to 3, each built from dl
						// index i and dlType index i+1.
						for (int i = 0; i < dlType.length() - 1; i++) {
							

							scanPoint = new Addroute();
							scanPoint.setType(dlType.getString(i + 1));

							if (dlAddress.isNull(i)) {
								scanPoint.setAddress("");
							} else {
								scanPoint.setAddress(dlAddress.getString(i));
							}
							scanPoint.setLocation(dlLocation.getString(i));
							
							sheduletm = dlSheduledTime.getString(i);
							if (sheduletm.equals("")) {
								scanPoint.setSheduledTime("");
								scanPoint.setInterval("");
							} else {
								try {
									// Later rows arrive in 12-hour form and are normalised through
									// 24 hours and back, e.g. "01:05 PM" becomes "13:05" and then
									// "01:05 PM"; substring keeps two minute digits.
									String[] hhmm = Convert12HoursTo24HoursForNextRow(
											sheduletm).split(":");
									String timein12hours = Convert24HoursTo12Hours(
											Integer.parseInt(hhmm[0]),
											Integer.parseInt(hhmm[1]
													.substring(0, 2)));

									scanPoint.setSheduledTime(timein12hours
											+ " " + AMPM);

									// The interval is kept only when the time converts. A row
									// whose conversion throws keeps neither value but is still
									// added.
									scanPoint.setInterval(dlSheduledInterval
											.getString(i));

								} catch (Exception e) {
									Log.d("===============Time================",
											e.getMessage());
								}
							}
							scanPoints.add(scanPoint);
						}
					

					} else if (statusCode == -2) {
						Log.d("eeeeeeeeeeemmmmmmmmmmmmm", statusCode + "");

					}
				} catch (Exception e) {
					// A parse failure keeps the rows already added and still falls through to
					// attaching the adapter.
					e.printStackTrace();
				}

				try {
					nToUpdateAllRowAdapter = new NeedToUpdateAllRowAdapter(
							NeedToUpdateAllField.this, scanPoints);
					needtoupdatelist.setAdapter(nToUpdateAllRowAdapter);
				} catch (Exception e) {
					Log.e("EEEEEEEEEEEEEEEEEEEEEEEEEEE", e.getMessage());
				}

			}
			// The request object is dropped on both the error and the success path.
			searchList = null;

		}

	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		// After a validation or connection alert from Save the flag is false, so OK only closes
		// the alert.
		if(finishOnAlertOk){
		finish();}
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {

	}

	/* ------------------------- Object for addroute details ---------------- */

	public class AddRouteDetailsTask extends AsyncTask<String, Integer, String> {
		WebServiceMethodClass net;
		ProgressDialog pDialog;
		boolean error = false;
		/**
		 * Request body, filled in doInBackground from the screen fields and the rows.
		 */
		Addroute addroute;
		String url;
		public AddRouteDetailsTask(String url) {
			this.url=url;
			net = new WebServiceMethodClass();
			addroute = new Addroute();
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NeedToUpdateAllField.this);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Loading....");
			pDialog.show();
			pDialog.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			
			try {
				addroute.setRouteId(routeId);
				addroute.setZipcode(zipCode);
				addroute.setRouteType(routeType);
				addroute.setRouteNumber(routeNo);
				int row = needtoupdatelist.getCount();
				String[] dladdress = new String[row - 1];
				String[] labellocation = new String[row - 1];
				String[] schedulescanpoint = new String[row - 1];
				String[] scheduledinterval = new String[row - 1];
				// This mirrors the load: dltype holds every row, the other arrays skip row 0. With
				// 4 rows, dltype has length 4 and the rest length 3. With no rows, the size -1
				// throws and error is set.
				String[] dltype=new String[row];
				// The first row goes into the route itself, the rest into the dl arrays
				for (int i = 0; i < row; i++) {
					
					// Row 0 sends its time converted to 24-hour, e.g. "01:05 PM" becomes "13:05".
					// Later rows send their 12-hour text as shown.
					if(i==0){
						dltype[i]=scanPoints.get(i).getType();
						addroute.setAddress(scanPoints.get(i).getAddress());
						addroute.setLocation(scanPoints.get(i).getLocation());
						addroute.setSheduledTime(Convert12HoursTo24HoursForNextRow(scanPoints.get(i).getSheduledTime()));
						
					}else 
					{
						
						// Null fields go out as empty strings, so every array slot is filled.
						if(scanPoints.get(i).getType()!= null){
							dltype[i]=scanPoints.get(i).getType();
						}else{
							dltype[i]="";
						}
						if (scanPoints.get(i).getAddress() != null) {
							
							// The dl arrays are shifted by one: row i fills slot i-1.
							dladdress[i-1] = scanPoints.get(i).getAddress();
						} else {
							dladdress[i-1] = "";
						}
						if (scanPoints.get(i).getLocation() != null) {
							labellocation[i-1] = scanPoints.get(i).getLocation();
							} else {
								labellocation[i-1] = "";
						}
						if (scanPoints.get(i).getSheduledTime() != null) {
							schedulescanpoint[i-1] = scanPoints.get(i).getSheduledTime();
						} else {
							schedulescanpoint[i-1] = "";
						}
						if (scanPoints.get(i).getInterval() != null) {
							scheduledinterval[i-1] = scanPoints.get(i).getInterval();
						} else {
							scheduledinterval[i-1] = "";
							}
						}
					
					}
				addroute.setDltype(dltype);
				addroute.setDlAddress(dladdress);
				addroute.setDlLocation(labellocation);
				addroute.setDlSheduledTime(schedulescanpoint);
				addroute.setDlSheduledInterval(scheduledinterval);
				// The user id comes from the app's shared preferences.
				addroute.setUserId(mSharedPrefrence.getUserId());
				response = AddRouteParser.POST(url, addroute);
				// POST gives "" when the request fails, e.g. with no network.
				error = response.length() == 0;
			}
			
		 catch (Exception e) {
			error = true;
			response = e.getMessage();
		}

		return response;
	}

	@Override
	protected void onCancelled() {
		onCancelled(null);
	}

	@Override
	protected void onCancelled(String result) {
		// Cancelling or finishing clears the activity's reference to this task.
		addtask = null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before any branch, so it also closes on error, which a toast tells.
		pDialog.dismiss();
		if (!error) {
			try {
				// Status 1 offers start or home, -1 and -2 show alerts whose OK closes the screen,
				// and 0 or any other code only logs.
				int statusCode = GetStatusCode.getStatusCode(result);
				Log.e("Codeeeeeeeeeeeeeeee", statusCode + "");

				if (statusCode == 0) {

					Log.d("eeeeeeeeemmmmmmptry", statusCode + "");

				} else if (statusCode == -1) {
					Utility.showAlert(getResources().getString(R.string.INCORRECT_USERNAME_PASSWORD), NeedToUpdateAllField.this, NeedToUpdateAllField.this);
					
				}

				else if (statusCode == 1) {
					Log.d("dddddddddddddone", statusCode + "");
					
					// This success dialog sets no cancelable flag of its own, and only its two
					// buttons navigate away.
					AlertDialog.Builder ab=new AlertDialog.Builder(NeedToUpdateAllField.this);
					ab.setTitle(getResources().getString(R.string.app_name));
					ab.setMessage("Route saved successfully");
					ab.setPositiveButton("Start route", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The alarm list gets copies holding only type, address and scheduled
							// time.
							ArrayList<Addroute> list=new ArrayList<Addroute>();
							for(int i=0;i<scanPoints.size();i++){
								try{
								Addroute routetime=new Addroute();
								// A row with a null type throws on toString; it is logged and left
								// out of the alarm list.
								if(TextUtils.isEmpty((scanPoints.get(i).getType().toString()))){
									routetime.setType("");	
								}else{
									routetime.setType(scanPoints.get(i).getType().toString());
								}
							
								
								// The address is copied only when it is non-empty; otherwise the
								// copy keeps its default.
								if(!TextUtils.isEmpty(scanPoints.get(i).getAddress().toString())){
									routetime.setAddress(scanPoints.get(i).getAddress().toString());
								}
								routetime.setSheduledTime(scanPoints.get(i).getSheduledTime().toString());
								list.add(routetime);
								
								}catch(Exception e)
								{
									Log.e("Time Exception", e.toString());
								}
							}
							// When alarmflag is true, the earlier alarms are cancelled before the
							// new times are set.
							boolean alarmflag=alarmSharedflag.getBoolean("alarmflag", false);
							if(alarmflag){
								alSettingPanel = new AlarmSettingPanel(NeedToUpdateAllField.this,list);
								alSettingPanel.cancelAlarm();
								alSettingPanel.setAlarmForTime();
								}else{
									alSettingPanel = new AlarmSettingPanel(NeedToUpdateAllField.this, list);
									alSettingPanel.setAlarmForTime();
								}
							Intent it= new Intent(NeedToUpdateAllField.this,HomeActivity.class);
							// favoriteflag is passed as false on both navigation paths to
							// HomeActivity.
							it.putExtra("favoriteflag", false);
							startActivity(it);
							finish();
						}
					});
					ab.setNegativeButton("Go to home", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it= new Intent(NeedToUpdateAllField.this,HomeActivity.class);
							it.putExtra("favoriteflag", false);
							startActivity(it);
							finish();
						}
					});
					ab.show();
				}

				else if (statusCode == -2) {
					Log.d("eeeeeeeeeeemmmmmmmmmmmmm", statusCode + "");
					Utility.showAlert(getResources().getString(R.string.USER_NOT_EXIST), NeedToUpdateAllField.this, NeedToUpdateAllField.this);
				} else {
					Log.d("ssssssssssssssssseeeeeeeeeeeeeee", statusCode + "");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getApplicationContext(), "Error",
					Toast.LENGTH_SHORT).show();
		}
		addtask = null;
	}

}

/**
 * Fills rows from the data list of comma-separated strings and attaches a new adapter over
 * scanPoints.
 */
public class NeedUpdateAllRowTask extends AsyncTask<String, Integer, String> {

	ProgressDialog pDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(NeedToUpdateAllField.this);
		pDialog.setCancelable(false);
		pDialog.setTitle("Loading");
		pDialog.setMessage("Please wait...");
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		// Each entry is "type,address,location,scheduledTime,interval"
		for (int i = 0; i < data.size(); i++) {
			Addroute route = new Addroute();

			// Java's split drops trailing empty fields, so each entry needs a non-empty fifth
			// part, or reading fielddata[4] throws.
			String[] fielddata = data.get(i).split(",");

			route.setType(fielddata[0]);
			route.setAddress(fielddata[1]);
			route.setLocation(fielddata[2]);
			route.setSheduledTime(fielddata[3]);
			route.setInterval(fielddata[4]);
			// Rows are appended to whatever scanPoints already holds, not swapped in for it.
			scanPoints.add(route);
		}
		nToUpdateAllRowAdapter = new NeedToUpdateAllRowAdapter(
				NeedToUpdateAllField.this, scanPoints);
		return "task";
	}

	@Override
	protected void onPostExecute(String result) {
		needtoupdatelist.setAdapter(nToUpdateAllRowAdapter);
		pDialog.dismiss();

	}
}

	/**
	 * Turns "hh:mm AM/PM" into 24-hour "HH:mm", e.g. "01:05 PM" becomes "13:05" and "12:30 AM"
	 * becomes "00:30".
	 */
	public String Convert12HoursTo24HoursForNextRow(String timein12hoursformat) {
		// If parsing fails, hours and minutes stay 0 and the result is "00:00".
		SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		int hours = 0, minutes = 0;
		try {
			Date date = parseFormat.parse(timein12hoursformat);
			// getHours and getMinutes use the default time zone, the same zone the formatter
			// parsed in, so the parsed clock time comes back unchanged.
			hours = date.getHours();
			minutes = date.getMinutes();
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hours, minutes);
	}

	/**
	 * Written by Convert24HoursTo12Hours and read by callers right after, so it holds only the
	 * latest call's result.
	 */
	private String AMPM;

	/**
	 * Converts a 24-hour time to 12-hour "hh:mm" and puts the half of the day in AMPM. For
	 * example, (13, 5) gives "01:05" with PM and (0, 30) gives "12:30" with AM.
	 */
	public String Convert24HoursTo12Hours(int hh, int mm) {
		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}
			// Calendar.HOUR is 0 at midnight and at noon, and both are shown as 12.
			String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12"
					: datetime.get(Calendar.HOUR) + "";
			hh = Integer.parseInt(strHrsToShow.trim());
			mm = datetime.get(Calendar.MINUTE);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hh, mm);
	}

	// Formats hours and minutes as zero-padded "HH:mm"
	public String onTimeSe(long hh, long mm) {
		StringBuilder sb = new StringBuilder();
		// Values up to 9 get one leading zero, e.g. (7, 5) gives "07:05". Larger values are used
		// as they are.
		if (hh <= 9) {

			sb.append("0" + hh);
		} else {

			sb.append(hh + "");
		}
		sb.append(":");
		if (mm <= 9) {

			sb.append("0" + mm);
		} else {
			sb.append(mm + "");
		}
		return sb.toString();
	}
}
