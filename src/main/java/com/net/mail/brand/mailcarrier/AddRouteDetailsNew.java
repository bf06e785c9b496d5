/*
 * Lets a carrier build a route's list of scheduled scan points and save it to a web service.
 * onCreate fills rows with eight starting entries through initilizeView, binds them to the list
 * view through AddRouteAdapter, and wires the add, save and back buttons. Saving checks
 * connectivity and that every row has a time, then runs AddRouteDetailsTask, which packs the rows
 * into one Addroute and posts it. On success the user may set alarms for the points through
 * AlarmSettingPanel before going to HomeActivity. The finishOnAlertOk flag decides whether the OK
 * button of an alert closes the screen.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.util.AlarmSettingPanel;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.WebServiceMethodClass;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddRouteDetailsNew extends Activity implements  Utility.NoticeDialogListener,Utility.GoBackListener
{
	private TimePickerDialog mTimePickerDialog;
	private TextView txtRouteNo;
	private TextView txtZipCode;
	private String zipCode;
	private String routeNo;
	private Button btnaddScanPointRow;
	/**
	 * Incremented on each added row; initilizeView reads it while it is still 0.
	 */
	private int count=0;	
	private ArrayList<String> list;
	private AddRouteAdapter adapter;
	private LinearLayout addRowDinemic;
	private String AMPM;
	private ListView lv;
	/**
	 * Backing list shared by the adapter, the save check and the task; its index order is the
	 * order sent to the server and handed to the alarms.
	 */
	private ArrayList<Addroute> rows;
	private Addroute route;
	private MailCarrierSharedPrefrence mSharedPrefrence;
	private String routeType;
	private AddRouteDetailsTask addtask;
	/**
	 * Starts true and is set false before every alert this class shows, so onDialogPositiveClick
	 * closes the screen only while it is still true.
	 */
	private boolean finishOnAlertOk=true;
	private AlarmSettingPanel alSettingPanel;
	/**
	 * Preferences file "alarmValue", read for "alarmflag" to decide whether earlier alarms are
	 * cancelled before new ones are set.
	 */
	private SharedPreferences alarmSharedflag;
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	@Override
    protected void onStop() 
    {
    	super.onStop();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_route_details);
		rows=new ArrayList<Addroute>();
		mSharedPrefrence=new MailCarrierSharedPrefrence(this);
		initilizeView();
		alarmSharedflag=getSharedPreferences("alarmValue",MODE_MULTI_PROCESS);
		adapter=new AddRouteAdapter(this,rows);
		lv.setAdapter(adapter);
		
		findViewById(R.id.btnAddScanPoint).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The list is capped at 30 rows; starting from the eight seeded rows, that allows
				// 22 added points.
				if(rows.size()==30)
				{
					Toast.makeText(getApplicationContext(), "Maximum row is added", Toast.LENGTH_SHORT).show();
				}
				else
				{
					
				route=new Addroute();
				route.setType("Address");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
				count++;
				// new address rows go before the last two fixed rows
				if(rows.size()==5)
				{
					// With five rows the new row is inserted at index 3, ahead of the two rows
					// after it.
					rows.add(3,route);
				}
				else
				{
				
					// With the initial eight rows, size minus two is 6, so the first added row
					// lands just before "Last Delivery" and "Return to office".
					rows.add(rows.size()-2, route);
				}
				// Redraws the list so the new row appears.
				adapter.notifyDataSetChanged();
			}
			}
		});
		findViewById(R.id.btnSave_addroute).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(Utility.checkInternetConnection(AddRouteDetailsNew.this))
				{
					// The list view count equals rows.size(), so every row, fixed ones
					// included, must have a scheduled time before anything is sent.
					int rowCount=lv.getCount();
					for(int i=0;i<rowCount;i++)
					{
						if(TextUtils.isEmpty(rows.get(i).getSheduledTime()))
						{
							// The alert is shown and the method returns before any task is built,
							// so nothing is sent while a time is missing.
							Utility.showAlert("Please fill all scheduled scan points",AddRouteDetailsNew.this,AddRouteDetailsNew.this);
							// Cleared so pressing OK on this alert keeps the screen open for
							// editing.
							finishOnAlertOk=false;
							return;
						}
					}
					// A new task is built for each save, since an AsyncTask instance can run only
					// once; WebserviceConfig.ADD_ROUTE_DETAILS is the URL it posts to.
					addtask=new AddRouteDetailsTask(WebserviceConfig.ADD_ROUTE_DETAILS);
					addtask.execute();
				}
				else
				{
					Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE),AddRouteDetailsNew.this,AddRouteDetailsNew.this);
					finishOnAlertOk=false;
				}
				
			}
		});

		
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Asks for confirmation; only the positive answer, through
				// onDialogPositiveBackClick, closes the screen.
				Utility.showAlertBack(getResources().getString(R.string.textbackmsg), AddRouteDetailsNew.this,AddRouteDetailsNew.this);
				
			}
		});
	}
	

	/**
	 * Seeds rows with eight entries in fixed order: Hot Case, Depart to Route, First Delivery,
	 * three blank Address rows, Last Delivery and Return to office, all with empty times. It then
	 * reads ZIP_CODE, ROUTE_NO and routetype from the launching intent and shows the first two;
	 * the intent must carry extras, since getExtras() is used without a null check.
	 */
	public void initilizeView()
	{
		
		lv=(ListView) findViewById(R.id.addRowDinemic);
	    
		for(int i=1 ; i<=8;i++)
		{
			 route=new Addroute();
			
			if(i==1)
			{
				route.setType("Hot Case");
				route.setAddress("");
				route.setLocation("Hot Case");
				route.setSheduledTime("");
				route.setInterval("");
				// count is still 0 here, so the count equals the loop position: 1, 2, 3, 7 and 8,
				// while the Address rows get none.
				route.setCount(count+i);
			}
			else if(i==2)
			{
				route.setType("Depart to Route");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
				route.setCount(count+i);
			}
			else if(i==3)
			{
				route.setType("First Delivery");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
				route.setCount(count+i);
			}
			else if(i==7)
			{
				route.setType("Last Delivery");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
				route.setCount(count+i);
			}
			else if(i==8)
			{
				route.setType("Return to office");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
				route.setCount(count+i);
			}
			else
			{
				route.setType("Address");
				route.setAddress("");
				route.setLocation("");
				route.setSheduledTime("");
				route.setInterval("");
			}
			rows.add(route);
		}
		txtRouteNo=(TextView) findViewById(R.id.txtRoute);
		txtZipCode=(TextView) findViewById(R.id.txtZipCode);
		zipCode=getIntent().getExtras().getString("ZIP_CODE");
		routeNo=getIntent().getExtras().getString("ROUTE_NO");
		routeType=getIntent().getExtras().getString("routetype");
		txtZipCode.setText("Zip - "+zipCode);
		txtRouteNo.setText("Route No. "+routeNo);
	}

	
	/**
	 * Closes the screen only while finishOnAlertOk holds; a failed check or save has cleared it
	 * before its alert.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog)
	{
		if(finishOnAlertOk)
		finish();
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) 
	{
		
	}

	
	/**
	 * Positive answer to the leave prompt from either the back button or onBackPressed.
	 */
	@Override
	public void onDialogPositiveBackClick(DialogInterface dialog) 
	{
		finish();
	}

	@Override
	public void onDialogNegativeClickBackClick(DialogInterface dialog)
	{
		
	}
	
	/**
	 * Posts the route in the background while a non-cancelable progress dialog is shown, then
	 * reacts to the server's status code on the UI thread. It reads rows, lv, zipCode, routeNo,
	 * routeType and the user id from the enclosing activity, and clears addtask when done or
	 * cancelled.
	 */
	public class AddRouteDetailsTask extends AsyncTask<String, Integer, String>
	{
		WebServiceMethodClass net;
		String url;
		boolean error = false;
		ProgressDialog pDialog;
		Addroute addroute;
		public AddRouteDetailsTask(String url) 
		{
			this.url=url;
			net = new WebServiceMethodClass();
			addroute=new Addroute();
			Log.d("rrrrrrrrrrrrrrrrr","reg AsyncTask const");
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog=new ProgressDialog(AddRouteDetailsNew.this);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Loading....");
			pDialog.show();
			pDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String response="";
			try
			{
				// Route id is sent empty; zip code, route type and route number come from the
				// launching intent.
				addroute.setRouteId("");
				addroute.setZipcode(zipCode);
				addroute.setRouteType(routeType);
				addroute.setRouteNumber(routeNo);//Route no 
				// Row 0 goes into the single fields of addroute, not the arrays, so with eight
				// rows dltype holds 8 types and the other arrays 7 entries each, row i filling
				// slot i-1.
				int rowCount=lv.getCount();
				String dladdress[]=new String[rowCount-1];
				String labellocation[]=new String[rowCount-1];
				String schedulescanpoint[]=new String[rowCount-1];
				String scheduledinterval[]=new String[rowCount-1];
				String dltype[]=new String[rowCount];
				for(int i=0 ;i<rowCount;i++)
				{
						if(i==0)
						{
							dltype[i]=rows.get(i).getType();
							addroute.setAddress(rows.get(i).getAddress());
							addroute.setLocation(rows.get(i).getLocation());
							// Only row 0's time is converted to 24-hour form, e.g. "02:30 PM"
							// becomes "14:30"; the times of other rows go into the arrays as
							// entered.
							addroute.setSheduledTime(Convert12HoursTo24Hours(rows.get(i).getSheduledTime()));//convert it into 24hour
						}
						else
						{
							// Null fields become empty strings so every array slot is filled.
							if(rows.get(i).getType()!=null)
							{
								dltype[i]=rows.get(i).getType();
							}
							else
							{
								dltype[i]="";
							}
							if(rows.get(i).getAddress()!=null)
							{
								dladdress[i-1]=rows.get(i).getAddress();
							}
							else
							{
								dladdress[i-1]="";
							}
							if(rows.get(i).getLocation()!=null)
							{
								labellocation[i-1]=rows.get(i).getLocation();
							}
							else
							{
								labellocation[i-1]="";
							}
							if(rows.get(i).getSheduledTime()!=null)
							{
								schedulescanpoint[i-1]=rows.get(i).getSheduledTime();
							}
							else
							{
								schedulescanpoint[i-1]="";
							}
							if(rows.get(i).getInterval()!=null)
							{
								scheduledinterval[i-1]=rows.get(i).getInterval();
							}
							else
							{
								scheduledinterval[i-1]="";
							}
						}
		 			}
				addroute.setDltype(dltype);
				addroute.setDlAddress(dladdress);
				addroute.setDlLocation(labellocation);
				addroute.setDlSheduledTime(schedulescanpoint);
				addroute.setDlSheduledInterval(scheduledinterval);
				addroute.setUserId(mSharedPrefrence.getUserId());
				// The server's reply is returned and handed to onPostExecute for status parsing.
				response=AddRouteParser.POST(url,addroute);
	 		}
			catch (Exception e) 
			{
					// On failure the exception message becomes the result, and onPostExecute shows
					// the server-down alert in place of any status handling.
					error = true;
					response = e.getMessage();
			}
			return response;
		}
		
		@Override
		protected void onCancelled() 
		{
			// Delegates so both cancel callbacks clear addtask the same way.
			onCancelled(null);	
		}
		
		@Override
		protected void onCancelled(String result)
		{
			addtask=null;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			pDialog.dismiss();
			// Every alert shown from here reports a failed save, so its OK keeps this screen.
			finishOnAlertOk=false;
			
			if (!error)
			{
				try
				{
					int statusCode=GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee",statusCode+"");
					// Status 0 and -1 both show the server-down alert, 1 means saved, and any
					// other code is only logged; a reply that can't be read shows the alert too.
					if(statusCode==0)
					{
						Utility.showAlert(getResources().getString(R.string.serverdown),AddRouteDetailsNew.this,AddRouteDetailsNew.this);
					}
					else if(statusCode==1)
					{
						Log.d("dddddddddddddone",statusCode+"");
						
						
						
						// On success the user chooses between setting alarms and starting the
						// route, or going straight home; both paths open HomeActivity with
						// favoriteflag false and close this screen.
						AlertDialog.Builder builder = new AlertDialog.Builder(AddRouteDetailsNew.this);
						builder.setTitle(getResources().getString(R.string.app_name));
						builder.setMessage("Route saved successfully");
						builder.setPositiveButton("Start route", new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								// Builds a reduced copy of each row with type, address (only when
								// non-empty) and scheduled time for AlarmSettingPanel. A row whose
								// getter returns null throws on toString, is logged and left out
								// of the list.
								ArrayList<Addroute> list = new ArrayList<Addroute>();
								for(int i=0;i<rows.size();i++)
								{
									try
									{
										Addroute routetime=new Addroute();
										
										if(TextUtils.isEmpty(rows.get(i).getType().toString()))
										{
											routetime.setType("");
										}
										else
										{
											routetime.setType(rows.get(i).getType().toString());
										}
										
										if(!TextUtils.isEmpty(rows.get(i).getAddress().toString()))
										{
											routetime.setAddress(rows.get(i).getAddress().toString());
										}
										routetime.setSheduledTime(rows.get(i).getSheduledTime().toString());
										list.add(routetime);
									}
									catch (Exception e)
									{
										Log.e("Time Exception",e.toString());
									}
								}
								// If alarmflag is set, earlier alarms are cancelled before the new
								// ones are set; otherwise the new ones are only set.
								boolean alarmflag=alarmSharedflag.getBoolean("alarmflag",false);
								if(alarmflag)
								{
									alSettingPanel=new AlarmSettingPanel(AddRouteDetailsNew.this,list);
									alSettingPanel.cancelAlarm();
									alSettingPanel.setAlarmForTime();
								}
								else
								{
									alSettingPanel=new AlarmSettingPanel(AddRouteDetailsNew.this,list);
									alSettingPanel.setAlarmForTime();
								}
								
								Intent it=new Intent(AddRouteDetailsNew.this,HomeActivity.class);
								it.putExtra("favoriteflag", false);
								startActivity(it);
								finish();
								
							}
						});
						builder.setNegativeButton("Go to home",new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent it=new Intent(AddRouteDetailsNew.this,HomeActivity.class);
								it.putExtra("favoriteflag", false);
								startActivity(it);
								finish();
							}
						});
						builder.show();
					}
					else if(statusCode==-1)
					{
						Log.d("eeeeeeeeeeemmmmmmmmmmmmm",statusCode+"");
						Utility.showAlert(getResources().getString(R.string.serverdown), AddRouteDetailsNew.this,AddRouteDetailsNew.this);
					}
					else
					{
						Log.d("ssssssssssssssssseeeeeeeeeeeeeee",statusCode+"");
					}
				}
				catch (Exception e1) 
				{
					e1.printStackTrace();
					Utility.showAlert(getResources().getString(R.string.serverdown),AddRouteDetailsNew.this,AddRouteDetailsNew.this);
				}
			}
			else
			{
				Utility.showAlert(getResources().getString(R.string.serverdown),AddRouteDetailsNew.this,AddRouteDetailsNew.this);
			}
			// Cleared after every outcome so the field no longer points at a finished task.
			addtask=null;

		}
	}
	
	/**
	 * Parses "hh:mm a" and returns "HH:mm", for example "02:30 PM" becomes "14:30". A string that
	 * fails to parse yields "00:00", because hours and minutes stay 0. The AM/PM marker is matched
	 * in English.
	 */
	public String Convert12HoursTo24Hours(String time)
	{
		int hours = 0,minut=0;
			try
			{
				final SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);		
				Date date=parseFormat.parse(time);
				hours=date.getHours();
				minut=date.getMinutes();
				// The Calendar serves only to record AM or PM in the AMPM field; the returned
				// string is built from hours and minutes alone.
				Calendar datetime = Calendar.getInstance();
				datetime.set(Calendar.HOUR_OF_DAY,hours);
				datetime.set(Calendar.MINUTE, minut);
				  if (datetime.get(Calendar.AM_PM) == Calendar.AM)
					  AMPM = "AM";
				  else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
					  AMPM = "PM";
					
			}
			catch (Exception e) 
			{
				Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
			}
			return onTimeSe(hours, minut);
	}
	
	/**
	 * Joins hour and minute with a colon, padding each value up to 9 with a leading zero: (9, 5)
	 * gives "09:05" and (14, 30) gives "14:30".
	 */
	public String onTimeSe(long hour, long minute) 
	{
		StringBuilder sb = new StringBuilder();
		if (hour <= 9) 
		{
			sb.append("0" + hour);
		}
		else 
		{			
			sb.append("" + hour);
		}
		sb.append(":");
		if (minute <= 9) 
		{
			sb.append("0" + minute);
		} else 
		{				
			sb.append("" + minute);
		}
		return sb.toString();
	}
	@Override
	public void onBackPressed() {
		// Hardware back asks for the same confirmation as the back button rather than leaving at
		// once.
		Utility.showAlertBack(getResources().getString(R.string.textbackmsg), this,this);
	}
}
