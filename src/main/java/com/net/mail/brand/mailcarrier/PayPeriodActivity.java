/*
 * Shows a year's pay periods fetched from a web service. onCreate wires the views, fills a year
 * spinner with the 41 years from 2014, selects the current year and posts it, and each later
 * spinner choice posts again. The reply arrives in response, which turns each returned pay period
 * into a PayPeriodCombined row for PayPeriodListAdapter or clears the list. jsonObject holds the
 * last request body so the dialog's positive button can resend it.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.net.mail.brand.adapter.PayPeriodListAdapter;
import com.net.mail.brand.bean.GetPayPeriod;
import com.net.mail.brand.bean.PayPeriod;
import com.net.mail.brand.bean.PayPeriodCombined;
import com.net.mail.brand.util.ResponseListener;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.WebservicePostJsonAsyn;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPeriodActivity extends Activity implements View.OnClickListener,
		ResponseListener,Utility.NoticeDialogListener, AdapterView.OnItemSelectedListener
{

	private Button button_back;
	GetPayPeriod getpayperiod;
	/**
	 * Rebuilt from scratch on each successful reply and null until the first one.
	 */
	ArrayList<PayPeriodCombined> list = null;
	ListView listview_pay_period;
	
	/**
	 * Body of the most recent request; onDialogPositiveClick sends this same object again.
	 */
	private JSONObject jsonObject;
	/**
	 * Forty-one slots, filled in onCreate with the years 2014 through 2054 as strings.
	 */
	String[] years = new String[41];
	Spinner spinner_year;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_period);
		// Initialization of xml
		initialization();
		
		// Current calendar year, used only to preselect the spinner.
		int year_selected = Calendar.getInstance().get(Calendar.YEAR);
		int year=2014;
		for(int i=0; i<years.length; i++)
		{
			years[i]=String.valueOf(year);
			year++;
		}

		
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, years);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_year.setAdapter(adapter);
	
	if(String.valueOf(year_selected).equals(null))
	{
		
	}
	else
	{
		// Finds the current year's label among the spinner strings; for 2025 this is position 11,
		// that is 2025 minus 2014.
		int spinnerPostion = adapter.getPosition(String.valueOf(year_selected));
		spinner_year.setSelection(spinnerPostion);
	}
		
		spinner_year.setOnItemSelectedListener(this);
		
		// Requests the preselected year straight away.
		payperiod_hit();
	}

	// Click Listeners
	@Override
	public void onClick(View clickview) 
	{
		switch (clickview.getId()) {
		case R.id.btnBackPayPeriod:
			finish();
			break;

		default:
			break;
		}
	}

	private void initialization() 
	{
		button_back = (Button) findViewById(R.id.btnBackPayPeriod);
		button_back.setOnClickListener(this);

		listview_pay_period = (ListView) findViewById(R.id.listView_payperiod);
		spinner_year = (Spinner)findViewById(R.id.spinner_year);
	}

	// Webservice call for the pay periods of the selected year.
	private void payperiod_hit() 
	{
		jsonObject = new JSONObject();
		try 
		{
			// Sends the year label shown in the spinner as the "year" field.
			jsonObject.put("year",spinner_year.getSelectedItem().toString());
			 
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		// Without a connection nothing is sent; the alert is given this activity as its dialog
		// listener.
		if (Utility.checkInternetConnection(PayPeriodActivity.this)) 
		{
			new WebservicePostJsonAsyn(
					PayPeriodActivity.this,
					this,
					WebserviceConfig.GETPAYPERIOD,
					jsonObject, true, "").execute();
		} else 
		{
			Utility.showAlert(getResources().getString(
					R.string.INTERNET_NOT_AVAILABLE), PayPeriodActivity.this,
					PayPeriodActivity.this);
		}
	}

	@Override
	public void response(String strresponse, String via) 
	{
		// An empty reply only shows a toast and leaves the current list as it is.
		if (!strresponse.equalsIgnoreCase(""))
		{		
			try 
			{
				JSONObject responseObject = new JSONObject(strresponse);
				// The server marks success with the string "1" in "response"; any other value
				// clears the list and shows the no-record message.
				if (responseObject.getString("response").equalsIgnoreCase("1"))
				{
					list = new ArrayList<PayPeriodCombined>();
					 new GetPayPeriod();
					
				JSONArray jsonArraymain = responseObject.getJSONArray("payPeriods");
					for (int i = 0; i < jsonArraymain.length(); i++) 
				   {
					// Each array element wraps its fields in a "PayPeriod" object; a missing key
					// throws, so control goes to onError and the old adapter stays in place.
					JSONObject arrayObject = jsonArraymain.getJSONObject(i).getJSONObject("PayPeriod");
						PayPeriod payPeriod = new PayPeriod();
						payPeriod.setId(arrayObject.getString("id"));
						payPeriod.setPayperiod(arrayObject.getString("pay_period"));
						payPeriod.setYear(arrayObject.getString("year"));
						// The five date fields pass through Utility.formatDate before display; the
						// other fields are stored as received.
						payPeriod.setWeek_one_from(Utility.formatDate(arrayObject.getString("week_one_from")));
						payPeriod.setWeek_one_to(Utility.formatDate(arrayObject.getString("week_one_to")));
						payPeriod.setWeek_two_from(Utility.formatDate(arrayObject.getString("week_two_from")));
						payPeriod.setWeek_two_to(Utility.formatDate(arrayObject.getString("week_two_to")));
						payPeriod.setPaydate(Utility.formatDate(arrayObject.getString("pay_date")));
						payPeriod.setHolidays(arrayObject.getString("holidays"));
						payPeriod.setCreated(arrayObject.getString("created"));
						payPeriod.setModified(arrayObject.getString("modified"));
						
						PayPeriodCombined payPeriodCombined = new PayPeriodCombined();					
						payPeriodCombined.setPayPeriod(payPeriod);
					
						
					list.add(payPeriodCombined);
					  }
					// A new adapter replaces the old one on each successful reply.
					PayPeriodListAdapter adapter = new PayPeriodListAdapter(PayPeriodActivity.this, list);
					listview_pay_period.setAdapter(adapter);
					
				}
				else
				{
					listview_pay_period.setAdapter(null);
					Toast.makeText(PayPeriodActivity.this,getResources().getString(R.string.no_record), Toast.LENGTH_LONG).show();
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				onError();
			}
		}
		else 
		{
			Toast.makeText(PayPeriodActivity.this, "No response", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError()
	{
		Toast.makeText(PayPeriodActivity.this, "Error", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog)
	{
		// Resends the last request body without checking connectivity again.
		new WebservicePostJsonAsyn(
		 PayPeriodActivity.this,
		this,
		WebserviceConfig.GETPAYPERIOD,
		jsonObject, true, "").execute();

	}
	@Override
	public void onDialogNegativeClick(DialogInterface dialog)
	{
		dialog.dismiss();
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{	
		// Every spinner choice refetches the pay periods for the newly selected year.
		payperiod_hit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		
	}

}
