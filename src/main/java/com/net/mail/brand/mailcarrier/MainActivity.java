/*
 * Shows one Saturday-to-Friday week of regular (RT) and overtime (OT) hours, lets the user set
 * each day's times with a time picker, and computes total hours and earnings from two hourly
 * rates. PrevNextTask fetches the week named by start_date and end_date and fills the fields and
 * totals. LogHoursTask posts the seven days back, and Prev, Next, Save and Back with OK each start
 * it. A week change happens only in LogHoursTask.onPostExecute after a save reports status 1, so
 * serverDates still holds the saved week while the request runs. Totals flow from the day fields
 * through onTimeSet into tv_totalRt and tv_totalOt, then through setTotalEarning into two result
 * labels, whose text after '=' setTotalEarningMoney parses back into tv_totalEarning.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.net.mail.brand.bean.GetHours;
import com.net.mail.brand.bean.Hours;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.Utility.NoticeDialogListener;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.PrevNextParser;
import com.net.mail.brand.webservicecconstant.PrevNextResponse;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the listener for its own dialogs, the day-field clicks and the time picker, so each pick
 * or OK click comes back here and is routed by shared fields such as edit_txt, pickedColumn and
 * backbuttonpress.
 */
public class MainActivity extends Activity implements NoticeDialogListener,
		OnClickListener, TimePickerDialog.OnTimeSetListener {

	/**
	 * tv_mon to tv_sun show days[0] to days[6] in that order, a week that starts on Saturday; the
	 * total labels hold H:MM text that other methods split on ':'.
	 */
	private TextView tv_currentDate, tv_totalRt, tv_totalOt, tv_totalHours,
			tv_totalEarning, tv_mon, tv_fri, tv_tue, tv_sat, tv_thurs, tv_sun,
			tv_wed;

	private ImageView imViewback;

	private ProgressDialog pDialog;

	private Button btn_next, btn_prev, btn_save;

	/**
	 * The 14 day fields hold HH:MM text from the picker or H:MM text from the server; openDialog,
	 * onTimeSet and LogHoursTask read them back by splitting on ':'.
	 */
	private EditText et_rtRate, et_otRate, et_mon_rt, et_tue_rt,
			et_wed_rt, et_thurs_rt, et_fri_rt, et_sat_rt, et_sun_rt,
			et_mon_ot, et_tue_ot, et_wed_ot, et_thurs_ot, et_fri_ot, et_sat_ot,
			et_sun_ot;

	private MailCarrierSharedPrefrence mSharedPrefrence;

	/**
	 * Fetched week totals in minutes, set in PrevNextTask.onPostExecute.
	 */
	private int rt, ot, totalhrs;

	/**
	 * Static, so every instance of this activity shares it; 0 means a save that moves no week.
	 */
	private static int weekChange = 0;
	private static final int PREVIOUS = 1;
	private static final int NEXT = 2;
	private static final int SAVE = 3;
	private static final int BACK = 4;

	/**
	 * onCreate and getNextWeek leave it one day past the shown week; getpreviousweek leaves it on
	 * the shown week's first day.
	 */
	private Calendar calendar;
	private SimpleDateFormat format, serverFormat;

	/**
	 * days holds the MM/dd/yyyy labels; serverDates holds the same dates as yyyy-MM-dd for requests.
	 */
	private String days[], serverDates[];

	/**
	 * Last parsed fetch result; LogHoursTask takes record ids and fallback RT values from it, and
	 * it is null until the first fetch reply is parsed.
	 */
	private GetHours hours;
	private LogHours loghours;
	private PrevNextTask prevNextTask;
	private LogHoursTask loghourstask;

	/**
	 * serverDates[0] and serverDates[6], sent by PrevNextTask as the range to fetch.
	 */
	private String start_date, end_date;

	/**
	 * Cleared when a connectivity check fails before a save.
	 */
	private boolean internateflag = true;

	/**
	 * Default shared preferences holding the RT rate text per week, under "next" for the starting
	 * week and "previous" for the week before it.
	 */
	private SharedPreferences moneyperhours;

	/**
	 * Rate text just read from moneyperhours; an empty value shows as "1.0".
	 */
	String mperhours;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		showHideKeyboard(MainActivity.this, false);

		loghours = new LogHours();

		// Must run before the arrays below and before any field is used, since it looks up every
		// view and creates the preference and dialog objects.
		initilize();

		// Same order as days[], so allrt[i] and allot[i] are the fields for serverDates[i].
		allrt = new EditText[] { et_mon_rt, et_tue_rt, et_wed_rt, et_thurs_rt,
				et_fri_rt, et_sat_rt, et_sun_rt };

		allot = new EditText[] { et_mon_ot, et_tue_ot, et_wed_ot, et_thurs_ot,
				et_fri_ot, et_sat_ot, et_sun_ot };

		calendar = Calendar.getInstance();

		serverFormat = new SimpleDateFormat("yyyy-MM-dd");
		format = new SimpleDateFormat("MM/dd/yyyy");

		// A week here starts on Saturday, so the next line moves to the Saturday on or before
		// today. days[0] and serverDates[0] hold that Saturday and go into tv_mon; days[6] is the Friday.
		calendar.setFirstDayOfWeek(Calendar.SATURDAY);

		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		days = new String[7];
		serverDates = new String[7];

		// Seven steps from the Saturday fill Saturday to Friday and leave the calendar on the
		// following Saturday.
		for (int i = 0; i < 7; i++) {
			days[i] = format.format(calendar.getTime());
			serverDates[i] = serverFormat.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		tv_mon.setText(days[0]);
		tv_tue.setText(days[1]);
		tv_wed.setText(days[2]);
		tv_thurs.setText(days[3]);
		tv_fri.setText(days[4]);
		tv_sat.setText(days[5]);
		tv_sun.setText(days[6]);

		start_date = serverDates[0];
		end_date = serverDates[6];

		// Fields show 00:00 until the fetch answers; a -1 reply keeps them at zero.
		setZeroValue();

		prevNextTask = new PrevNextTask(
				WebserviceConfig.GETHOURS);
		prevNextTask.execute();
		
		// The NEXT case in LogHoursTask restores the starting week's rate from this same key.
		mperhours = moneyperhours.getString("next", "");
		
		if (TextUtils.isEmpty(mperhours)) {
			et_rtRate.setText("1.0");
		} else {
			et_rtRate.setText(mperhours);
		}

		// Without a connection nothing is saved and the week stays.
		btn_prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utility.checkInternetConnection(MainActivity.this)) {

					Utility.showAlert("Internet Connection not available",
							MainActivity.this, MainActivity.this);
					internateflag = false;

				} else {
					// onPostExecute reads this once the save returns; the week, the buttons and the
					// rate move back only if the save reports status 1.
					weekChange = PREVIOUS;
					loghourstask = new LogHoursTask(
							WebserviceConfig.LOGHOURS);
					loghourstask.execute();

				}
			}
		});

		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utility.checkInternetConnection(MainActivity.this)) {

					Utility.showAlert("Internet Connection not available",
							MainActivity.this, MainActivity.this);
					internateflag = false;

				} else {
					// Next is enabled only by a successful Previous, so this returns to the
					// starting week.
					weekChange = NEXT;
					loghourstask = new LogHoursTask(
							WebserviceConfig.LOGHOURS);
					loghourstask.execute();

				}
			}
		});

		// Enter or D-pad centre recomputes earnings and then sets the OT rate to 1.5 times the RT
		// rate.
		et_rtRate.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						try {
							setTotalEarning();
							// For example an RT rate of 20 gives an OT rate of "30.0"; a blank or
							// non-numeric rate throws and is caught below.
							setOneHalfValueToOT();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
		// The OT rate field has no text watcher; its earnings line follows it on Enter here or
		// when another change recomputes the totals.
		et_otRate.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						try {
							setTotalEarning();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
		// Runs in each of the three callbacks of every edit, so earnings follow the RT rate as it
		// is typed; text that does not parse leaves the RT line as it was.
		et_rtRate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					setTotalEarning();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				try {
					setTotalEarning();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					setTotalEarning();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// A second watcher on the same RT rate field: each edit also recomputes the OT line and
		// the grand total.
		et_rtRate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					setTotalErningOT();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				try {
					setTotalErningOT();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					setTotalErningOT();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Same as onBackPressed: weekChange is cleared so a save started from the OK dialog moves
		// no week.
		imViewback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backbuttonpress = true;
				weekChange = 0;
				Utility.showAlertOKCancel(
						"Would you like to save log hours", MainActivity.this,
						MainActivity.this);

			}
		});
	}

	/**
	 * Unlike the blanks from refreshData, these zeros are sent as they are by LogHoursTask instead
	 * of being replaced by fetched values.
	 */
	public void setZeroValue() {
		et_mon_rt.setText("00:00");
		et_tue_rt.setText("00:00");
		et_wed_rt.setText("00:00");
		et_thurs_rt.setText("00:00");
		et_fri_rt.setText("00:00");
		et_sat_rt.setText("00:00");
		et_sun_rt.setText("00:00");

		et_mon_ot.setText("00:00");
		et_tue_ot.setText("00:00");
		et_wed_ot.setText("00:00");
		et_thurs_ot.setText("00:00");
		et_fri_ot.setText("00:00");
		et_sat_ot.setText("00:00");
		et_sun_ot.setText("00:00");

	}

	/**
	 * Expects the calendar on the shown week's first day, where getpreviousweek leaves it, so +7
	 * lands on the next week's first day; the fill then leaves it one day past the new week. Only
	 * the NEXT case calls it, and the button states allow that only after a Previous.
	 */
	public void getNextWeek() {

		calendar.add(Calendar.DAY_OF_MONTH, 7);
		for (int i = 0; i < 7; i++) {
			days[i] = format.format(calendar.getTime());
			serverDates[i] = serverFormat.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		tv_mon.setText(days[0]);
		tv_tue.setText(days[1]);
		tv_wed.setText(days[2]);
		tv_thurs.setText(days[3]);
		tv_fri.setText(days[4]);
		tv_sat.setText(days[5]);
		tv_sun.setText(days[6]);

		start_date = serverDates[0];
		end_date = serverDates[6];

	}

	/**
	 * Moves back one week from where the forward fill leaves the calendar, one day past the shown
	 * week. The -7 lands on the shown week's first day. Each loop step goes back before
	 * formatting and fills the arrays from the end, so they run oldest first as in getNextWeek:
	 * if the calendar is on the 21st, the -7 gives the 14th, then serverDates[6] is the 13th and serverDates[0] the
	 * 7th. The calendar ends on the earliest day.
	 */
	@SuppressLint("SimpleDateFormat")
	protected void getpreviousweek() {

		calendar.add(Calendar.DAY_OF_MONTH, -7);
		for (int i = 6; i >= 0; i--) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			serverDates[i] = serverFormat.format(calendar.getTime());
			days[i] = format.format(calendar.getTime());
		}
		tv_mon.setText(days[0]);
		tv_tue.setText(days[1]);
		tv_wed.setText(days[2]);
		tv_thurs.setText(days[3]);
		tv_fri.setText(days[4]);
		tv_sat.setText(days[5]);
		tv_sun.setText(days[6]);

		start_date = serverDates[0];
		end_date = serverDates[6];
	}

	boolean backbuttonpress = false, timecancel = false;

	/**
	 * Uses tv_totalRt as H:MM: 7:20 at rate 10 gives (7 + 20/60) × 10 = 73.333…, rounded by
	 * "##.##" to 73.33, and the label reads "7:20 X 10 = 73.33". A parse failure leaves the RT
	 * label unchanged. The OT line and the grand total are recomputed afterwards either way.
	 */
	private void setTotalEarning() {

		if (!TextUtils.isEmpty(et_rtRate.getText().toString())
				&& !TextUtils.isEmpty(tv_totalHours.getText().toString())) {

			try {

				String[] split = tv_totalRt.getText().toString().split(":");
				double hr = Integer.valueOf(split[0]);
				double total_Earning = (hr + (Integer
						.valueOf(split[1]) / 60.0000))
						* Double.parseDouble(et_rtRate.getText()
								.toString());

				// Locale.US keeps '.' as the decimal separator, so parseDouble here and
				// setTotalEarningMoney later can read the text back.
				total_Earning = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US))
						.format(total_Earning));

				txt_total_result_RT.setText(tv_totalRt.getText().toString()
						+ " X " + et_rtRate.getText().toString() + " = "
						+ total_Earning);
				
			} catch (Exception e) {

			}

		}
		setTotalErningOT();
		setTotalEarningMoney();
	}

	/**
	 * Same calculation as setTotalEarning, using tv_totalOt and et_otRate and writing
	 * txt_total_result_OT.
	 */
	public void setTotalErningOT() {

		if (!TextUtils.isEmpty(et_otRate.getText().toString())
				&& !TextUtils.isEmpty(tv_totalOt.getText().toString())) {

			try {

				String[] split = tv_totalOt.getText().toString().split(":");
				double hr = Integer.valueOf(split[0]);
				double total_Earning = (hr + (Integer
						.valueOf(split[1]) / 60.0000))
						* Double.parseDouble(et_otRate.getText()
								.toString());

				total_Earning = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US))
						.format(total_Earning));

				txt_total_result_OT.setText(tv_totalOt.getText().toString()
						+ " X " + et_otRate.getText().toString() + " = "
						+ total_Earning);
			} catch (Exception e) {

			}

		}

		setTotalEarningMoney();
	}

	/**
	 * For example 12 becomes "18.0"; throws NumberFormatException on a blank or non-numeric RT
	 * rate.
	 */
	public void setOneHalfValueToOT() {
		double ot = Double.valueOf(et_rtRate.getText().toString().trim()) * 1.5;

		et_otRate.setText(Double.valueOf(ot).toString());

		setTotalErningOT();
	}

	/**
	 * Reads back the earning after '=' on each result label, and Double.valueOf accepts the spaces
	 * around it. With "7:20 X 10 = 73.33" and "1:00 X 15.0 = 15.0" the total is 88.33. An OT label
	 * without '=' counts as 0.0, while an RT label without '=' throws
	 * ArrayIndexOutOfBoundsException to the caller.
	 */
	public void setTotalEarningMoney() {
		String total_rt = txt_total_result_RT.getText().toString().trim();
		String total_ot = txt_total_result_OT.getText().toString().trim();

		if (!total_ot.contains("=")) {
			total_ot = "0.0 = 0.0";
		}

		String rtParts[] = total_rt.split("=");
		String otParts[] = total_ot.split("=");

		double totalrt = Double.valueOf(rtParts[1].toString());
		double totalot = Double.valueOf(otParts[1].toString());

		double total = totalrt + totalot;

		total = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total));

		tv_totalEarning.setText(Double.valueOf(total).toString());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handles OK on this screen's dialogs. After Back, with no connection the screen closes
	 * without saving; otherwise the save starts and the screen closes at once, with weekChange 0 so no
	 * week change follows. For other dialogs the screen closes only after a connectivity check has
	 * failed; internateflag never returns to true.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {

		if (backbuttonpress) {
			try {

				if (!Utility.checkInternetConnection(this)) {

					Toast.makeText(getApplicationContext(),
							"Internet Connection not available",
							Toast.LENGTH_LONG).show();
					finish();
					internateflag = false;
					return;

				} else {

					loghourstask = new LogHoursTask(
							WebserviceConfig.LOGHOURS);
					loghourstask.execute();

				}

			} catch (Exception e) {

			}
			finish();

		} else {
			if (!internateflag) {
				finish();
			}
		}
	}

	/**
	 * A negative answer routed here closes the screen without saving.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		finish();
	}

	/**
	 * Posts the seven day records of the shown week; on status 1 it may move the week according to
	 * weekChange.
	 */
	public class LogHoursTask extends AsyncTask<String, Integer, String> {
		/**
		 * WebserviceConfig.LOGHOURS at every call site here.
		 */
		String url;
		boolean error = false;

		Context context;
		LogHoursParser logHoursParser;

		public LogHoursTask(String url) {
			this.url = url;

			logHoursParser = new LogHoursParser(MainActivity.this);

			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		/**
		 * Shares pDialog with PrevNextTask; whichever task finishes first dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pDialog != null && !pDialog.isShowing()) {
				pDialog.show();
			}
		}

		/**
		 * Builds the seven day records from the fields in serverDates order. A blank RT field falls back to
		 * the regular time last fetched for that day; OT fields are sent as they are. Until a
		 * PrevNextTask has set hours there is no such time, and every id is 0.
		 */
		@Override
		protected String doInBackground(String... params) {

			// When this is null the list.get calls below throw and are caught, leaving that day's
			// RT value empty.
			List<Hours> list = hours == null ? null : hours.getHours();

			String rt_mon = "", ot_mon;
			String rt_tue = "", ot_tue;
			String rt_wed = "", ot_wed;
			String rt_thurs = "", ot_thurs;
			String rt_fri = "", ot_fri;
			String rt_sat = "", ot_sat;
			String rt_sun = "", ot_sun;

			if (TextUtils.isEmpty(et_mon_rt.getText().toString())) {

				try {

					rt_mon = list.get(0).getHour().getRegular_time();

				} catch (Exception e) {
				}

			} else {
				rt_mon = et_mon_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_tue_rt.getText().toString())) {

				try {
					rt_tue = list.get(1).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_tue = et_tue_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_wed_rt.getText().toString())) {
				try {
					rt_wed = list.get(2).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_wed = et_wed_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_thurs_rt.getText().toString())) {
				try {
					rt_thurs = list.get(3).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_thurs = et_thurs_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_fri_rt.getText().toString())) {
				try {
					rt_fri = list.get(4).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_fri = et_fri_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_sat_rt.getText().toString())) {
				try {
					rt_sat = list.get(5).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_sat = et_sat_rt.getText().toString();
			}

			if (TextUtils.isEmpty(et_sun_rt.getText().toString())) {
				try {
					rt_sun = list.get(6).getHour().getRegular_time();
				} catch (Exception e) {
				}

			} else {
				rt_sun = et_sun_rt.getText().toString();
			}

			// OT fields are sent even when blank, as they are after refreshData.
			ot_mon = et_mon_ot.getText().toString();
			ot_tue = et_tue_ot.getText().toString();
			ot_wed = et_wed_ot.getText().toString();
			ot_thurs = et_thurs_ot.getText().toString();
			ot_fri = et_fri_ot.getText().toString();
			ot_sat = et_sat_ot.getText().toString();
			ot_sun = et_sun_ot.getText().toString();

			// An id stays 0 unless the list has at least seven entries; an empty, null or
			// unparsable id also leaves 0 for that day.
			int[] id = new int[7];
			if (list != null) {
				if (list.size() >= 7) {
					for (int i = 0; i < id.length; i++) {

						try {

							if (TextUtils.isEmpty(list.get(i).getHour().getId()
									.toString().trim())) {
								id[i] = 0;
								continue;
							}

						} catch (Exception e) {

							Log.e("wwwwwwwwwwwwwwwwwwwwwwwwwwwww",
									e.toString());
							continue;
						}

						try {

							id[i] = Integer.parseInt(list.get(i).getHour()
									.getId());

						} catch (Exception e) {
						}

					}
				} else {
					for (int i = 0; i < 7; i++) {
						id[i] = 0;
					}
				}
			}
			ArrayList<LogHours> array_loghours = new ArrayList<LogHours>();
			// Throws NumberFormatException if the stored user id is not an integer.
			loghours.setUserid(Integer.parseInt(mSharedPrefrence.getUserId()));

			// Records are added in serverDates order, so record i matches fetched entry i and
			// id[i].
			LogHours lh_mon = new LogHours();
			fillDay(lh_mon, rt_mon, ot_mon, serverDates[0], id[0]);
			array_loghours.add(lh_mon);

			LogHours lh_tue = new LogHours();
			fillDay(lh_tue, rt_tue, ot_tue, serverDates[1], id[1]);
			array_loghours.add(lh_tue);

			LogHours lh_wed = new LogHours();
			fillDay(lh_wed, rt_wed, ot_wed, serverDates[2], id[2]);
			array_loghours.add(lh_wed);

			LogHours lh_thurs = new LogHours();
			fillDay(lh_thurs, rt_thurs, ot_thurs, serverDates[3], id[3]);
			array_loghours.add(lh_thurs);

			LogHours lh_fri = new LogHours();
			fillDay(lh_fri, rt_fri, ot_fri, serverDates[4], id[4]);
			array_loghours.add(lh_fri);

			LogHours lh_sat = new LogHours();
			fillDay(lh_sat, rt_sat, ot_sat, serverDates[5], id[5]);
			array_loghours.add(lh_sat);

			LogHours lh_sun = new LogHours();
			fillDay(lh_sun, rt_sun, ot_sun, serverDates[6], id[6]);
			array_loghours.add(lh_sun);

			return logHoursParser.POST(url, array_loghours);
		}

		@Override
		protected void onCancelled() {
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

		}

		/**
		 * Status 0 and -1 show alerts, 1 applies weekChange, and any other value is shown as the
		 * alert text. Any exception is printed and leaves the week unchanged.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {

				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

			} catch (Exception e) {
			}

			if (!error) {

				try {

					int st = GetStatusCode.getStatusCode(result);

					Log.e("Codeeeeeeeeeeeeeeee", "" + st);
					if (st == 0) {

						Utility.showAlert("Mandatory Fields are Empty",
								MainActivity.this, MainActivity.this);

						Log.d("eeeeeeeeemmmmmmptry", "" + st);

					} else if (st == -1) {

						Utility.showAlert("Server Error", MainActivity.this,
								MainActivity.this);

					} else if (st == 1) {

						Log.d("dddddddddddddone", "" + st);
						// Throws when the reply is not valid JSON
						JSONObject jsonObject = new JSONObject(result);

						// weekChange 0, set by Save and Back, falls to default, so only the save
						// happens.
						switch (weekChange) {

						case PREVIOUS:

							btn_next.setEnabled(true);
							btn_prev.setEnabled(false);
							btn_next.setTextColor(Color.WHITE);
							btn_prev.setTextColor(Color.GRAY);

							// Stores the rate typed for the week being left before loading the
							// other week's rate.
							moneyperhours.edit().putString("next", et_rtRate.getText().toString()).commit();

							mperhours = moneyperhours.getString("previous", "");

							if (TextUtils.isEmpty(mperhours)) {
								et_rtRate.setText("1.0");
							} else {
								et_rtRate.setText(mperhours);
							}

							// Order matters: the fields are cleared and zeroed, then the dates
							// move, then the fetch reads the new start_date and end_date.
							refreshData();
							setZeroValue();
							getpreviousweek();

							prevNextTask = new PrevNextTask(
									WebserviceConfig.GETHOURS);
							prevNextTask.execute();

							break;

						// Next leaves the fields blank; PrevNextTask refills them.
						case NEXT:

							btn_next.setEnabled(false);
							btn_prev.setEnabled(true);
							btn_next.setTextColor(Color.GRAY);
							btn_prev.setTextColor(Color.WHITE);

							// Mirror of PREVIOUS: the rate is stored under "previous" and loaded
							// from "next".
							moneyperhours.edit().putString("previous", et_rtRate.getText().toString()).commit();

							mperhours = moneyperhours.getString("next", "");

							if (TextUtils.isEmpty(mperhours)) {
								et_rtRate.setText("1.0");
							} else {
								et_rtRate.setText(mperhours);
							}

							refreshData();
							getNextWeek();

							prevNextTask = new PrevNextTask(
									WebserviceConfig.GETHOURS);
							prevNextTask.execute();

							break;

						default:
							break;
						}

					} else {

						Log.d("ssssssssssssssssseeeeeeeeeeeeeee", "" + st);

						Utility.showAlert("" + st, MainActivity.this,
								MainActivity.this);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Fetches the hours for the range in start_date and end_date, then fills the day fields, the
	 * totals and the earnings.
	 */
	public class PrevNextTask extends AsyncTask<String, Integer, String> {
		String url;
		boolean error = false;

		public PrevNextTask(String url) {
			this.url = url;

			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pDialog != null && !pDialog.isShowing()) {
				pDialog.show();
			}

		}

		/**
		 * Reads start_date and end_date when it runs, so callers must move the week before
		 * executing it; a non-integer user id throws here.
		 */
		@Override
		protected String doInBackground(String... params) {

			Bundle bundle = new Bundle();
			String uid = mSharedPrefrence.getUserId();

			bundle.putString("start_date", start_date);
			bundle.putString("end_date", end_date);
			bundle.putInt("user_id", Integer.parseInt(uid));

			return PrevNextParser.POST(url, bundle);
		}

		@Override
		protected void onCancelled() {
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

		}

		/**
		 * The screen is filled for response 1; response -1, no hours stored for the week, shows
		 * zeros. The seventh list item carries the week totals, so fewer than seven items throw and
		 * leave the screen unchanged.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if (!error) {

				try {
					hours = new PrevNextResponse().prevNext(result);

					if (Integer.valueOf(hours.getResponse()) == 0) {

						Toast.makeText(MainActivity.this,
								"Fields are missing", Toast.LENGTH_SHORT)
								.show();

					} else if (Integer.valueOf(hours.getResponse()) == -1) {

						tv_totalRt.setText(formatHoursAndMinutes(0));
						tv_totalOt.setText(formatHoursAndMinutes(0));
						tv_totalHours.setText(formatHoursAndMinutes(0));
						setZeroValue();
						setTotalEarning();

					} else if (Integer.valueOf(hours.getResponse()) != -1
							&& Integer.valueOf(hours.getResponse()) == 1) {

						List<Hours> list = hours.getHours();

						tv_totalRt
								.setText(list.get(6).getHour().getTotal_rtime());
						tv_totalOt
								.setText(list.get(6).getHour().getTotal_otime());

						// A part that fails to parse stays 0. For example "38:30" and "2:45" give
						// 2310 and 165 minutes, shown as "41:15".
						int hr_rt = 0;
						int min_rt = 0;
						String rthhmm = tv_totalRt.getText().toString()
								.trim();
						String hhmm[] = rthhmm.split(":");

						try {

							hr_rt = Integer.parseInt(hhmm[0]);
							min_rt = Integer.parseInt(hhmm[1]);

						} catch (Exception e) {

						}

						rt = hr_rt * 60 + min_rt;

						int hr_ot = 0;
						int min_ot = 0;
						String othhmm = tv_totalOt.getText().toString()
								.trim();
						String[] hm = othhmm.split(":");

						try {

							hr_ot = Integer.parseInt(hm[0]);
							min_ot = Integer.parseInt(hm[1]);

						} catch (Exception e) {
						}

						ot = hr_ot * 60 + min_ot;

						totalhrs = rt + ot;

						tv_totalHours.setText(formatHoursAndMinutes(totalhrs));

						// Only entries 0 to 6 reach a day row; setText also replaces each day
						// label with the date text the server sent.
						int size = list.size();
						for (int j = 0; j < size; j++) {
							Hours dayHours = list.get(j);

							switch (j) {
							case 0:

								setText(tv_mon, et_mon_rt, et_mon_ot,
										dayHours);

								break;

							case 1:

								setText(tv_tue, et_tue_rt, et_tue_ot,
										dayHours);

								break;

							case 2:

								setText(tv_wed, et_wed_rt, et_wed_ot,
										dayHours);

								break;

							case 3:

								setText(tv_thurs, et_thurs_rt,
										et_thurs_ot, dayHours);

								break;

							case 4:

								setText(tv_fri, et_fri_rt, et_fri_ot,
										dayHours);

								break;

							case 5:

								setText(tv_sat, et_sat_rt, et_sat_ot,
										dayHours);

								break;

							case 6:

								setText(tv_sun, et_sun_rt, et_sun_ot,
										dayHours);

								break;

							default:
								break;
							}
						}
						setTotalEarning();
					}

				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	/**
	 * "RT" or "OT"; onClick sets it together with edit_txt so onTimeSet knows which column to
	 * total.
	 */
	private String pickedColumn;

	/**
	 * Opens a 24-hour picker preset from edit_txt's time, or 1:00 when the field is blank. Text
	 * that is not two integers split by ':' throws here. Cancel sets timecancel, so a later
	 * onTimeSet call is ignored, and each opening clears it again.
	 */
	public void openDialog(EditText edit_txt) {

		this.edit_txt = edit_txt;

		if (!TextUtils.isEmpty(edit_txt.getText().toString().trim())) {
			timecancel = false;
			String hhmm[] = edit_txt.getText().toString().trim().split(":");

			int hh = Integer.parseInt(hhmm[0]);
			int mm = Integer.parseInt(hhmm[1]);

			final TimePickerDialog mTimePicker = new TimePickerDialog(
					MainActivity.this, MainActivity.this, hh, mm, true);
			mTimePicker.setCancelable(false);
			mTimePicker.setTitle("");
			mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.dialogcancel), 
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						timecancel = true;
						mTimePicker.dismiss();
						
					}

				}
				
				
			});

			mTimePicker.show();
			
			
		} else {

			timecancel = false;
			int hour = 1;
			int minute = 0;
			
			final TimePickerDialog mTimePicker = new TimePickerDialog(
					MainActivity.this, MainActivity.this, hour, minute, true);
			mTimePicker.setCancelable(false);
			mTimePicker.setTitle("");
			mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.dialogcancel), 
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						timecancel = true;
						mTimePicker.dismiss();
						
					}

				}
			});

			mTimePicker.show();

		}

	}

	/**
	 * Each day field records its column and opens the picker on itself; Save posts the shown week
	 * with weekChange 0, so the week stays.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.RT_mon:

			pickedColumn = "RT";
			openDialog(et_mon_rt);
			break;

		case R.id.OT_mon:

			pickedColumn = "OT";
			openDialog(et_mon_ot);
			break;

		case R.id.RT_tue:

			pickedColumn = "RT";
			openDialog(et_tue_rt);
			break;

		case R.id.OT_tue:

			pickedColumn = "OT";
			openDialog(et_tue_ot);
			break;

		case R.id.RT_wed:

			pickedColumn = "RT";
			openDialog(et_wed_rt);
			break;

		case R.id.OT_wed:

			pickedColumn = "OT";
			openDialog(et_wed_ot);
			break;

		case R.id.RT_thurs:

			pickedColumn = "RT";
			openDialog(et_thurs_rt);
			break;

		case R.id.OT_thurs:

			pickedColumn = "OT";
			openDialog(et_thurs_ot);
			break;

		case R.id.RT_fri:

			pickedColumn = "RT";
			openDialog(et_fri_rt);
			break;

		case R.id.OT_fri:

			pickedColumn = "OT";
			openDialog(et_fri_ot);
			break;

		case R.id.RT_sat:

			pickedColumn = "RT";
			openDialog(et_sat_rt);
			break;

		case R.id.OT_sat:

			pickedColumn = "OT";
			openDialog(et_sat_ot);
			break;

		case R.id.RT_sun:

			pickedColumn = "RT";
			openDialog(et_sun_rt);
			break;

		case R.id.OT_sun:

			pickedColumn = "OT";
			openDialog(et_sun_ot);
			break;

		case R.id.btn_Save_logHours:

			if (!Utility.checkInternetConnection(this)) {

				Utility.showAlert("Internet Connection not available", this,
						this);
				internateflag = false;

			} else {

				loghourstask = null;
				weekChange = 0;
				loghourstask = new LogHoursTask(
						WebserviceConfig.LOGHOURS);
				loghourstask.execute();

			}

			break;

		default:
			break;

		}

	}

	/**
	 * context must be an Activity. Any failure, such as having no focused view, is swallowed.
	 */
	public static void showHideKeyboard(Context context, boolean isShowOrHide) {

		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (isShowOrHide) {

				imm.showSoftInput(((Activity) context).getCurrentFocus(),
						InputMethodManager.SHOW_IMPLICIT);

			} else {

				if (imm.isAcceptingText()) {
					imm.hideSoftInputFromWindow(((Activity) context)
							.getCurrentFocus().getWindowToken(), 0);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Working totals for onTimeSet, reset at the start of each pick.
	 */
	private int i, totalhours, totalminutesrt = 0, totalminutesot = 0;

	private EditText[] allrt;

	private EditText[] allot;

	/**
	 * Field the open time picker writes to; each openDialog call replaces it.
	 */
	private EditText edit_txt;

	private boolean firtimebuttonclick = true;

	/**
	 * Copies one day's values onto loghr; date is yyyy-MM-dd from serverDates.
	 */
	private void fillDay(LogHours loghr, String rt, String ot, String date,
			int id) {
		loghr.setId(id);
		loghr.setDate(date);
		loghr.setRT(rt);
		loghr.setOT(ot);
	}

	/**
	 * Looks up every view, creates the progress dialog and both preference stores, and routes all
	 * 14 day fields and Save to this activity's onClick. Next starts disabled, so the first week
	 * move must be Previous.
	 */
	private void initilize() {

		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		moneyperhours = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Loading");
		pDialog.setMessage("Loading....");
		pDialog.setCancelable(false);

		btn_next = (Button) findViewById(R.id.txtView_Next_logHours);
		btn_prev = (Button) findViewById(R.id.btn_Prev_logHours);
		imViewback = (ImageView) findViewById(R.id.imageview_navigation_logHours);

		tv_currentDate = (TextView) findViewById(R.id.txtView_Date_logHours);
		tv_totalRt = (TextView) findViewById(R.id.txtView_totalRTempty_logHours);
		tv_totalOt = (TextView) findViewById(R.id.txtView_totalOTempty_logHours);
		tv_totalHours = (TextView) findViewById(R.id.txtView_totalhrsempty_logHours);
		tv_totalEarning = (TextView) findViewById(R.id.txtView_totalearningempty_logHours);

		tv_mon = (TextView) findViewById(R.id.tv_mon);
		tv_tue = (TextView) findViewById(R.id.tv_tue);
		tv_wed = (TextView) findViewById(R.id.tv_wed);
		tv_thurs = (TextView) findViewById(R.id.tv_thurs);
		tv_fri = (TextView) findViewById(R.id.tv_fri);
		tv_sat = (TextView) findViewById(R.id.tv_sat);
		tv_sun = (TextView) findViewById(R.id.tv_sun);

		et_rtRate = (EditText) findViewById(R.id.edt_rt_entermoneyempty_logHours);
		et_otRate = (EditText) findViewById(R.id.edt_ot_entermoneyempty_logHours);
		txt_total_result_RT = (TextView) findViewById(R.id.txt_rt_entermoneyempty_logHours);
		txt_total_result_OT = (TextView) findViewById(R.id.txt_ot_entermoneyempty_logHours);
		
		// A View keeps one OnKeyListener, so the listener set later in onCreate replaces this one.
		et_rtRate.setOnKeyListener(new OnKeyListener() {

					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER:
								try {
									setTotalEarning();
								} catch (Exception e) {
									e.printStackTrace();
								}
								return true;
							default:
								break;
							}
						}
						return false;
					}
				});

		et_mon_rt = (EditText) findViewById(R.id.RT_mon);
		et_tue_rt = (EditText) findViewById(R.id.RT_tue);
		et_wed_rt = (EditText) findViewById(R.id.RT_wed);
		et_thurs_rt = (EditText) findViewById(R.id.RT_thurs);
		et_fri_rt = (EditText) findViewById(R.id.RT_fri);
		et_sat_rt = (EditText) findViewById(R.id.RT_sat);
		et_sun_rt = (EditText) findViewById(R.id.RT_sun);

		et_mon_ot = (EditText) findViewById(R.id.OT_mon);
		et_tue_ot = (EditText) findViewById(R.id.OT_tue);
		et_wed_ot = (EditText) findViewById(R.id.OT_wed);
		et_thurs_ot = (EditText) findViewById(R.id.OT_thurs);
		et_fri_ot = (EditText) findViewById(R.id.OT_fri);
		et_sat_ot = (EditText) findViewById(R.id.OT_sat);
		et_sun_ot = (EditText) findViewById(R.id.OT_sun);

		et_mon_rt.setOnClickListener(this);
		et_tue_rt.setOnClickListener(this);
		et_wed_rt.setOnClickListener(this);
		et_thurs_rt.setOnClickListener(this);
		et_fri_rt.setOnClickListener(this);
		et_sat_rt.setOnClickListener(this);
		et_sun_rt.setOnClickListener(this);

		et_mon_ot.setOnClickListener(this);
		et_tue_ot.setOnClickListener(this);
		et_wed_ot.setOnClickListener(this);
		et_thurs_ot.setOnClickListener(this);
		et_fri_ot.setOnClickListener(this);
		et_sat_ot.setOnClickListener(this);
		et_sun_ot.setOnClickListener(this);

		btn_save = (Button) findViewById(R.id.btn_Save_logHours);
		btn_save.setOnClickListener(this);

		btn_next.setEnabled(false);
		btn_next.setTextColor(Color.GRAY);
	}

	/**
	 * A blank time, or the literal text "null", shows as 00:00; a null time throws on toString().
	 */
	public void setText(TextView day, EditText rt, EditText ot, Hours hour) {

		day.setText(hour.getHour().getDate());

		if (!TextUtils.isEmpty(hour.getHour().getRegular_time().toString()
				.trim())
				&& !hour.getHour().getRegular_time().toString().trim()
						.equals("null")) {
			rt.setText(hour.getHour().getRegular_time());
		} else {
			rt.setText("00:00");
		}

		if (!TextUtils.isEmpty(hour.getHour().getOver_time().toString().trim())
				&& !hour.getHour().getOver_time().toString().trim()
						.equals("null")) {
			ot.setText(hour.getHour().getOver_time());
		} else {
			ot.setText("00:00");
		}

	}

	/**
	 * Hours are not padded but minutes are: 1005 gives "16:45" and 65 gives "1:05".
	 */
	public static String formatHoursAndMinutes(int totalMinutes) {
		String minutes = Integer.toString(totalMinutes % 60);
		minutes = minutes.length() == 1 ? "0" + minutes : minutes;
		return (totalMinutes / 60) + ":" + minutes;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Leaves the fields blank rather than zero; LogHoursTask sends fetched RT values for blank RT
	 * fields.
	 */
	public void refreshData() {

		et_mon_rt.setText("");
		et_tue_rt.setText("");
		et_wed_rt.setText("");
		et_thurs_rt.setText("");
		et_fri_rt.setText("");
		et_sat_rt.setText("");
		et_sun_rt.setText("");

		et_mon_ot.setText("");
		et_tue_ot.setText("");
		et_wed_ot.setText("");
		et_thurs_ot.setText("");
		et_fri_ot.setText("");
		et_sat_ot.setText("");
		et_sun_ot.setText("");

	}

	/**
	 * With an empty total label the raw minute count is shown as a double, so 90 gives "90.0";
	 * otherwise 90 gives "1:30". Earnings are then recomputed.
	 */
	public void addHoursRT(int hoursandminutes) {
		if (!TextUtils.isEmpty(tv_totalRt.getText())) {

			try {

				tv_totalRt.setText(formatHoursAndMinutes(hoursandminutes));

			} catch (Exception e) {

			}

		} else {

			try {

				tv_totalRt.setText(Double.valueOf(hoursandminutes).toString());

			} catch (Exception e) {

			}

		}

		setTotalEarning();

	}

	/**
	 * Mirror of addHoursRT for the OT total label.
	 */
	public void addHoursOT(int hoursandminutes) {
		if (!TextUtils.isEmpty(tv_totalOt.getText())) {

			try {

				tv_totalOt.setText(formatHoursAndMinutes(hoursandminutes));

			} catch (Exception e) {

			}

		} else {

			try {

				tv_totalOt.setText(Double.valueOf(hoursandminutes).toString());

			} catch (Exception e) {

			}

		}

		setTotalEarning();

	}

	/**
	 * Writes the picked time into edit_txt, rebuilds the total for the category in pickedColumn from all
	 * seven fields, then adds the other category's shown total. For example, RT fields 08:00 and
	 * 07:30 with an OT total of "1:15" give 930 + 75 = 1005 minutes, shown as "16:45". Unparsable
	 * fields are skipped.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		String pickedTime = onTimeSethhmm(hourOfDay, minute);

		if (!timecancel) {
			// Reset so the totals are rebuilt from the fields instead of being added to the
			// previous pick's totals.
			totalminutesrt = 0;
			totalminutesot = 0;
			totalhours = 0;
			edit_txt.setText(pickedTime);

			if (pickedColumn.equals("RT")) {

				for (int i = 0; i < allrt.length; i++) {
					if (!TextUtils
							.isEmpty(allrt[i].getText().toString().trim())) {

						try {

							String[] hhmm = allrt[i].getText().toString()
									.trim().split(":");
							int hh = Integer.parseInt(hhmm[0]);
							int mm = Integer.parseInt(hhmm[1]);

							int minutes = (hh * 60) + mm;

							totalminutesrt = totalminutesrt + minutes;

						} catch (Exception e) {
						}

					}
				}

				try {

					addHoursRT(totalminutesrt);

					// for OT

					String[] hhmm = tv_totalOt.getText().toString().trim()
							.split(":");
					// The OT side is read from its label, so an OT label not in H:MM form skips
					// the total-hours update.
					int hh = Integer.valueOf(hhmm[0]);
					int mm = Integer.valueOf(hhmm[1]);

					totalminutesot = (hh * 60) + mm;

					totalhours = totalminutesrt + totalminutesot;

					tv_totalHours.setText(formatHoursAndMinutes(totalhours));

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (pickedColumn.equals("OT")) {

				for (int i = 0; i < allot.length; i++) {
					if (!TextUtils
							.isEmpty(allot[i].getText().toString().trim())) {

						try {

							String[] hhmm = allot[i].getText().toString()
									.trim().split(":");
							int hh = Integer.parseInt(hhmm[0]);
							int mm = Integer.parseInt(hhmm[1]);

							int minutes = (hh * 60) + mm;

							totalminutesot = totalminutesot + minutes;

						} catch (Exception e) {
						}

					}
				}

				try {

					addHoursOT(totalminutesot);

					// for RT

					String[] hhmm = tv_totalRt.getText().toString().trim()
							.split(":");
					int hh = Integer.valueOf(hhmm[0]);
					int mm = Integer.valueOf(hhmm[1]);

					totalminutesrt = (hh * 60) + mm;

					totalhours = totalminutesrt + totalminutesot;

					tv_totalHours.setText(formatHoursAndMinutes(totalhours));

				} catch (Exception e) {

				}

			}
		}


	}

	/**
	 * Pads both parts to two digits: 7 and 5 give "07:05", and 13 and 30 give "13:30".
	 */
	public String onTimeSethhmm(int hh, int mm) {

		StringBuilder sb = new StringBuilder();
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

	/**
	 * Back does not close the screen at once; the OK/Cancel dialog decides, with weekChange
	 * cleared so the save moves no week.
	 */
	@Override
	public void onBackPressed() {

		backbuttonpress = true;
		weekChange = 0;
		Utility.showAlertOKCancel("Would you like to save log hours",
				MainActivity.this, MainActivity.this);

	}

	/**
	 * RT and OT result labels in the form "H:MM X rate = earning"; setTotalEarningMoney parses the
	 * number after '='.
	 */
	TextView txt_total_result_OT, txt_total_result_RT;
}
