/*
 * Shows one week of a pay period as seven days of RT, OT and DOT hours in HH:MM, lets the user set
 * each value with a 24-hour time picker, and keeps the column totals, a grand total and per-column
 * earnings from three editable rates up to date. On start the week begins at the Start_Date extra,
 * every field is zeroed and PrevNextTask loads the saved hours and rates from the server.
 * LogHoursTask posts the shown week, and only after a success with Prev or Next pending does it
 * shift the dates by a week, clear the screen and start PrevNextTask for the other week. The
 * static weekChange, the weekId value kept in TinyDB and the shared hours response tie the two
 * tasks together, so weekChange must be set before a save starts. Earnings are written as result
 * lines of the form "H:MM X $rate = $amount" and then parsed back, and MyInputWatcher keeps the RT
 * and OT rates in a 1.5 ratio in the direction chosen by the last touched rate field.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.net.mail.brand.util.TinyDB;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.PrevNextParser;
import com.net.mail.brand.webservicecconstant.PrevNextResponse;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class LogHoursActivity extends Activity implements Utility.NoticeDialogListener, View.OnClickListener,TimePickerDialog.OnTimeSetListener, View.OnKeyListener{

	private TextView tv_mon, tv_tue, tv_wed, tv_thurs, tv_fri, tv_sat,tv_sun;
	/**
	 * Target of the open time picker: openDialog sets it and onTimeSet writes the picked HH:MM
	 * into it.
	 */
	private EditText edit_txt;
	/**
	 * Day fields per column, Monday to Sunday. Each holds HH:MM text from the picker, from
	 * setZeroValue or from the server.
	 */
	private EditText et_mon_rt,et_tue_rt,et_wed_rt,et_thurs_rt,et_fri_rt,et_sat_rt,et_sun_rt;
	private EditText et_mon_ot,et_tue_ot,et_wed_ot,et_thurs_ot,et_fri_ot,et_sat_ot,et_sun_ot;
	private EditText et_mon_dot,et_tue_dot,et_wed_dot,et_thurs_dot,et_fri_dot,et_sat_dot,et_sun_dot;
	private Button btn_prev, btn_next,btn_save;
	private TextView txtView_logHours_part;
	/**
	 * Column totals and grand total as H:MM text, plus the week earning as "$amount". The earning
	 * code parses these views back, so they must keep that format.
	 */
	private TextView tv_totalRt,tv_totalOt,tv_totalDot,tv_totalHours,tv_totalEarning;
	private int totalminutesrt = 0, totalminutesot = 0,totalminutesdot = 0;

	/**
	 * Earning for the whole pay period. It is filled from the server and then moved by the change
	 * in this week's earning whenever hours or rates are edited.
	 */
	private TextView payperiod_combined_earning;
	private SimpleDateFormat format,serverFormat;
	/**
	 * Minute counts that PrevNextTask works out from the loaded totals to fill the grand total.
	 */
	private int totalhrs,rt,ot,dot;
	/**
	 * One progress dialog shared by both tasks; each shows it only when it is not already showing.
	 */
	private ProgressDialog pDialog;

	private MailCarrierSharedPrefrence mSharedPrefrence;
	private ImageView imViewback;
	private Calendar calendar;
	/**
	 * days holds MM/dd/yyyy labels for display, and serverDates holds the same seven dates as yyyy-MM-dd
	 * for the server. Index 0 is the first day of the shown week.
	 */
	private String[] days,serverDates;

	private LogHoursTask loghourstask;

	private static final int PREVIOUS = 1;	
	private static final int NEXT = 2;
	/**
	 * Set once the back image is tapped, so onDialogPositiveClick knows the confirmation came from
	 * the save prompt.
	 */
	boolean backbuttonpress = false;
	private PrevNextTask prevNextTask;
	/**
	 * Last parsed server response. LogHoursTask takes day ids and fallback RT values from it, so
	 * it is null until the first PrevNextTask finishes.
	 */
	private GetHours hours;
	private EditText et_rtRate;
	private EditText et_otRate;
	private EditText et_dotRate;
	/**
	 * Set by the picker's Cancel button so that onTimeSet ignores the time.
	 */
	boolean timecancel = false;
	/**
	 * pickedColumn is "RT", "OT" or "DOT" and tells onTimeSet which column edit_txt belongs to.
	 */
	private String pickedColumn,mperhours_prt,mperhours_ndot,mperhours_pdot,mperhours_nrt,mperhours_pot,mperhours_not;
	/**
	 * Start date parsed from the intent. getNextWeek always counts from it, not from the week
	 * currently shown.
	 */
	Date date;
	private String end_date,start_date,payperiod_id,payperiod_data;
	private LogHours loghours;

	/**
	 * Turned false after a failed connection check; a later positive dialog callback then closes
	 * the screen.
	 */
	boolean internateflag = true;

	TinyDB tinydb;
	private String payperiod;
	/**
	 * True after the RT rate field is touched and false after the OT field is touched. It picks
	 * which of the two rates drives the other in MyInputWatcher.
	 */
	boolean isChange = false;
	TextView txt_total_result_RT,txt_total_result_OT,txt_total_result_DOT;
	boolean is_prev = true;
	/**
	 * Being static, the last Prev, Next or Save choice is shared by every instance of this screen
	 * until onCreate sets it back to 0. 0 means save without changing week.
	 */
	private static int weekChange = 0;
	/**
	 * The same day fields grouped per column in day order, so onTimeSet can sum a whole column.
	 */
	private EditText[] allrt,allot,alldot;
	private MyInputWatcher watcher_rt,watcher_ot,watcher_dot;
	/**
	 * Rate strings that setEarning multiplies by. The watchers set them while typing, so they can
	 * differ from the fields' text.
	 */
	private String rtRateValue,otRateValue,dotRateValue;

	boolean ontextchange =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loghours);
		showHideKeyboard(LogHoursActivity.this, false);
		loghours = new LogHours();
		// weekChange is static and the first PrevNextTask reads it, so it is reset before
		// initilize; otherwise a Prev or Next left by an earlier instance would pick the label and
		// weekId.
		weekChange = 0;
		initilize();
	}

	/**
	 * Puts 00:00 in all 21 day fields and the four hour totals, and $0 in the week earning. The
	 * three result lines and the combined earning are left as they are.
	 */
	public void setZeroValue(){
              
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

		et_mon_dot.setText("00:00");

		et_tue_dot.setText("00:00");

		et_wed_dot.setText("00:00");

		et_thurs_dot.setText("00:00");

		et_fri_dot.setText("00:00");

		et_sat_dot.setText("00:00");

		et_sun_dot.setText("00:00");


		tv_totalRt.setText("00:00");

		tv_totalOt.setText("00:00");

		tv_totalDot.setText("00:00");

		tv_totalHours.setText("00:00");

		tv_totalEarning.setText("$0");
	}



	/**
	 * Shows date+7 through date+13 and leaves calendar at date+14, which getpreviousweek relies
	 * on. The result does not depend on the week currently shown.
	 */
	public void getNextWeek(){

		calendar.setTime(date);
		calendar.add(Calendar.DATE, 7);
		for(int i=0;i<7;i++){
			days[i] = format.format(calendar.getTime());
			serverDates[i] = serverFormat.format(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}

                tv_mon.setText(days[0].toString());
                tv_tue.setText(days[1].toString());
                tv_wed.setText(days[2].toString());
                tv_thurs.setText(days[3].toString());
                tv_fri.setText(days[4].toString());
                tv_sat.setText(days[5].toString());
                tv_sun.setText(days[6].toString());

	        // The new bounds are what the next PrevNextTask sends, so they must be set before it
	        // starts.
	        start_date = serverDates[0].toString();
	        end_date = serverDates[6].toString();
	}

	/**
	 * Steps back from wherever calendar was left, not from date. After getNextWeek calendar is at
	 * date+14: minus 7 gives date+7, and the loop steps back before each format, giving date+6
	 * down to date, which the reordering below turns into date to date+6.
	 */
	@SuppressLint("SimpleDateFormat")
	protected void getpreviousweek(){

		calendar.add(Calendar.DATE, -7);
		for(int i=0;i<7;i++){
			calendar.add(Calendar.DATE, -1);
			serverDates[i] = serverFormat.format(calendar.getTime());
			days[i] = format.format(calendar.getTime());
		}

		// The loop filled both arrays in descending order, so they are put back in ascending order
		// before display and before serverDates[0] and serverDates[6] become the week bounds. The MM/dd/yyyy labels
		// are reversed, not sorted, so a week across New Year keeps its December days first.
		List<String> dayList = new ArrayList<String>();
		dayList = Arrays.asList(days);


		Collections.reverse(dayList);
		// Arrays.asList is backed by the array, so the reverse above already reordered days in
		// place; toArray copies that same order back into it.
		days = dayList.toArray(days);

		List<String> dateList = new ArrayList<String>();
		dateList = Arrays.asList(serverDates);


		Collections.sort(dateList);
		serverDates = dateList.toArray(serverDates);

                tv_mon.setText(days[0].toString());
                tv_tue.setText(days[1].toString());
                tv_wed.setText(days[2].toString());
                tv_thurs.setText(days[3].toString());
                tv_fri.setText(days[4].toString());
                tv_sat.setText(days[5].toString());
                tv_sun.setText(days[6].toString());

	        // serverDates is already sorted, so these are the earliest and latest days of the
	        // week.
	        start_date = serverDates[0].toString();
	        end_date = serverDates[6].toString();
	}

	/* 
	 * Earning For RT,OT,DOT
	 */

	private void setTotalEarning(){
		// Rebuilds the three result lines, then sums them into the week earning. Unlike
		// setTotalEarning_textwatcher, it leaves the combined pay-period earning alone.
		setEarning(rtRateValue, tv_totalRt, txt_total_result_RT);
		setEarning(otRateValue, tv_totalOt, txt_total_result_OT);
		setEarning(dotRateValue, tv_totalDot, txt_total_result_DOT);
		// The sum throws if the RT or DOT line has no "=", and nothing here catches it, so callers
		// must.
		setTotalEarningMoney();;
	}

	/**
	 * Writes "total X $rate = $amount" for one column. For a total of 07:30 and a rate of 20.0
	 * after Utility.round: hr = 7 + 30/60 = 7.5, 7.5 × 20.0 = 150.0, DecimalFormat "##.##" gives
	 * "150", parsing and String.valueOf give "150.0", and customLogic_for_zero pads it to
	 * "150.00".
	 */
	public void setEarning(String rate,TextView totaltime,TextView tv_result){
		// With an empty rate or total the result line keeps its previous text, which
		// setTotalEarningMoney then sums again.
		if(!TextUtils.isEmpty(rate) && !TextUtils.isEmpty(totaltime.getText().toString())){

			// A total that is not H:MM, such as the decimal form addHours writes into an empty
			// total, throws here and the line stays unchanged.
			try
			{
				String[] ots = totaltime.getText().toString().split(":");
				double hr = Integer.valueOf(ots[0]);
				hr += Integer.valueOf(ots[1]) / 60.0;
				// The rate is rounded before multiplying, so the amount and the rate shown in the
				// line use the same value.
				double total_Earning = hr * Utility.round(Double.parseDouble(rate), 2);


				String total_earning_string = customLogic_for_zero(((String.valueOf(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_Earning))))));

				if(!TextUtils.isEmpty(rate))
				{
					tv_result.setText(totaltime.getText().toString() + " X " + "$" + customLogic_for_zero(String.valueOf(Utility.round(Double.parseDouble(rate), 2))) + " = " + "$" + total_earning_string);

				}
			}
			catch(Exception e)
			{

			}

		}
	}

	/**
	 * Sums the amounts after "=" in the three result lines into the week earning.
	 */
	public void setTotalEarningMoney() {
		String total_rt = txt_total_result_RT.getText().toString().trim();
		String total_ot = txt_total_result_OT.getText().toString().trim();
		String total_dot = txt_total_result_DOT.getText().toString().trim();

		// An OT result line without "=" counts as zero. The RT and DOT lines must already contain
		// "=" or rtParts[1] throws.
		if(!total_ot.contains("="))
			total_ot = "0.0" + " = " + "0.0";

		String rtParts[] = total_rt.split("=");
		String otParts[] = total_ot.split("=");
		String dotParts[] = total_dot.split("=");

		String value_rt = rtParts[1].toString().replace("$", "");
		String value_ot = otParts[1].toString().replace("$", "");
		String value_dot = dotParts[1].toString().replace("$", "");

		// The space left after "=" does not stop the parse, because Double.valueOf ignores
		// surrounding whitespace.
		double totalrt =Double.valueOf(value_rt);
		double totalot = Double.valueOf(value_ot);
		double totaldot = Double.valueOf(value_dot);

		double total = totalrt + totalot + totaldot;
		// "#.00" rounds to two places: 150.0 + 22.5 + 0.0 gives "172.50", which parses to 172.5
		// and is shown padded as $172.50.
		total = Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(total));

		tv_totalEarning.setText("$" + customLogic_for_zero(String.valueOf(Utility.round(total, 2))));

	}

	/**
	 * Same as setTotalEarning, except that the sum step also carries the change into the combined
	 * earning; used after hour and rate edits.
	 */
	private void setTotalEarning_textwatcher(){
		setEarning(rtRateValue, tv_totalRt, txt_total_result_RT);
		setEarning(otRateValue, tv_totalOt, txt_total_result_OT);
		setEarning(dotRateValue, tv_totalDot, txt_total_result_DOT);
		setTotalEarningMoney_textwatcher();
	}

	/**
	 * Keeps combined = combined + (new week earning − old week earning). If the week goes from
	 * $150.00 to $165.00 and the combined earning was $300.00, it becomes $315.00, so the other
	 * week's share stays as the server sent it.
	 */
	public void setTotalEarningMoney_textwatcher() {

		// The week earning must already parse as "$number". After refreshData it is empty, so this
		// throws before anything changes; every caller in this class catches it.
		double tv_previousvalue_earning = Double.valueOf(tv_totalEarning.getText().toString().replace("$", ""));

		String total_rt = txt_total_result_RT.getText().toString().trim();
		String total_ot = txt_total_result_OT.getText().toString().trim();
		String total_dot = txt_total_result_DOT.getText().toString().trim();

		if(!total_ot.contains("="))
			total_ot = "0.0" + " = " + "0.0";

		String rtParts[] = total_rt.split("=");
		String otParts[] = total_ot.split("=");
		String dotParts[] = total_dot.split("=");

		String value_rt = rtParts[1].toString().replace("$", "");
		String value_ot = otParts[1].toString().replace("$", "");
		String value_dot = dotParts[1].toString().replace("$", "");

		double totalrt = Double.valueOf(value_rt);
		double totalot = Double.valueOf(value_ot);
		double totaldot = Double.valueOf(value_dot);

		double total = totalrt + totalot + totaldot;
		total = Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(total));

		// The new value is written first and read back, so the difference uses exactly what is
		// shown.
		tv_totalEarning.setText("$" + customLogic_for_zero(String.valueOf(total)));

		double tv_newvalue_earning = Double.valueOf(tv_totalEarning.getText().toString().replace("$", ""));

		double difference_between_values = tv_newvalue_earning - tv_previousvalue_earning;

		// An empty combined earning, as left by LogHoursTask until PrevNextTask refills it, throws
		// here after the week earning has already been updated.
		payperiod_combined_earning.setText("$" + customLogic_for_zero(String.valueOf(Utility.round(Double.valueOf(payperiod_combined_earning.getText().toString().replace("$", "")) + difference_between_values, 2))));

	}

	/**
	 * Receives the positive button of the dialogs this screen passes itself to. After the back
	 * prompt it saves the shown week without changing week and closes; for other dialogs it closes
	 * only if a connection check has failed.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		if(backbuttonpress){

			try{
				// Without a connection the screen closes with nothing posted.
				if(Utility.checkInternetConnection(LogHoursActivity.this) == false){
					Toast.makeText(getApplicationContext(), "Internet Connection not available", Toast.LENGTH_SHORT).show();
					finish();
					internateflag = false;
					return;
				}

				is_prev = true;
				is_prev = false;
				tinydb.putString("payperiod_id", payperiod_id);
				tinydb.putString("rt_rate",et_rtRate.getText().toString());
				tinydb.putString("ot_rate",et_otRate.getText().toString());
				tinydb.putString("misc_rate",et_dotRate.getText().toString());

				// After the back prompt weekChange is 0, so no weekId is stored here and
				// LogHoursTask's default branch decides it.
				switch(weekChange)
				{
				case PREVIOUS:
					tinydb.putString("weekId", "2");							
					break;
				case NEXT:
					tinydb.putString("weekId", "1");
					break;

				}

				// The task is started and the screen finished at once, without waiting for the
				// save result.
				loghourstask = new LogHoursTask(WebserviceConfig.LOGHOURS);
				loghourstask.execute();

			}catch(Exception e){}
			finish();
		}else{
			// Closes when the confirmed dialog was a no-connection alert.
			if(!internateflag){
				finish();
			}
		}

	}

	/**
	 * Any negative button closes the screen without saving.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		finish();

	}

	/**
	 * Each hour field opens the time picker for itself and records its column in pickedColumn. The
	 * navigation buttons save the shown week before anything else.
	 */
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
		case R.id.DOT_mon:
			pickedColumn = "DOT";
			openDialog(et_mon_dot);
			break;

		case R.id.RT_tue:
			pickedColumn = "RT";
			openDialog(et_tue_rt);
			break;
		case R.id.OT_tue:
			pickedColumn = "OT";
			openDialog(et_tue_ot);
			break;
		case R.id.DOT_tue:
			pickedColumn = "DOT";
			openDialog(et_tue_dot);
			break;


		case R.id.RT_wed:
			pickedColumn = "RT";
			openDialog(et_wed_rt);
			break;
		case R.id.OT_wed:
			pickedColumn = "OT";
			openDialog(et_wed_ot);
			break;
		case R.id.DOT_wed:
			pickedColumn = "DOT";
			openDialog(et_wed_dot);
			break;

		case R.id.RT_thurs:
			pickedColumn = "RT";
			openDialog(et_thurs_rt);
			break;
		case R.id.OT_thurs:
			pickedColumn = "OT";
			openDialog(et_thurs_ot);
			break;
		case R.id.DOT_thurs:
			pickedColumn = "DOT";
			openDialog(et_thurs_dot);
			break;

		case R.id.RT_fri:
			pickedColumn = "RT";
			openDialog(et_fri_rt);
			break;
		case R.id.OT_fri:
			pickedColumn = "OT";
			openDialog(et_fri_ot);
			break;
		case R.id.DOT_fri:
			pickedColumn = "DOT";
			openDialog(et_fri_dot);
			break;

		case R.id.RT_sat:
			pickedColumn = "RT";
			openDialog(et_sat_rt);
			break;
		case R.id.OT_sat:
			pickedColumn = "OT";
			openDialog(et_sat_ot);
			break;
		case R.id.DOT_sat:
			pickedColumn = "DOT";
			openDialog(et_sat_dot);
			break;

		case R.id.RT_sun:
			pickedColumn = "RT";
			openDialog(et_sun_rt);
			break;
		case R.id.OT_sun:
			pickedColumn = "OT";
			openDialog(et_sun_ot);
			break;
		case R.id.DOT_sun:
			pickedColumn = "DOT";
			openDialog(et_sun_dot);
			break;

		case R.id.imageview_navigation_logHours:
			showHideKeyboard(LogHoursActivity.this, false);
			backbuttonpress = true;
			// weekChange 0 keeps the week unchanged if the save goes ahead.
			weekChange = 0;
			Utility.showAlertOKCancel("Would you like to save log hours", LogHoursActivity.this, LogHoursActivity.this);
			break;

		case R.id.btn_Prev_logHours:

			// The earnings stay as they are until a successful save moves the week; LogHoursTask
			// then clears them and PrevNextTask refills them.
			showHideKeyboard(LogHoursActivity.this, false);
			is_prev = false;
			tinydb = new TinyDB(this);
			// TinyDB is written before the connection check here, so the rates and period id are
			// stored even when nothing is posted.
			tinydb.putString("payperiod_id", payperiod_id);
			tinydb.putString("rt_rate",et_rtRate.getText().toString());
			tinydb.putString("ot_rate",et_otRate.getText().toString());
			tinydb.putString("misc_rate",et_dotRate.getText().toString());

			// On a failed check weekChange keeps its previous value and no task starts.
			if(Utility.checkInternetConnection(LogHoursActivity.this) == false){
				Utility.showAlert("Internet Connection not available", LogHoursActivity.this, LogHoursActivity.this);
				internateflag = false;
				return;
			}


			// Set before execute, because both doInBackground and onPostExecute read it to choose
			// the weekId and the week to move to.
			weekChange = PREVIOUS;
			loghourstask = new LogHoursTask(WebserviceConfig.LOGHOURS);
			loghourstask.execute();

			break;

		// Same flow as Prev, moving forward instead.
		case R.id.txtView_Next_logHours:
			showHideKeyboard(LogHoursActivity.this, false);
			is_prev = true;

			tinydb = new TinyDB(this);
			tinydb.putString("payperiod_id", payperiod_id);
			tinydb.putString("rt_rate",et_rtRate.getText().toString());
			tinydb.putString("ot_rate",et_otRate.getText().toString());
			tinydb.putString("misc_rate",et_dotRate.getText().toString());

			if(Utility.checkInternetConnection(LogHoursActivity.this) == false){
				Utility.showAlert("Internet Connection not available", LogHoursActivity.this, LogHoursActivity.this);
				internateflag = false;
				return;
			}

			// Only a success reported to LogHoursTask.onPostExecute actually moves to the next
			// week.
			weekChange = NEXT;
			loghourstask = new LogHoursTask(WebserviceConfig.LOGHOURS);
			loghourstask.execute();


			break;

		case R.id.btn_Save_logHours:
			// Unlike Prev and Next, the connection is checked before anything is written to
			// TinyDB.
			if(Utility.checkInternetConnection(LogHoursActivity.this) == false){
				Utility.showAlert("Internet Connection not available", LogHoursActivity.this, LogHoursActivity.this);
				internateflag = false;
				return;
			}
			tinydb = new TinyDB(this);
			tinydb.putString("payperiod_id", payperiod_id);
			tinydb.putString("rt_rate",et_rtRate.getText().toString());
			tinydb.putString("ot_rate",et_otRate.getText().toString());
			tinydb.putString("misc_rate",et_dotRate.getText().toString());
			loghourstask = null;
			// With 0, a success keeps the week and reloads nothing.
			weekChange = 0;
			loghourstask = new LogHoursTask(WebserviceConfig.LOGHOURS);
			loghourstask.execute();

			break;

		default:
			break;
		}
	}

	/**
	 * Opens a 24-hour picker preset from the field's HH:MM text and remembers the field for
	 * onTimeSet. The dialog cannot be dismissed by back, so it ends only through Cancel or a time
	 * being set.
	 */
	public void openDialog(EditText edt_txt){
		edit_txt = edt_txt;

		String[] hhmm;
		int hh,mm;

		// Text without ":" or with non-numeric parts throws from the parse below, and this method
		// does not catch it.
		if(!TextUtils.isEmpty(edt_txt.getText().toString().trim()))
		{
			timecancel = false;
			hhmm = edt_txt.getText().toString().trim().split(":");
			hh = Integer.parseInt(hhmm[0]);
			mm = Integer.parseInt(hhmm[1]);

			final TimePickerDialog mTimePicker = new TimePickerDialog(this,this,hh,mm, true);
			mTimePicker.setCancelable(false);
			mTimePicker.setTitle("");

			mTimePicker.setButton(TimePickerDialog.BUTTON2, getResources().getString(R.string.dialogcancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Marks the cancel so that an onTimeSet arriving for this dialog leaves the
					// field unchanged.
					if(which == TimePickerDialog.BUTTON2){
						timecancel = true;
						mTimePicker.dismiss();
					}

				}
			});

			mTimePicker.show();
		}
		else{
			// An empty field starts the picker at 01:00.
			hh=1;
			mm=0;
			final TimePickerDialog mTimePicker = new TimePickerDialog(this,this,hh,mm, true);
			mTimePicker.setCancelable(false);
			mTimePicker.setTitle("");
			mTimePicker.setButton(TimePickerDialog.BUTTON2, getResources().getString(R.string.dialogcancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == TimePickerDialog.BUTTON2){
						timecancel = true;
						mTimePicker.dismiss();
					}

				}
			});

			mTimePicker.show();
		}
	}

	/**
	 * Zero-pads both parts to two digits: (7, 5) gives "07:05" and (12, 30) gives "12:30".
	 */
	public String onTimeSethhmm(int hh,int mm){
		StringBuilder sb = new StringBuilder();
		if(hh<=9)
			sb.append("0"+hh);
		else
			sb.append("" + hh);

		sb.append(":");

		if(mm<=9)
			sb.append("0"+mm);
		else
			sb.append("" + mm);

		return sb.toString();
	}

	/**
	 * Shows or hides the soft keyboard for the focused view. With no focused view, hiding throws
	 * on the null focus; that and any other failure are swallowed.
	 */
	public static void showHideKeyboard(Context context,boolean isShowOrHide){
		try{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(isShowOrHide){
				imm.showSoftInput(((Activity)context).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
			}else{
				if(imm.isAcceptingText()){
					imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
				}
			}
		}catch(Exception e){}

	}

	/**
	 * Copies one day's values and server id into a row for the post. Id 0 is what LogHoursTask
	 * sends when it knows no server id.
	 */
	private void fillDay(LogHours loghr,String rt,String ot,String dot,String date,int id){

		loghr.setId(id);
		loghr.setDate(date);	
		loghr.setRT(rt);
		loghr.setOT(ot);
		loghr.setDOT(dot);                                                                                      
	}

	/**
	 * Binds views and listeners, builds the first week from the Start_Date extra, zeroes the
	 * fields and starts the first load. The rate watchers are attached before
	 * PrevNextTask.onPostExecute can run, so the rates it sets already pass through them.
	 */
	private void initilize(){

		tinydb = new TinyDB(this);
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Loading");
		pDialog.setMessage("Loading....");
		pDialog.setCancelable(false);

		payperiod_combined_earning = (TextView)findViewById(R.id.txtView_combinedearningempty_logHours);

		btn_next = (Button) this.findViewById(R.id.txtView_Next_logHours);
		btn_prev = (Button) this.findViewById(R.id.btn_Prev_logHours);
		imViewback = (ImageView) this.findViewById(R.id.imageview_navigation_logHours);	
		txtView_logHours_part = (TextView) this.findViewById(R.id.txtView_logHours_part);

		tv_totalRt = (TextView)this.findViewById(R.id.txtView_totalRTempty_logHours);
		tv_totalOt = (TextView)this.findViewById(R.id.txtView_totalOTempty_logHours);
		tv_totalDot = (TextView)this.findViewById(R.id.txtView_totalDOTempty_logHours);
		tv_totalHours = (TextView)this.findViewById(R.id.txtView_totalhrsempty_logHours);
		tv_totalEarning = (TextView)this.findViewById(R.id.txtView_totalearningempty_logHours);

		tv_mon = (TextView)this.findViewById(R.id.tv_mon);
		tv_tue = (TextView)this.findViewById(R.id.tv_tue);
		tv_wed = (TextView)this.findViewById(R.id.tv_wed);
		tv_thurs = (TextView)this.findViewById(R.id.tv_thurs);
		tv_fri = (TextView)this.findViewById(R.id.tv_fri);
		tv_sat = (TextView)this.findViewById(R.id.tv_sat);
		tv_sun = (TextView)this.findViewById(R.id.tv_sun);

		txt_total_result_RT = (TextView) this.findViewById(R.id.txt_rt_entermoneyempty_logHours);
		txt_total_result_OT = (TextView) this.findViewById(R.id.txt_ot_entermoneyempty_logHours);
		txt_total_result_DOT = (TextView) this.findViewById(R.id.txt_dot_entermoneyempty_logHours);

		et_rtRate = (EditText)this.findViewById(R.id.edt_rt_entermoneyempty_logHours);
		et_otRate = (EditText)this.findViewById(R.id.edt_ot_entermoneyempty_logHours);
		et_dotRate = (EditText)this.findViewById(R.id.edt_dot_entermoneyempty_logHours);

		et_mon_rt = (EditText) this.findViewById(R.id.RT_mon);
		et_tue_rt = (EditText) this.findViewById(R.id.RT_tue);
		et_wed_rt = (EditText) this.findViewById(R.id.RT_wed);
		et_thurs_rt = (EditText) this.findViewById(R.id.RT_thurs);
		et_fri_rt = (EditText) this.findViewById(R.id.RT_fri);
		et_sat_rt = (EditText) this.findViewById(R.id.RT_sat);
		et_sun_rt = (EditText) this.findViewById(R.id.RT_sun);

		et_mon_ot = (EditText) this.findViewById(R.id.OT_mon);
		et_tue_ot = (EditText) this.findViewById(R.id.OT_tue);
		et_wed_ot = (EditText) this.findViewById(R.id.OT_wed);
		et_thurs_ot = (EditText) this.findViewById(R.id.OT_thurs);
		et_fri_ot = (EditText) this.findViewById(R.id.OT_fri);
		et_sat_ot = (EditText) this.findViewById(R.id.OT_sat);
		et_sun_ot = (EditText) this.findViewById(R.id.OT_sun);

		et_mon_dot = (EditText) this.findViewById(R.id.DOT_mon);
		et_tue_dot = (EditText) this.findViewById(R.id.DOT_tue);
		et_wed_dot = (EditText) this.findViewById(R.id.DOT_wed);
		et_thurs_dot = (EditText) this.findViewById(R.id.DOT_thurs);
		et_fri_dot = (EditText) this.findViewById(R.id.DOT_fri);
		et_sat_dot = (EditText) this.findViewById(R.id.DOT_sat);
		et_sun_dot = (EditText) this.findViewById(R.id.DOT_sun);
		
		allrt = new EditText[] {et_mon_rt,et_tue_rt,et_wed_rt,et_thurs_rt,et_fri_rt,et_sat_rt,et_sun_rt};
		allot = new EditText[] {et_mon_ot,et_tue_ot,et_wed_ot,et_thurs_ot,et_fri_ot,et_sat_ot,et_sun_ot};
		alldot = new EditText[] {et_mon_dot,et_tue_dot,et_wed_dot,et_thurs_dot,et_fri_dot,et_sat_dot,et_sun_dot};
		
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

		et_mon_dot.setOnClickListener(this);
		et_tue_dot.setOnClickListener(this);
		et_wed_dot.setOnClickListener(this);
		et_thurs_dot.setOnClickListener(this);
		et_fri_dot.setOnClickListener(this);
		et_sat_dot.setOnClickListener(this);
		et_sun_dot.setOnClickListener(this);

		imViewback.setOnClickListener(this);
		btn_prev.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		btn_save = (Button)this.findViewById(R.id.btn_Save_logHours);
		btn_save.setOnClickListener(this);

		// The screen starts on week 1, so moving back is disabled until Next succeeds.
		btn_prev.setEnabled(false);
		btn_prev.setTextColor(Color.GRAY);
		calendar = Calendar.getInstance();

		serverFormat = new SimpleDateFormat("yyyy-MM-dd");
		format = new SimpleDateFormat("MM/dd/yyyy");

        // The extras are required. Without them, or with a Start_Date that does not parse after
        // Utility.removeformatDate, date stays null and setTime below throws.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            start_date = bundle.getString("Start_Date");
            end_date = bundle.getString("End_Date");
            start_date = Utility.removeformatDate(start_date);
            payperiod = bundle.getString("payperiod");
            payperiod_id = bundle.getString("payperiod_id");
            payperiod_data = bundle.getString("payperiod_data");
            end_date = Utility.removeformatDate(end_date);
            try {
                date = serverFormat.parse(start_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.DAY_OF_WEEK);

		// setTime replaces the field set just before, so the week starts on the given date
		// whatever weekday it is.
		calendar.setTime(date);

		//iniitate array 
		days = new String[7];
		serverDates = new String[7];
		// Fills date to date+6 and leaves calendar at date+7.
		for(int i=0;i<7;i++){
			days[i] = format.format(calendar.getTime());
			serverDates[i] = serverFormat.format(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}

		tv_mon.setText(days[0].toString());
		tv_tue.setText(days[1].toString());
		tv_wed.setText(days[2].toString());
		tv_thurs.setText(days[3].toString());
		tv_fri.setText(days[4].toString());
		tv_sat.setText(days[5].toString());
		tv_sun.setText(days[6].toString());
         
		// Zeros are shown while the first load runs; PrevNextTask overwrites them on a response.
		setZeroValue();

		prevNextTask = new PrevNextTask(WebserviceConfig.GETHOURS);
		prevNextTask.execute();

		// Enter on a rate field recomputes the earnings through onKey.
		et_rtRate.setOnKeyListener(this);
		et_otRate.setOnKeyListener(this);
		et_dotRate.setOnKeyListener(this);

		watcher_rt = new MyInputWatcher(et_rtRate);
		watcher_ot = new MyInputWatcher(et_otRate);
		watcher_dot = new MyInputWatcher(et_dotRate);

		et_rtRate.addTextChangedListener(watcher_rt);
		et_otRate.addTextChangedListener(watcher_ot);
		et_dotRate.addTextChangedListener(watcher_dot);

		// Touching RT makes RT drive OT. Returning false lets the touch still focus and edit the
		// field.
		et_rtRate.setOnTouchListener(new View.OnTouchListener(){

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isChange = true;

				return false;
			}});

		// Touching OT makes OT drive RT instead.
		et_otRate.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isChange = false;
				return false;
			}
		});
	}

	/**
	 * Posts the seven shown days to url. On success with Prev or Next pending it moves the screen
	 * to the other week and starts a fresh load.
	 */
	public class LogHoursTask extends AsyncTask<String, Integer, String> {

		Context context;
		String url;
		LogHoursParser logHoursParser;

		boolean error = false;

		public LogHoursTask(String url) {
			this.url = url;
			// The parser gets the activity as its context for the post.
			logHoursParser = new LogHoursParser(LogHoursActivity.this);
			Log.d("rrrrrrrrrrrrrrrrr","reg AsyncTask const");

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if(pDialog!=null){
				if(!pDialog.isShowing()){
					pDialog.show();	
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			
			// hours is set by a finished PrevNextTask. While it is still null the list is null too,
			// and the fields are sent as they are with id 0.
			List<Hours> list = hours == null ? null : hours.getHours();
			// RT values stay "" when the field is empty and the server gave no value.
			String rt_mon="",rt_tue="",rt_wed="",rt_thurs="",rt_fri="",rt_sat="",rt_sun="";
			
			try {
				
				// An empty RT field takes that day's regular time from the last response; index i
				// matches day i because PrevNextTask filled the fields in that order. A null or
				// short list throws in the inner try and the day stays "".
				if(TextUtils.isEmpty(et_mon_rt.getText().toString()))
				{
					try
					{
						rt_mon = list.get(0).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_mon = et_mon_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_tue_rt.getText().toString()))
				{
					try
					{
						rt_tue = list.get(1).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_tue = et_tue_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_wed_rt.getText().toString()))
				{
					try
					{
						rt_wed = list.get(2).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_wed = et_wed_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_thurs_rt.getText().toString()))
				{
					try
					{
						rt_thurs = list.get(3).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_thurs = et_thurs_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_fri_rt.getText().toString()))
				{
					try
					{
						rt_fri = list.get(4).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_fri = et_fri_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_sat_rt.getText().toString()))
				{
					try
					{
						rt_sat = list.get(5).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_sat = et_sat_rt.getText().toString();
				}
				
				if(TextUtils.isEmpty(et_sun_rt.getText().toString()))
				{
					try
					{
						rt_sun = list.get(6).getHour().getRegular_time();
					}
					catch(Exception e)
					{
						
					}
				}else{
					rt_sun = et_sun_rt.getText().toString();
				}
			} catch (Exception e) {
				
			}      


			// OT and DOT are sent exactly as shown, with no server fallback, so an empty field is
			// sent empty.
			String  ot_mon = et_mon_ot.getText().toString();
			String  ot_tue = et_tue_ot.getText().toString();
			String  ot_wed = et_wed_ot.getText().toString();
			String  ot_thurs = et_thurs_ot.getText().toString();
			String  ot_fri = et_fri_ot.getText().toString();
			String  ot_sat = et_sat_ot.getText().toString();
			String  ot_sun = et_sun_ot.getText().toString();

			String  dot_mon = et_mon_dot.getText().toString();
			String  dot_tue = et_tue_dot.getText().toString();
			String  dot_wed = et_wed_dot.getText().toString();
			String  dot_thurs = et_thurs_dot.getText().toString();
			String  dot_fri = et_fri_dot.getText().toString();
			String  dot_sat = et_sat_dot.getText().toString();
			String  dot_sun = et_sun_dot.getText().toString();	

			// Every id starts at 0, which also covers a null list.
			int[] id = new int[7];
			String idvalue = "0";
			if(list != null){
				// Server ids are used only when the response has at least seven days; each empty,
				// missing or non-numeric id stays 0.
				if(list.size()>=7){
					for(int i =0;i<id.length;i++){
						try{
							if(TextUtils.isEmpty(list.get(i).getHour().getId().toString().trim()) == true){
								id[i] = 0;
								continue;
							}
						}catch(Exception e){
							Log.e("wwwwwwwwwwwwwwwwwwwwwwwwwwwww", e.toString());
							continue;
						}
						try{
							idvalue = list.get(i).getHour().getId();
							id[i] = Integer.parseInt(idvalue);
						}catch(Exception e){
							continue;
						}

					}
				}else{
					for(int i =0;i<7;i++){
						id[i] = 0;
					}
				}
			}

			ArrayList<LogHours> array_loghours = new ArrayList<LogHours>();

			// The stored user id must be numeric, or this parse throws.
			loghours.setUserid(Integer.parseInt(mSharedPrefrence.getUserId()));

			// Prev is enabled only on week 2 and Next only on week 1, so the weekId stored here is
			// the week being saved before the move.
			switch(weekChange){
			case PREVIOUS:
				tinydb.putString("weekId", "2");
				break;
			case NEXT:
				tinydb.putString("weekId", "1");
				break;
			default:

				if(tinydb.getString("weekId")=="1")
				{
					tinydb.putString("weekId", "2");
				}
				else
				{
					tinydb.putString("weekId", "1");
				}
				break;

			}


			LogHours lh_mon = new LogHours();
			// serverDates supplies the dates, so the days go out in the order shown.
			fillDay(lh_mon, rt_mon, ot_mon, dot_mon, serverDates[0], id[0]);
			array_loghours.add(lh_mon);


			LogHours lh_tue = new LogHours();
			fillDay(lh_tue, rt_tue, ot_tue, dot_tue, serverDates[1], id[1]);
			array_loghours.add(lh_tue);


			LogHours lh_wed = new LogHours();
			fillDay(lh_wed, rt_wed, ot_wed, dot_wed, serverDates[2], id[2]);
			array_loghours.add(lh_wed);


			LogHours lh_thurs = new LogHours();
			fillDay(lh_thurs, rt_thurs, ot_thurs, dot_thurs, serverDates[3], id[3]);
			array_loghours.add(lh_thurs);


			LogHours lh_fri = new LogHours();
			fillDay(lh_fri, rt_fri, ot_fri, dot_fri, serverDates[4], id[4]);
			array_loghours.add(lh_fri);


			LogHours lh_sat = new LogHours();
			fillDay(lh_sat, rt_sat, ot_sat, dot_sat, serverDates[5], id[5]);
			array_loghours.add(lh_sat);


			LogHours lh_sun = new LogHours();
			fillDay(lh_sun, rt_sun, ot_sun, dot_sun, serverDates[6], id[6]);
			array_loghours.add(lh_sun);
			// The response string goes to GetStatusCode in onPostExecute.
			return logHoursParser.POST(url, array_loghours);
		}

		@Override
		protected void onCancelled() {
			// Cancellation does nothing, so the progress dialog is not dismissed on that path.
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

		}

		@Override
		protected void onPostExecute(String result) {

			try{	
				if(pDialog.isShowing()){
					pDialog.dismiss();
				}
			}catch(Exception e){}
			if (!error) {
				try {
					int st=GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee", ""+st);
					// Codes 0 and -1 show an alert and keep the screen as it is; the entered hours
					// are not cleared.
					if(st==0)
					{
						Utility.showAlert("Mandatory Fields are Empty", LogHoursActivity.this, LogHoursActivity.this);
						Log.d("eeeeeeeeemmmmmmptry", ""+st);

					}
					else if(st==-1)
					{
						Utility.showAlert("Server Error", LogHoursActivity.this, LogHoursActivity.this);
					}
					else if(st==1)
					{    
						Log.d("dddddddddddddone", ""+st);
						// weekChange 0, from Save or the back prompt, matches no case, so a
						// successful plain save changes nothing on screen.
						switch (weekChange) {

						// On success, the label and buttons flip between week 1 and week 2, the
						// fields and earnings are cleared and zeroed, the dates shift and the other
						// week is loaded.
						case PREVIOUS:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 1");
							btn_next.setEnabled(true);
							btn_prev.setEnabled(false);
							btn_next.setTextColor(Color.WHITE);
							btn_prev.setTextColor(Color.GRAY);
							tv_totalEarning.setText("$0");
							payperiod_combined_earning.setText("");
							// Clears and then zeroes the fields, and shifts the dates before the
							// load, because PrevNextTask sends start_date and end_date.
							refreshData();
							setZeroValue();
							getpreviousweek();
							prevNextTask = new PrevNextTask(WebserviceConfig.GETHOURS);
							prevNextTask.execute();
							break;
						case NEXT:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 2");
							btn_next.setEnabled(false);
							btn_prev.setEnabled(true);
							btn_next.setTextColor(Color.GRAY);
							btn_prev.setTextColor(Color.WHITE);
							tv_totalEarning.setText("$0");
							payperiod_combined_earning.setText("");
							refreshData();
							setZeroValue();
							getNextWeek();
							prevNextTask = new PrevNextTask(WebserviceConfig.GETHOURS);
							prevNextTask.execute();
							break;
						}
					}
					else
					{
						Log.d("ssssssssssssssssseeeeeeeeeeeeeee", ""+st);
						// Any other code is shown as the bare number.
						Utility.showAlert(""+st, LogHoursActivity.this, LogHoursActivity.this);
					}		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads the hours, rates and combined earning for start_date to end_date and fills the screen
	 * with them.
	 */
	public class PrevNextTask extends AsyncTask<String, Integer, String> {

		String url;

		boolean error = false;

		public PrevNextTask(String url) {
			this.url = url;
			Log.d("rrrrrrrrrrrrrrrrr","reg AsyncTask const");

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if(pDialog!=null){
				if(!pDialog.isShowing()){
					pDialog.show();	
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {

			// weekId here is the week being loaded, the reverse of what LogHoursTask stores for
			// the same weekChange.
			switch (weekChange) {

			case PREVIOUS:
				tinydb.putString("weekId", "1");							
				break;
			case NEXT:
				tinydb.putString("weekId", "2");
				break;
			default:
				tinydb.putString("weekId", "1");
				break;
			}

			Bundle bundle = new Bundle();

			String uid = mSharedPrefrence.getUserId();
			bundle.putString("start_date", start_date);
			bundle.putString("end_date", end_date);
			bundle.putString("periodId", payperiod_id);
			// The weekId just stored is read back, so the value sent is the one chosen above.
			bundle.putString("weekId", tinydb.getString("weekId"));
			// Throws if the stored user id is not numeric.
			bundle.putInt("user_id", Integer.parseInt(uid));
			bundle.putString("payperiod_data",payperiod_data);

			return PrevNextParser.POST(url,bundle);
		}

		@Override
		protected void onCancelled() {
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

		}

		@Override
		protected void onPostExecute(String result) {
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
			if (!error) {
				try {
					// hours is replaced before its code is checked, so LogHoursTask's fallbacks
					// use this response even when it reports missing fields.
					hours = new PrevNextResponse().prevNext(result);

					if(Integer.valueOf(hours.getResponse())==0)
					{
						Toast.makeText(LogHoursActivity.this, "Fields are missing", Toast.LENGTH_SHORT).show();
					}
					else if(Integer.valueOf(hours.getResponse())== -1)
					{

						switch (weekChange) {

						case PREVIOUS:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 1");
							break;
						case NEXT:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 2");
							break;
						default:
							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 1");
							break;

						}

						tv_totalRt.setText("00:00");
						tv_totalOt.setText("00:00");
						tv_totalDot.setText("00:00");

						rt = getminutesfromTime(tv_totalRt.getText().toString().trim());
						ot = getminutesfromTime(tv_totalOt.getText().toString().trim());
						dot = getminutesfromTime(tv_totalDot.getText().toString().trim());

						// All three totals are 0 here, so the grand total shows "0:00".
						totalhrs = rt+ot+dot;
						tv_totalHours.setText(formatHoursAndMinutes(totalhrs));
						// An empty or null rate from the server falls back to the literal default
						// on the next line.
						if(!TextUtils.isEmpty(hours.getRtRate()) && hours.getRtRate() != null)
						{
							et_rtRate.setText(hours.getRtRate());
						}
						else
						{
							et_rtRate.setText("1.0");
						}

						// While isChange is false, this setText runs the OT watcher, which
						// rewrites et_rtRate as the OT rate divided by 1.5.
						if(!TextUtils.isEmpty(hours.getOtRate()) && hours.getOtRate() != null)
						{
							et_otRate.setText(hours.getOtRate());
						}
						else
						{
							et_otRate.setText("1.50");
						}

						if(!TextUtils.isEmpty(hours.getMiscRate()) && hours.getMiscRate() != null)
						{
							et_dotRate.setText(hours.getMiscRate());
						}
						else
						{
							et_dotRate.setText("3.0");
						}
						if(!TextUtils.isEmpty(hours.getCombined_payperiod_earning()) && hours.getCombined_payperiod_earning() != null)
						{
							payperiod_combined_earning.setText("$" + customLogic_for_zero(String.valueOf(Utility.round(Double.valueOf(hours.getCombined_payperiod_earning()), 2))));

						}
						else
						{
							payperiod_combined_earning.setText("$0");
						}
						// Read after the setText calls, so the earnings use the final field text
						// after any watcher rewrite.
						rtRateValue = et_rtRate.getText().toString();
						otRateValue = et_otRate.getText().toString();
						dotRateValue = et_dotRate.getText().toString();
						setTotalEarning();  

					}
					else if(Integer.valueOf(hours.getResponse())==1)
					{


						switch (weekChange) {

						case PREVIOUS:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 1");
							break;
						case NEXT:

							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 2");
							break;
						default:
							txtView_logHours_part.setText(
									"Payperiod: " + payperiod + " Week: 1");
							break;

						}
						
						

						// The seventh entry carries the week totals. With fewer than seven entries
						// get(6) throws, the catch below ends the fill, and the day fields keep
						// their zeros.
						List<Hours> list = hours.getHours();

						if(!TextUtils.isEmpty(list.get(6).getHour().getTotal_rtime()))
						{
							tv_totalRt.setText(list.get(6).getHour().getTotal_rtime());
						}
						else
						{
							tv_totalRt.setText("00:00");
						}


						if(!TextUtils.isEmpty(list.get(6).getHour().getTotal_otime()))
						{
							tv_totalOt.setText(list.get(6).getHour().getTotal_otime());
						}
						else
						{
							tv_totalOt.setText("00:00");
						}

						if(!TextUtils.isEmpty(list.get(6).getHour().getTotal_dotime()))
						{
							tv_totalDot.setText(list.get(6).getHour().getTotal_dotime());
						}
						else
						{
							tv_totalDot.setText("00:00");
						}




						rt = getminutesfromTime(tv_totalRt.getText().toString().trim());
						ot = getminutesfromTime(tv_totalOt.getText().toString().trim());
						dot = getminutesfromTime(tv_totalDot.getText().toString().trim());

						totalhrs = rt+ot+dot;
						tv_totalHours.setText(formatHoursAndMinutes(totalhrs));

						if(!TextUtils.isEmpty(hours.getRtRate()) && hours.getRtRate() != null)
						{
							et_rtRate.setText(hours.getRtRate());
						}
						else
						{
							et_rtRate.setText("1.0");
						}

						if(!TextUtils.isEmpty(hours.getOtRate()) && hours.getOtRate() != null)
						{
							et_otRate.setText(hours.getOtRate());
						}
						else
						{
							et_otRate.setText("1.50");
						}

						if(!TextUtils.isEmpty(hours.getMiscRate()) && hours.getMiscRate() != null)
						{
							et_dotRate.setText(hours.getMiscRate());
						}
						else
						{
							et_dotRate.setText("3.0");
						}
						if(!TextUtils.isEmpty(hours.getCombined_payperiod_earning()) && hours.getCombined_payperiod_earning() != null)
						{
							payperiod_combined_earning.setText("$" + customLogic_for_zero(String.valueOf(Utility.round(Double.valueOf(hours.getCombined_payperiod_earning()), 2))));

						}
						else
						{
							payperiod_combined_earning.setText("$0");
						}


						int size = list.size();                                                   

						// Entries past the seventh match no case and are ignored.
						for(int i=0;i<size;i++){
							Hours dayHours = list.get(i);

							switch (i) {
							case 0:
								setText(tv_mon,et_mon_rt,et_mon_ot,et_mon_dot,dayHours);
								break;
							case 1:
								setText(tv_tue,et_tue_rt,et_tue_ot,et_tue_dot,dayHours);
								break;
							case 2:
								setText(tv_wed,et_wed_rt,et_wed_ot,et_wed_dot,dayHours);
								break;
							case 3:
								setText(tv_thurs,et_thurs_rt,et_thurs_ot,et_thurs_dot,dayHours);
								break;
							case 4:
								setText(tv_fri,et_fri_rt,et_fri_ot,et_fri_dot,dayHours);
								break;
							case 5:
								setText(tv_sat,et_sat_rt,et_sat_ot,et_sat_dot,dayHours);
								break;
							case 6:
								setText(tv_sun,et_sun_rt,et_sun_ot,et_sun_dot,dayHours);
								break;

							}
						}

						rtRateValue = et_rtRate.getText().toString();
						otRateValue = et_otRate.getText().toString();
						dotRateValue = et_dotRate.getText().toString();
						// Rebuilds the result lines from the loaded totals and rates.
						setTotalEarning();
					}}catch(Exception e){
						e.printStackTrace();
					}
			}
		}
	}


	/**
	 * Fills one day's label and three fields from a response entry. A missing value throws on
	 * toString, while the text "null" and empty text are both shown as 00:00.
	 */
	public void setText(TextView day,EditText rt,EditText ot,EditText dot,Hours hour){

		// The day label takes the server's date text, replacing the MM/dd/yyyy label from days.
		day.setText(hour.getHour().getDate());

		if(!TextUtils.isEmpty(hour.getHour().getRegular_time().toString().trim()) && !hour.getHour().getRegular_time().toString().trim().equals("null"))
		{
			rt.setText(hour.getHour().getRegular_time());
		}
		else
		{
			rt.setText("00:00");
		}

		if(!TextUtils.isEmpty(hour.getHour().getOver_time().toString().trim()) && !hour.getHour().getOver_time().toString().trim().equals("null"))
		{
			ot.setText(hour.getHour().getOver_time());
		}
		else
		{
			ot.setText("00:00");
		}

		if(!TextUtils.isEmpty(hour.getHour().getDouble_overtime().toString().trim()) && !hour.getHour().getDouble_overtime().toString().trim().equals("null"))
		{
			dot.setText(hour.getHour().getDouble_overtime());
		}
		else
		{
			dot.setText("00:00");
		}
	}

	/**
	 * Formats minutes as H:MM with hours not padded: 125 gives "2:05", 600 gives "10:00" and 0
	 * gives "0:00", unlike the two-digit hours from onTimeSethhmm.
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
	 * Blanks every field and total, including the week earning. The success path follows it with
	 * setZeroValue; until then the empty earning makes setTotalEarningMoney_textwatcher throw.
	 */
	public void refreshData(){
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

		et_mon_dot.setText("");
		et_tue_dot.setText("");
		et_wed_dot.setText("");
		et_thurs_dot.setText("");
		et_fri_dot.setText("");
		et_sat_dot.setText("");
		et_sun_dot.setText("");

		tv_totalRt.setText("");
		tv_totalOt.setText("");
		tv_totalDot.setText("");
		tv_totalHours.setText("");
		tv_totalEarning.setText("");
	}
	
	
		
	/**
	 * Writes a column total and recomputes the earnings. A non-empty view gets H:MM, so 450
	 * minutes become "7:30"; an empty view gets the minute count in decimal form, so 90 becomes
	 * "90.0".
	 */
	public void addHours(int hoursandminutes, TextView textView)
	{
		if(!TextUtils.isEmpty(textView.getText()))
		{
			try 
			{
			  textView.setText(formatHoursAndMinutes(hoursandminutes));
			} 
			catch (Exception e) {
			}
		}
		else
		{
			try 
			{
				textView.setText(Double.valueOf(hoursandminutes).toString());
			} 
			catch (Exception e) {
			}
		}
		// Recomputing here means every picked time also moves the combined pay-period earning.
		setTotalEarning_textwatcher();
	}

	/**
	 * Applies a picked time to the field openDialog remembered and recomputes that column's total,
	 * the grand total and the earnings. Nothing happens after a cancel.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		String pickedTime = onTimeSethhmm(hourOfDay, minute);
		if(!timecancel){
			totalminutesrt = 0;
			totalminutesot = 0;
			totalminutesdot = 0;
			edit_txt.setText(pickedTime);

			// pickedColumn chooses the column array and which two other totals are added into the
			// grand total.
			if(pickedColumn.equals("RT"))
			{
				tv_totalHoursCalculation(allrt,totalminutesrt,totalminutesot,totalminutesdot,tv_totalOt,tv_totalDot,tv_totalHours,tv_totalRt);	
			}
			else
				if(pickedColumn.equals("OT"))
				{
					tv_totalHoursCalculation(allot,totalminutesot,totalminutesrt,totalminutesdot,tv_totalRt,tv_totalDot,tv_totalHours,tv_totalOt);
				}
				else if(pickedColumn.equals("DOT"))
				{
					tv_totalHoursCalculation(alldot,totalminutesdot,totalminutesot,totalminutesrt,tv_totalOt,tv_totalRt,tv_totalHours,tv_totalDot);	
				}

		}

	}


	/*  
	 * Get Minutes from Time
	 * */

	public int getminutesfromTime(String rthhmm){
		// Converts "H:MM" to minutes: "07:30" gives 450. A part that does not parse leaves its
		// value at 0, so "7" gives 420, and "" or "90.0" give 0.
		String[] hhmm;
		int hr=0,min=0;
		hhmm = rthhmm.split(":");
		try
		{
			hr = Integer.parseInt(hhmm[0]);
			min = Integer.parseInt(hhmm[1]);

		}catch(Exception e){}
		return (hr*60)+min;
	}

	/**
	 * Sums the seven fields of one column into columnTotal, then sets grandTotal to that sum plus
	 * the totals in firstOtherTotal and secondOtherTotal. For example, RT 40:00 + OT 5:30 + DOT
	 * 0:00 gives 45:30.
	 */
	public void tv_totalHoursCalculation(EditText[] columnFields,int minutes1,int minutes2,int minutes3,TextView firstOtherTotal,TextView secondOtherTotal,TextView grandTotal,TextView columnTotal)
	{

		int columnMinutes = 0;
        int dayMinutes = 0;
    	
		for(int i=0; i<columnFields.length; i++)
        {
            // Empty day fields are skipped, so they count as zero.
            if(!TextUtils.isEmpty(columnFields[i].getText().toString().trim()))
            {
            	try
            	{
            	 dayMinutes = getminutesfromTime(columnFields[i].getText().toString().trim());
            	 columnMinutes = columnMinutes + dayMinutes;
            	}
            	catch(Exception e)
            	{}
            }
        }
		try
		{

			// addHours writes the column total and recomputes the earnings before the grand total
			// is set.
			addHours(columnMinutes, columnTotal);
			int total = columnMinutes + getminutesfromTime(firstOtherTotal.getText().toString().trim()) + getminutesfromTime(secondOtherTotal.getText().toString().trim());
			grandTotal.setText(formatHoursAndMinutes(total));
		}catch(Exception e)
		{
			e.printStackTrace();
		}	
	}

	/**
	 * Enter or D-pad centre on a rate field rebuilds the result lines and week earning without
	 * touching the combined earning. Returning true consumes the key so the field gets no new
	 * line.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key press is handled; the release returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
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

	/**
	 * Pads a decimal string with one digit after the first "." to two digits: "12.5" gives
	 * "12.50", while "12.25" is returned unchanged.
	 */
	public String customLogic_for_zero(String editText_value)
	{
		int index;
		String decimalValue = null;
		decimalValue = String.valueOf(editText_value);
		index = decimalValue.indexOf('.');
		if(decimalValue.substring(index+1).length() == 1)
		{
			return editText_value + "0";
		}

		return editText_value;
	}
	/*
	 * Added TextWatcher for edittext et_rtRate,et_otRate,et_dotRate
	 * */
	class MyInputWatcher implements TextWatcher {

		/**
		 * The rate field this watcher is attached to; it picks the branch in the shared callbacks.
		 */
		private EditText et;

		private MyInputWatcher(EditText editText) {
			et = editText;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			switch (et.getId()) {

			}

		}

		/**
		 * Applies the 1.5 ratio between the RT and OT rates in the direction chosen by isChange,
		 * then recomputes the earnings. The flag check also stops the two fields from rewriting
		 * each other in a loop.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ontextchange = true;

			switch (et.getId()) {
			case R.id.edt_rt_entermoneyempty_logHours:
				if(isChange){
					try{
						// Clearing RT zeroes both rate values and clears OT; the OT watcher skips
						// that change because isChange is true.
						if(TextUtils.isEmpty(et_rtRate.getText().toString())){
							rtRateValue = "0";
							otRateValue = "0";
							et_otRate.setText("");
						}else{
							rtRateValue = et_rtRate.getText().toString();
							// An RT rate of 20 gives OT 30.0, shown padded as 30.00.
							otRateValue = customLogic_for_zero( String.valueOf( Utility.round( ( Double.valueOf( rtRateValue ) * 1.5 ), 2 ) ) );
							et_otRate.setText(otRateValue);
						}

						setTotalEarning_textwatcher();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				break;

			case R.id.edt_ot_entermoneyempty_logHours:
				// Also runs when code calls setText on et_otRate while isChange is false, as
				// PrevNextTask does.
				if(!isChange){
					try { 
						if(TextUtils.isEmpty(et_otRate.getText().toString())){
							otRateValue = "0";
							rtRateValue = "0";
							et_rtRate.setText("");
						}else{
							otRateValue = et_otRate.getText().toString();
							// An OT rate of 30 gives RT 20.0, shown padded as 20.00.
							rtRateValue = customLogic_for_zero( String.valueOf( Utility.round( ( Double.valueOf( otRateValue ) / 1.5 ), 2 ) ) );
							et_rtRate.setText(rtRateValue);
						}

						setTotalEarning_textwatcher();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				break;

			// DOT has no partner rate; an empty field counts as 0.
			case R.id.edt_dot_entermoneyempty_logHours:
				try{
					if(TextUtils.isEmpty(et_dotRate.getText().toString())){
						dotRateValue = "0";
					}else{
						dotRateValue = et_dotRate.getText().toString();
					}

					setTotalEarning_textwatcher();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;        
			}     


		}

		/**
		 * Runs after every change, so the earnings and the combined earning are recalculated at
		 * least once per edit. The difference-based update keeps the combined value consistent
		 * however many times it runs.
		 */
		public void afterTextChanged(Editable s) {

			switch (et.getId()) {

			case R.id.edt_rt_entermoneyempty_logHours:

				try { 
					// An emptied RT or OT field counts as 0 for the earnings while the field
					// itself stays empty.
					if(TextUtils.isEmpty(et_rtRate.getText().toString())){
						rtRateValue = "0";
					}
					setTotalEarning_textwatcher();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;

			case R.id.edt_ot_entermoneyempty_logHours:

				try { 
					if(TextUtils.isEmpty(et_otRate.getText().toString())){
						otRateValue = "0";
					}
					setTotalEarning_textwatcher();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;

			case R.id.edt_dot_entermoneyempty_logHours:
				try { 
					setTotalEarning_textwatcher();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;        

			}
		}
	}




}
