/*
 * Displays the scan points of one mail route and lets the user favourite it, flag it as needing an
 * update, open its editor, or schedule reminder alarms for it. onCreate takes the route id from
 * the launching Intent. When offline it fills scanPoints from the local favourite database;
 * otherwise NeedUpdateTask posts to the route-details service. favoritejsonData keeps the route
 * JSON that the favourite and need-update handlers parse later. The route button saves each point
 * in the "alarmValue" preferences and sets AlarmManager broadcasts to MyReciver, or cancels them
 * by the same request codes. onResume opens those preferences, so it must run before the button is
 * pressed.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.AlarmBean;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.util.AlarmSharedPreferences;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.TinyDB;
import com.net.mail.brand.util.UIUtil;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.NeedUpdateParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the Utility.NoticeDialogListener for the need-to-update prompt and the no-internet
 * alert, so their buttons land in onDialogPositiveClick and onDialogNegativeClick below; the
 * addfavorite field tells the two prompts apart.
 */
public class NeedUpdateNew extends Activity implements
		Utility.NoticeDialogListener {
	private TextView txtnedtoupdatetaphere, txtdate, txtheaderTitle;
	private NeedUpdateTask needTask;
	private NeedUpdateFlagTask needFlagTask;

	private UnFavoriteTask unTask;
	private ListView needtoupdatelist;
	private NeedToUpdateAdapter nToUpdateAdapter;
	/**
	 * Rows shown in the list, in display order. They are filled by NeedUpdateTask online or from
	 * FavoriteConnection offline. The route button reads them to schedule alarms, and the
	 * favourite star reads them to store points locally. The list is empty until one of those
	 * loads finishes.
	 */
	private ArrayList<Addroute> scanPoints;
	private Addroute scanPoint;
	/**
	 * Route id string from the launching Intent. It is sent to the route-details service and used
	 * as the local database key. It is also parsed as an int when points are stored, so a
	 * non-numeric id makes that insert throw.
	 */
	private String routeid;
	private String routeType;
	boolean flag = true;
	private String routeNo;
	private String zipCode;
	private ImageView addtifavorite;
	/**
	 * True when the route is a favourite. It is set from the "favoriteflage" extra before
	 * initializeView picks the star icon, and flipped by the star's add and remove paths.
	 */
	boolean favoriteflag = false;
	private MailCarrierSharedPrefrence mSharedPrefrence;
	private String userId;
	SearchListData searchList;
	/**
	 * Route JSON parsed as Route.Route and Route.User: the raw service reply online, or
	 * FavoriteConnection.selectRoute's result offline. It is null until then, which makes every
	 * parse of it throw.
	 */
	private String favoritejsonData;
	boolean alarmflag=false;
	private Button btnsetAlarm;
	/**
	 * Scratch AM/PM marker shared by two paths. Convert24HoursTo12Hours writes it as a side
	 * effect, and NeedUpdateTask appends it right after that call; the route button overwrites it
	 * for the current time.
	 */
	private String AMPM;
	 
	   /**
	    * Source of the reminder count and gap, read when a route is started.
	    */
	   private AlarmSharedPreferences alarmpreferences;
	
	public static boolean routeStart=true;
	private SharedPreferences alarmPreferences;
	/**
	 * Scheduled times that were still ahead of the clock when the route was started. A time's
	 * position here, not in scanPoints, becomes the offset added to each request-code base.
	 */
	private ArrayList<String> alarmData;
	private String routeId;
	/**
	 * Static and replaced by each onCreate, so all instances use the connection of the screen
	 * created last.
	 */
	private static FavoriteConnection con;
	private ArrayList<SearchListData> favoriteData;
	SearchListData sl;
	private AddfavoriteBean addBean;
	private AddFavorite addFavoriteTask;
	/**
	 * The "alarmValue" preferences and their editor are opened in onResume, not onCreate. The
	 * route button reads and writes them, so it relies on onResume having run first.
	 */
	private SharedPreferences alarmSharedflag;
	private SharedPreferences.Editor speditor;
	/**
	 * PendingIntents rebuilt only to cancel the scheduled ones, one for each request-code base
	 * used when starting a route.
	 */
	private PendingIntent first;
	private PendingIntent second;
	private PendingIntent third;
	/**
	 * Set when the no-internet alert is shown, so that pressing its OK in onDialogPositiveClick
	 * does not open the editor; it is cleared there again.
	 */
	boolean addfavorite=false;
	private int am_pm;
	/**
	 * Read from the "offline" extra. When true, the screen is filled from the local favourite
	 * database and no network call is made on open.
	 */
	boolean offline =false;
	/**
	 * Reads the launch extras, builds the views, wires the buttons and then loads the route. The
	 * star icon depends on favoriteflag, so the extras are read before initializeView. The load
	 * runs last because both branches write into the list and date views that initializeView
	 * finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_need_update);
		Log.e("heyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy", "heyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
		Bundle extras = getIntent().getExtras();
		routeid = extras.getString("routeId");
		// getInt returns 0 when "favoriteflage" is absent, which leaves the route shown as not a
		// favourite.
		int favorite=extras.getInt("favoriteflage");
		
		// Any exception here leaves offline at false, so the screen falls back to the online load.
		try {
			offline = extras.getBoolean("offline", false);
		} catch (Exception e) {

		}
		
		if(favorite>0){
			favoriteflag=true;
		}
		
		initializeView();
		con = new FavoriteConnection(NeedUpdateNew.this);
		favoriteData = new ArrayList<SearchListData>();

		// The tap-here text opens the need-to-update prompt with this activity as listener. Its
		// positive answer goes to onDialogPositiveClick, which opens the editor; its negative
		// answer goes to onDialogNegativeClick, which offers to flag the route.
		txtnedtoupdatetaphere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utility.alertNeedToUpdate(
						getResources().getString(
								R.string.txtneedtoupdatealert),
						NeedUpdateNew.this, NeedUpdateNew.this);
			}
		});

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		
		   // Toggles the route's alarms, and the stored "alarmflag" decides the branch. False
		   // starts the route: every point is saved and broadcasts are scheduled for the future
		   // ones. True stops it: those broadcasts are cancelled and the stored points cleared.
		   btnsetAlarm.setOnClickListener(new View.OnClickListener()
		   {
		    @Override
		    public void onClick(View v)
		    {

		     
		     // Re-read from the preferences on each press rather than taken from the field, so a
		     // flag written elsewhere is seen.
		     alarmflag = alarmSharedflag.getBoolean("alarmflag", false);
		           Calendar cal = Calendar.getInstance();
		           // Calendar.HOUR runs 0 to 11 and AM_PM is 0 for AM and 1 for PM, so together
		           // they give the 12-hour wall time that scheduledInterval compares against.
		           int hh = cal.get(Calendar.HOUR);
		           int mm = cal.get(Calendar.MINUTE);
		           int ampm = cal.get(Calendar.AM_PM);
		           
		   if (ampm > 0) {
		       AMPM = "PM";
		      } 
		      else {
		       AMPM = "AM";
		      }
		   
		    // Minutes are not padded, so 3:07 in the afternoon becomes "3:7 PM". This string is
		    // the start time for every elapsed check below.
		    String currentTime =""+hh+":"+mm+" "+AMPM;
		   
		    if(!alarmflag) {
		     // Clearing first drops the keys of any earlier route, including "alarmflag". The flag
		     // therefore ends up true only if some point below is still ahead.
		     speditor.clear().commit();
		     btnsetAlarm.setText("Stop route");
		   
		     ArrayList<AlarmBean> alarms=new ArrayList<AlarmBean>();
		   
		     
		     for(int i=0;i<scanPoints.size();i++)
		     {
		      Log.e("searchType", scanPoints.get(i).getType());
		      Log.e("searchAddress", scanPoints.get(i).getAddress());
		      Log.e("searchTime", scanPoints.get(i).getSheduledTime());
		     }
		     
		     
		     
		     
		     
		     // Every point's time, past ones included, is kept under "alarmRouteList" through
		     // TinyDB, in scanPoints order.
		     ArrayList<String> routeList =new ArrayList<String>();
		     for(int i=0;i<scanPoints.size();i++)
		     {
		      routeList.add(scanPoints.get(i).getSheduledTime());
		     }
		     TinyDB tinyDB =new TinyDB(NeedUpdateNew.this);
		     tinyDB.putList("alarmRouteList", routeList);
		     
		     // For each point, its time, type and address are stored under keys suffixed with its
		     // index, and the time is queued in alarmData if it has not yet passed. A point with
		     // an empty time makes scheduledInterval throw before its keys are written, so that
		     // point is skipped and the loop goes on.
		     for(int i=0;i<scanPoints.size();i++)
		     {
		      try
		      {
		       AlarmBean alarmBean=new AlarmBean();
		       alarmBean.setAddress(scanPoints.get(i).getAddress());
		       alarmBean.setType(scanPoints.get(i).getType());
		       alarmBean.setTimeInterval(scanPoints.get(i).getSheduledTime());
		       alarms.add(alarmBean);
		       
		  String time = scanPoints.get(i).getSheduledTime();
		   
		  String[] hhmm = Convert12HoursTo24Hours(time).split(":");
		  int hour = Integer.parseInt(hhmm[0]);
		  if (hour > 12) {
						
					}
		  
	       // Returns "alert" when the point's clock time is earlier than now, otherwise the hours
	       // and minutes left. For example, now "2:30 PM" and point "03:45 PM" give "01:15".
	       String msg = scheduledInterval(currentTime, time);
		   
	       // Both branches store the point, so the stored keys cover past points too. Only a point
	       // still ahead sets "alarmflag" and joins alarmData.
	       if(msg.equals("alert"))
	       {
	    	   speditor.putString("timeatindext"+i, time);
	    	   speditor.putString("type"+i, scanPoints.get(i).getType());
	    	   speditor.putString("address"+i, scanPoints.get(i).getAddress());
	    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
	       }
	       else{
	    	   speditor.putString("timeatindext"+i, time);
	    	   speditor.putString("type"+i, scanPoints.get(i).getType());
	    	   speditor.putString("address"+i, scanPoints.get(i).getAddress());
	    	   
	    	   speditor.putBoolean("alarmflag", true);
	    	   alarmData.add(time);
	    	   
	       }
	       
		      }
		      catch(Exception e)
		      {
		       
		      }
		     }
		     // One commit for all the keys written above.
		     speditor.commit();
		     
		    // The user's reminder settings. Count sets how many broadcasts each point gets: 1 is
		    // at the time, 2 adds one gap minutes before, and 3 also adds one gap minutes after.
		    // Gap must be 5, 10 or 15. Any other pair schedules nothing, but the screen still
		    // hands over to HomeActivity as if the route had started.
		    int count=  alarmpreferences.getAlarmCounter();
		    int gap=  alarmpreferences.getGapOfAlarm();
		  
		    // alarmData is empty when every point has already passed or was unreadable. Then
		    // nothing is scheduled, and the else branch below reports it.
		    if(alarmData.size()>0)
		    {
		     
		     // Count 1: a single on-time broadcast per queued time.
		     if(count==1)
		     {
		   
		      // Each queued time is checked again against the same currentTime. A time that now
		      // reads as elapsed, or fails to parse, is skipped with continue before any alarm is
		      // set.
		      for(int i=0;i<alarmData.size();i++)
		      {
		       String time;
		       String[] hhmm;
		       try {
           time = alarmData.get(i).toString();
		   
		  hhmm = Convert12HoursTo24Hours(time).split(":");
		  int hour = Integer.parseInt(hhmm[0]);
		  if (hour > 12) {
						
					}
		  
	       String msg = scheduledInterval(currentTime, time);
		   
	       if(msg.equals("alert"))
	       {
	    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
	    	   continue;
	       }
		       } catch (Exception e) {
		        Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		        continue;
		       }
		       try {
		         Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		         // Only the hour and minute change. The date stays today's, and the seconds and
		         // milliseconds stay those of the moment the button was pressed. Example: "03:45
		         // PM" becomes "15:45", so the alarm is today at 15:45. cal is reused, and each
		         // iteration overwrites both fields.
		         cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		         cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		         cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		         cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		         cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		         long alarmTime=cal.getTimeInMillis();
		         Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		               // Request code = base + position in alarmData. With FLAG_UPDATE_CURRENT, a
		               // second start reuses and updates the same PendingIntent, and the stop
		               // branch finds it again by rebuilding the same code. The on-time alarm uses
		               // this base under every count and gap.
		               int serialno = 6789012;
		      PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		               AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		               alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		        
		       } catch (Exception e) {}
		           
		      }
		     }
		     else  if(count==2)
		     {
		      // Count 2, gap 5: an early reminder five minutes before, under base 1234567, plus
		      // the on-time alarm.
		      if(gap==5)
		      {
		       for(int i=0;i<alarmData.size();i++)
		       {
		        String time;
		        String[] hhmm;
		        try {
		         time = alarmData.get(i).toString();
		   
				  hhmm = Convert12HoursTo24Hours(time).split(":");
				  int hour = Integer.parseInt(hhmm[0]);
				  if (hour > 12) {
								
							}
				  
			       String msg = scheduledInterval(currentTime, time);
				   
			       if(msg.equals("alert"))
			       {
			    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
			    	   continue;
			       }
		        } catch (Exception e) {
		         Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		         continue;
		        }
		        try {
			        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
			        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
			        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
			        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
			        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
			        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
			        long alarmTime=cal.getTimeInMillis();
			        // 300000 ms is five minutes, so an alarm at 15:45 gets its early reminder at
			        // 15:40.
			        long fiveminutes = 300000;
			        long fiveminutesbefore= alarmTime-fiveminutes;
			        
			        Intent intent=
			                      new Intent(NeedUpdateNew.this,MyReciver.class)
			               .putExtra("id", "is"+i)
			               .putExtra("msg", "Test"+i);

			        PendingIntent pendingIntent1 ;
			        // The early reminder is set only while it is still in the future; otherwise it
			        // is just logged. The on-time alarm below is set either way.
			        if(System.currentTimeMillis() < fiveminutesbefore)
			        {
			         int serialno = 1234567;

			         pendingIntent1=PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			         AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			         alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore,pendingIntent1);
			        }
			        
			        else
			        {
			         Log.e("Alarm not set for 5 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
			        }
			        

			        // The same intent object, with the same extras, backs both request codes; only
			        // the code and the trigger time tell the two broadcasts apart.
			        int serialno = 6789012;
			        PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			        AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			        alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		               
		               
		              } catch (Exception e) {}
		          
		       }
		       
		      }
		      
		  else if(gap==10)
		  {
		   // Count 2, gap 10: the same steps with a 600000 ms (ten-minute) early reminder. The
		   // skip test here is now > reminder time, so a reminder due exactly now is still set.
		   for(int i=0;i<alarmData.size();i++)
		   {
		    String time;
		    String[] hhmm;
		    try {
		     time = alarmData.get(i).toString();
		   
			  hhmm = Convert12HoursTo24Hours(time).split(":");
			  int hour = Integer.parseInt(hhmm[0]);
			  if (hour > 12) {
							
						}
			  
		       String msg = scheduledInterval(currentTime, time);
			   
		       if(msg.equals("alert"))
		       {
		    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
		    	   continue;
		       }
		    } catch (Exception e) {
		     Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		     continue;
		    }
		    try {
		        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		        long alarmTime=cal.getTimeInMillis();
		        
		        long tenminutes = 600000;
		        long tenminutbefore= alarmTime-tenminutes;
		        
		        
		        Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		              int serialno = 1234567;
		       
		              PendingIntent pendingIntent1 ;

		       if(System.currentTimeMillis() > tenminutbefore)        
		           {
		        Log.e("Alarm not set for 10 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
		       }
		       else
		       {
		        pendingIntent1=PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		        alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutbefore,pendingIntent1);
		       }
		       

		               int serialno2 = 6789012;
		               PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno2+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		               AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		               alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		    } catch (Exception e) {}
		        
		   }
		   
		  }
		     else  if(gap==15)
		     {
		      // Count 2, gap 15: as above with 900000 ms, fifteen minutes.
		      for(int i=0;i<alarmData.size();i++)
		      {
		       String time;
		       String[] hhmm;
		       try {
		        time = alarmData.get(i).toString();
		   
			  hhmm = Convert12HoursTo24Hours(time).split(":");
			  int hour = Integer.parseInt(hhmm[0]);
			  if (hour > 12) {
							
						}
			  
		       String msg = scheduledInterval(currentTime, time);
			   
		       if(msg.equals("alert"))
		       {
		    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
		    	   continue;
		       }
		       } catch (Exception e) {
		        Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		        continue;
		       }
		       try {
		        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		        long alarmTime=cal.getTimeInMillis();
		        
		        long fifteenminutes = 900000;
		        long fiftinminutbefore = alarmTime-fifteenminutes;
		        
		        Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		              int serialno1 = 1234567;
		              PendingIntent pendingIntent3;

		       if(System.currentTimeMillis() > fiftinminutbefore)
		       {
		        Log.e("Alarm not set for 15 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
		       }
		       else
		       {
		        pendingIntent3=PendingIntent.getBroadcast(getApplicationContext(), (serialno1+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		        alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore,pendingIntent3);
		       }
		               
		               int serialno2 = 6789012;
		               PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno2+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		               AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		               alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		      } catch (Exception e) {}
		         
		      }
		     }
		    }
		    else if(count==3)
		    {
		     // Count 3 adds a third broadcast, gap minutes after the time, under base 5432134.
		     // Unlike the early reminder, it is set without checking the clock.
		     if(gap==5)
		     {
		      for(int i=0;i<alarmData.size();i++)
		      {
		       String time;
		       String[] hhmm;
		       try {
		        time = alarmData.get(i).toString();
		   
			  hhmm = Convert12HoursTo24Hours(time).split(":");
			  int hour = Integer.parseInt(hhmm[0]);
			  if (hour > 12) {
							
						}
			  
		       String msg = scheduledInterval(currentTime, time);
			   
		       if(msg.equals("alert"))
		       {
		    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
		    	   continue;
		       }
		       } catch (Exception e) {
		        Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		        continue;
		       }
		       try {
		        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		        long alarmTime=cal.getTimeInMillis();
		        long fiveminutes = 300000;
		        long fiveminutesbefore= alarmTime-fiveminutes;
		        // With an alarm at 15:45 and gap 5, broadcasts fall at 15:40 (if still ahead),
		        // 15:45 and 15:50.
		        long fiveminutesafter= alarmTime+fiveminutes;
		        
		        Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		               int serialno1 = 1234567;
		              PendingIntent pendingIntent3 ;
		           
		                  if(System.currentTimeMillis() > fiveminutesbefore)
		         {
		          Log.e("Alarm not set for 15 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
		         }
		         else
		         {
		         
		          pendingIntent3=PendingIntent.getBroadcast(getApplicationContext(), (serialno1+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		          AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		          alarmManager.set(AlarmManager.RTC_WAKEUP,fiveminutesbefore,pendingIntent3);
		         }
		                   
		                   
		       int serialno2 = 6789012;
		       PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno2+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		       AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		       alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		         

		       // The late broadcast has its own base, so it never replaces the early or on-time
		       // one for the same position.
		       int serialno3 = 5432134;
		       PendingIntent pendingIntent ;
		       pendingIntent=PendingIntent.getBroadcast(getApplicationContext(), (serialno3+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		       AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		       alarmManager3.set(AlarmManager.RTC_WAKEUP,fiveminutesafter,pendingIntent);
		      } catch (Exception e) {}
		         
		      }
		     }
		  else if(gap==10)
		  {
		   // Count 3, gap 10: the same three broadcasts spaced ten minutes (600000 ms) apart.
		   for(int i=0;i<alarmData.size();i++)
		   {
		    String time;
		    String[] hhmm;
		    try {
		     time = alarmData.get(i).toString();
		   
			  hhmm = Convert12HoursTo24Hours(time).split(":");
			  int hour = Integer.parseInt(hhmm[0]);
			  if (hour > 12) {
							
						}
			  
		       String msg = scheduledInterval(currentTime, time);
			   
		       if(msg.equals("alert"))
		       {
		    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
		    	   continue;
		       }
		    } catch (Exception e) {
		     Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		     continue;
		    }
		    try {
		        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		        long alarmTime=cal.getTimeInMillis();
		        long tenminutes = 600000;
		        long tenminutesbefore = alarmTime-tenminutes;
		        long tenminutesafter = alarmTime+tenminutes;
		        
		        Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		              int serialno1 = 1234567;
		              PendingIntent pendingIntent3;
		           
		                  if(System.currentTimeMillis() > tenminutesbefore)
		                  
		         {
		          Log.e("Alarm not set for 15 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
		         }
		         else
		         {
		          pendingIntent3=PendingIntent.getBroadcast(getApplicationContext(), (serialno1+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		          AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		          alarmManager.set(AlarmManager.RTC_WAKEUP,tenminutesbefore,pendingIntent3);
		         }
		           int serialno2 = 6789012;
		           PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno2+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		           AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		           alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		           
		           int serialno3 = 5432134;
		           PendingIntent pendingIntent ;
		           pendingIntent=PendingIntent.getBroadcast(getApplicationContext(), (serialno3+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		           AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		           alarmManager3.set(AlarmManager.RTC_WAKEUP,tenminutesafter,pendingIntent);
		    } catch (Exception e) {}
		        
		   }
		   
		  }
		     else  if(gap==15)
		     {
		      // Count 3, gap 15: the same three broadcasts spaced fifteen minutes (900000 ms)
		      // apart.
		      for(int i=0;i<alarmData.size();i++)
		      {
		       String time;
		       String[] hhmm;
		       try {
		        time = alarmData.get(i).toString();
		   
			  hhmm = Convert12HoursTo24Hours(time).split(":");
			  int hour = Integer.parseInt(hhmm[0]);
			  if (hour > 12) {
							
						}
			  
		       String msg = scheduledInterval(currentTime, time);
			   
		       if(msg.equals("alert"))
		       {
		    	   Log.e("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", "Alarm Not Set for"+time);
		    	   continue;
		       }
		       } catch (Exception e) {
		        Log.e("eeeeeeeeeeeeeeeeee", e.toString());
		        continue;
		       }
		       try {
		        Log.e("sssssssssssssssssssssssssssssss", "Alarm Set for"+time);
		        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
		        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
		        cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		        long alarmTime=cal.getTimeInMillis();
		        long fifteenminutes = 900000;
		        long fiftinminutbefore = alarmTime-fifteenminutes;
		        long fifteenminutesafter = alarmTime+fifteenminutes;
		        
		        Intent intent=
		                      new Intent(NeedUpdateNew.this,MyReciver.class)
		               .putExtra("id", "is"+i)
		               .putExtra("msg", "Test"+i);
		              int serialno1 = 1234567;
		              PendingIntent pendingIntent3;
		           
		                  if(System.currentTimeMillis() > fiftinminutbefore)
		         {
		          Log.e("Alarm not set for 15 minutes before", "+++++++++++++Alarm not set for 5 minutes before++++++++++");
		         }
		         else
		         {
		          pendingIntent3=PendingIntent.getBroadcast(getApplicationContext(), (serialno1+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		          AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		          alarmManager.set(AlarmManager.RTC_WAKEUP,fiftinminutbefore,pendingIntent3);
		         }
		           int serialno2 = 6789012;
		           PendingIntent pendingIntent2=PendingIntent.getBroadcast(getApplicationContext(), (serialno2+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		           AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		           alarmManager2.set(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent2);
		           
		           int serialno3 = 5432134;
		           PendingIntent pendingIntent ;
		           pendingIntent=PendingIntent.getBroadcast(getApplicationContext(), (serialno3+i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		           AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		           alarmManager3.set(AlarmManager.RTC_WAKEUP,fifteenminutesafter,pendingIntent);
		      } catch (Exception e) {}
		         
		      }
		     }
		     } 
		        
		        
		     // After scheduling, the screen hands over to HomeActivity with favoriteflag false and
		     // closes itself.
		     btnsetAlarm.setText("Stop route");
		     Intent it=new Intent(NeedUpdateNew.this,HomeActivity.class);
		     it.putExtra("favoriteflag", false);
		     startActivity(it);
		     finish();
		    }
		    else
		    {
		     // Reached when no queued time remained. "alarmflag" was never written after the
		     // clear(), so it reads false and the next press starts again.
		     btnsetAlarm.setText("Start route");
		     Toast.makeText(getApplicationContext(), "All alarm times has been elapsed", Toast.LENGTH_SHORT).show();
		    }
		   }
		   else
		   {
		    
		    // Stop: cancels the broadcasts under all three bases and clears the stored points.
		    btnsetAlarm.setText("Start route");
		    // Counted before clear(), so the number of stored keys bounds the loop. Each stored
		    // point wrote three keys and a started route also has "alarmflag", so two stored
		    // points give 7. Request codes base+0 to base+6 are then cancelled under each base.
		    int stored=alarmSharedflag.getAll().size();
		    speditor.clear().commit();
		      for(int i=0;i<stored;i++)
		      {
		       try
		       {
		        
		    	   int serialno = 1234567;
		           // A bare MyReciver intent matches the scheduled one because Intent matching
		           // ignores extras. FLAG_CANCEL_CURRENT cancels the existing PendingIntent and
		           // returns a new one, which cancel() below also cancels.
		           first = PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), new Intent(NeedUpdateNew.this,MyReciver.class), PendingIntent.FLAG_CANCEL_CURRENT);
		       }
		       catch(Exception e)
		       {
		        Log.e("##########First#######", e.toString());
		       }
		       try
		       {
		    	   int serialno = 6789012;
		           second =  PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), new Intent(NeedUpdateNew.this,MyReciver.class), PendingIntent.FLAG_CANCEL_CURRENT);
		       }
		       
		       catch(Exception e)
		       {
		        Log.e("##########Second#######", e.toString());
		       }
		       try
		       {
		    	   int serialno = 5432134;
		           third =  PendingIntent.getBroadcast(getApplicationContext(), (serialno+i), new Intent(NeedUpdateNew.this,MyReciver.class), PendingIntent.FLAG_CANCEL_CURRENT);
		       }
		       catch(Exception e)
		       {
		        Log.e("##########THird#######", e.toString());
		       }
		      
		       try
		       {
		       
		           // The three cancels share one try, so if an earlier call throws, the later ones
		           // in that iteration are skipped.
		           first.cancel();
		           second.cancel();
		           third.cancel();
		       }
		       catch(Exception e)
		       {
		        Log.e("aaaaaaaaaaaaaaaa", e.toString());
		       }
		      
		      }
		     btnsetAlarm.setText("Start route");
		     
		    // Written after the clear() above, so "alarmflag" is the only key left.
		    speditor.putBoolean("alarmflag", false);
		    speditor.commit();
		   }
		    }
		   });


		// Offline: the date, the points and the route JSON all come from the favourite tables,
		// keyed by routeid.
		if(offline){
			
		
			String date=con.selectDate(routeid);
			// The date is split on "-" and shown as month/day/two-digit year. From "yyyy-mm-dd..."
			// the text gets " mm/dd/yy", taking the first two characters of the day part and
			// characters 2 and 3 of the year.
			String[] date1 = date.split("-");
			txtdate.append(" " + date1[1] + "/");
			txtdate.append(date1[2].substring(0, 2) + "/");
			txtdate.append(date1[0].substring(2, 4));
			
			// The adapter is given scanPoints itself, so the route button later reads the same
			// list the user sees.
			scanPoints =con.selectFavoriteDetails(routeid);
			nToUpdateAdapter = new NeedToUpdateAdapter(NeedUpdateNew.this, scanPoints);
			needtoupdatelist.setAdapter(nToUpdateAdapter);

			// The star, the need-update flag and the editor read what the online load stores;
			// here the favourite's Route row gives it.
			JSONObject favoriteRoute = con.selectRoute(routeid);
			favoritejsonData = favoriteRoute.toString();
			try {
				JSONObject rouObject = favoriteRoute.getJSONObject("Route").getJSONObject("Route");
				routeNo = rouObject.getString("routeNumber");
				zipCode = rouObject.getString("zipcode");
				routeType = rouObject.getString("routeType");
			} catch (Exception e) {
			}
		}else{
		// Online: NeedUpdateTask fills scanPoints, the header, the date and favoritejsonData in
		// onPostExecute. Until it finishes, those stay empty or null.
		needTask = new NeedUpdateTask(
				WebserviceConfig.ROUTEDETAILS);
		needTask.execute();
		
	
			}

	}

	
	   /**
	    * Opens the "alarmValue" preferences and labels the route button from the stored flag. It
	    * runs after onCreate and on every return to the screen, so the label follows a flag
	    * changed while the screen was hidden.
	    */
	   @Override
	   protected void onResume() {
	    super.onRestart();
		 try {
		   
		    
		    alarmSharedflag=getSharedPreferences("alarmValue", Activity.MODE_MULTI_PROCESS);
		      speditor=alarmSharedflag.edit();
		      alarmflag = alarmSharedflag.getBoolean("alarmflag", false);
		   
		      if(alarmflag)
		      {
		       btnsetAlarm.setText("Stop route");
		      }
		      else
		      {
		       btnsetAlarm.setText("Start route");
		      }
         
   }

   catch(Exception e)
   {
    
   }
	    
	   }
	   /**
	    * Turns a 12-hour "hh:mm a" time into a zero-padded 24-hour "HH:MM" through onTimeSe. For
	    * example, "03:45 PM" gives "15:45" and "12:10 AM" gives "00:10". On a parse failure it
	    * logs and returns "00:00".
	    */
	   public String Convert12HoursTo24Hours(String time)
	    {
	     int hours=0;
	     int minut=0;
	     try {
	      SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
	               Date date;
	   
	             date = parseFormat.parse(time);

	               // getHours and getMinutes read the Date in the default time zone, which is the
	               // zone the parser used, so the wall-clock values come back unchanged.
	               hours=date.getHours();
	               minut=date.getMinutes();
	              
	           
	    } catch (Exception e) {
	     Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
	    }
	         return onTimeSe(hours, minut);
	    
	    }
	   

	/**
	 * Creates the helpers and lists, finds the views and wires the favourite star. It must run
	 * after setContentView and before anything that uses scanPoints, alarmData or the views.
	 */
	public void initializeView() {
		alarmpreferences=new AlarmSharedPreferences(this);
		alarmPreferences = getSharedPreferences("alarmdata", Activity.MODE_MULTI_PROCESS);
		alarmData=new ArrayList<String>();
		scanPoints = new ArrayList<Addroute>();
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);

		txtnedtoupdatetaphere = (TextView) findViewById(R.id.txtneedtoupdatetaphere);
		needtoupdatelist = (ListView) findViewById(R.id.needtoUpdateList);
		addtifavorite = (ImageView) findViewById(R.id.txtaddtofavorote);
		txtdate = (TextView) findViewById(R.id.txtdated);
		txtheaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		btnsetAlarm=(Button)findViewById(R.id.btnsetAlarm);
		addBean = new AddfavoriteBean();
		// Needs a connection: without one it shows an alert and marks it through addfavorite. When
		// the route is not a favourite, it is added: stored locally, the database copied, then the
		// service told. When it is a favourite, a confirm dialog leads to removal: deleted
		// locally, then the service told.
		addtifavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!Utility.checkInternetConnection(NeedUpdateNew.this)) {
					Utility.showAlert(getResources().getString(
							R.string.INTERNET_NOT_AVAILABLE), NeedUpdateNew.this, NeedUpdateNew.this);
					addfavorite =true;
					flag = false;
				} else {
					String uid = mSharedPrefrence.getUserId();

					// Adding: the route row comes from favoritejsonData with favorite set to 1,
					// followed by the loaded scan points under the numeric route id.
					if (favoriteflag == false) {
						try {

							addBean.setUserid(uid);
							addBean.setRouteid(routeid);

							JSONObject jObject;

							// If the route has not loaded yet, favoritejsonData is null. The parse
							// then throws into the catch below, which shows "Error" and returns
							// before the service call.
							jObject = new JSONObject(favoritejsonData);
							JSONObject routeObject = jObject.getJSONObject("Route");

							JSONObject rouObject = routeObject.getJSONObject("Route");

							String routeId = rouObject.getString("routeId");
							String zipcode = rouObject.getString("zipcode");
							String routeType = rouObject.getString("routeType");
							String routeNumber = rouObject.getString("routeNumber");
							String userId = rouObject.getString("userId");
							String created = rouObject.getString("created");
							String sheduledTime = rouObject.getString("sheduledTime");

							JSONObject user = routeObject.getJSONObject("User");
							String firstName = user.getString("firstName");
							String lastName = user.getString("lastName");

							SearchListData favoData = new SearchListData();
							favoData.setRouteId(routeId);
							favoData.setZipcode(zipcode);
							favoData.setRouteType(routeType);
							favoData.setRouteNumber(routeNumber);
							favoData.setUserId(userId);
							favoData.setCreated(created);
							favoData.setSheduledTime(sheduledTime);
							favoData.setFirstName(firstName);
							favoData.setLastName(lastName);
							favoData.setFavorite(1);
							
							
							favoriteData.add(favoData);

							boolean flag = con.insertDataRoute(favoriteData);
							if (flag == true) {
								Log.d("Updateeeeeeeeeeeeeeeeeeee", "Favorite added");
							}
							
							
							// The database copy is made only after the points insert reports
							// success.
							if (con.insertData(scanPoints, Integer.parseInt(routeid)) == true) {
								Log.d("Updateeeeeeeeeeeeeeeeeeee", "Favorite added");
								try {
									backupDatabase();
								} catch (IOException e) {
									// A failed copy leaves the favourite stored; it is added all the same.
									Log.d("eeeeeeeeeeeeeee", "" + e.getMessage());
								}
								}
							
							
						} catch (Exception e) {
							// The route was not read or stored, so it is neither sent nor marked.
							Log.d("eeeeeeeeeeeeeee", "" + e.getMessage());
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// The service call and the flag flip happen only when the local steps
						// above did not throw. AddFavorite sends addBean's user id and route id.
						addFavoriteTask = new AddFavorite(NeedUpdateNew.this, addBean,
								WebserviceConfig.ADDFAVORITE);
						addFavoriteTask.execute();
						favoriteflag = true;
					}

					else {
						// Removing asks first. The answer arrives after this method returns, so
						// the icon update below still sees favoriteflag true and keeps the minus
						// icon until Yes runs.
						AlertDialog.Builder ab = new AlertDialog.Builder(
								NeedUpdateNew.this);
						ab.setTitle(getResources().getString(R.string.app_name));
						ab.setMessage(getResources()
								.getString(R.string.msgfavorite));
						ab.setCancelable(false);
						ab.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										try {
											JSONObject jObject;

											
											jObject = new JSONObject(favoritejsonData);
											JSONObject routeObject = jObject.getJSONObject("Route");
											

											JSONObject rouObject = routeObject.getJSONObject("Route");
											
											
											String routeId = rouObject.getString("routeId");
											String userId = rouObject.getString("userId");
											
											
											SearchListData favoData = new SearchListData();
											favoData.setRouteId(routeId);
											favoData.setUserId(userId);
											
											// The local rows are deleted by the route id from the
											// JSON before the service is told; the returned flag
											// only drives a log line.
											boolean flag = con.deleteFavoriteData(Integer.parseInt(routeId));
											if(flag==true){
												Log.d("ddddddddddddddddddddd", "UNfavorite from local " );
											}
										
										unTask = new UnFavoriteTask(
												NeedUpdateNew.this, favoData,
												WebserviceConfig.DELETEFAVORITE);
										unTask.execute();
										// Only Yes flips the flag and the icon; No leaves both as
										// they are.
										favoriteflag = false;
										addtifavorite.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.add_favourite));
																			
										}catch (Exception e) {
										}
									}
								});
						ab.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}

								});
						ab.show();
					}

					// Mirrors favoriteflag on the star. For an add, this shows the minus icon at
					// once, before AddFavorite replies.
					if (favoriteflag) {
						addtifavorite.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.minus_favourite));
					} else {
						addtifavorite.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.add_favourite));
					}

				}
			}
		});
		// Initial icon from the launch extra, which is why onCreate sets favoriteflag before
		// calling this method.
		if(favoriteflag){
			addtifavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.minus_favourite));
		}else{
			addtifavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_favourite));
		}
		
	}

	/**
	 * Loads one route. A blocking progress dialog shows, then the route id is posted through
	 * NeedUpdateParser off the UI thread. Back on the UI thread, the reply is parsed into
	 * scanPoints, the header and the date. It is built with the route-details URL.
	 */
	public class NeedUpdateTask extends AsyncTask<String, Integer, String> {
		ProgressDialog pDialog;
		String url, date;
		boolean error = false;

		public NeedUpdateTask(String url) {
			this.url = url;
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by the user, so the screen waits until onPostExecute
			// dismisses it on either path.
			super.onPreExecute();
			pDialog = new ProgressDialog(NeedUpdateNew.this);
			pDialog.setCancelable(false);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			try {

				// searchList is the activity's field. It is reused as the request body and cleared
				// after the reply or on cancel.
				searchList = new SearchListData();
				searchList.setRouteId(routeid);

				response = NeedUpdateParser.POST(url, searchList);

			} catch (Exception e) {
				// On an exception, the reply text becomes the exception message and error is set,
				// so onPostExecute only shows "Error".
				this.error = true;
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
					// GetStatusCode reads the reply's status: 0 shows a message dialog, 1 carries
					// the route, and -2 is only logged. For any status, the date step below still
					// runs.
					int statusCode = GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee", statusCode +"");
					
					if (statusCode == 0) {
						UIUtil.showMsgDialog(NeedUpdateNew.this,
								"Message", "Enter Email ID");
						Log.d("eeeeeeeeemmmmmmptry", statusCode + "");
					}

					else if (statusCode == 1) {
						
						// Kept whole for the favourite star and the need-update flag task, which
						// parse Route.Route from it.
						favoritejsonData = result;
						JSONObject jObject = new JSONObject(result);
						JSONObject routeObject = jObject.getJSONObject("Route");

						JSONObject rouObject = routeObject.getJSONObject("Route");

						// dlType holds one more entry than the other dl arrays. Index 0 is the
						// type of the route's own first point, whose address, location and time
						// come from the route fields. dlType[j+1] pairs with dlAddress[j],
						// dlLocation[j], dlSheduledTime[j] and dlSheduledInterval[j].
						JSONArray dlType = rouObject.getJSONArray("dlType");
						JSONArray dlAddress = rouObject.getJSONArray("dlAddress");
						JSONArray dlLocation = rouObject.getJSONArray("dlLocation");
						JSONArray dlSheduledTime = rouObject.getJSONArray("dlSheduledTime");
						JSONArray dlSheduledInterval = rouObject.getJSONArray("dlSheduledInterval");

						routeType = rouObject.getString("routeType");
						date = rouObject.getString("created");
						scanPoint = new Addroute();
						scanPoint.setType(dlType.getString(0));
						String address = rouObject.getString("address").trim();
						String location = rouObject.getString("location");

						// org.json returns the text "null" for a JSON null, so that case is shown
						// as an empty address.
						if (address.equals("null")) {
							scanPoint.setAddress("");
						} else {
							scanPoint.setAddress(address);
						}
						scanPoint.setLocation(location);
						String sheduletm = rouObject.getString("sheduledTime");
						if(sheduletm==null){
							scanPoint.setSheduledTime("");	
						}else{
						try {
							
							// The route's own time is 24-hour "HH:MM", and fields after the
							// minutes are ignored. For example, "15:45" becomes "03:45" with AMPM
							// set to "PM", giving "03:45 PM". A bad time is logged and the point
							// keeps no time.
							String[] hhmm = sheduletm.split(":");
							String timein12hours  = Convert24HoursTo12Hours(Integer.parseInt(hhmm[0]), Integer.parseInt(hhmm[1]));
							scanPoint.setSheduledTime(timein12hours + " " + AMPM);
						} catch (Exception e) {
							Log.e("----------------Time--------------", e.getMessage());
						}
						}
						scanPoints.add(scanPoint);
						
						// Runs dlType.length()-1 times, once per extra point. Three types give the
						// first point plus two rows, read from dl index 0 and 1.
						for (int j = 0; j < dlType.length()-1; j++) {
							

							scanPoint = new Addroute();
							scanPoint.setType(dlType.getString(j + 1));
							// isNull is true for a JSON null or a missing index, and both are
							// shown as an empty address.
							if (dlAddress.isNull(j)) {
								scanPoint.setAddress("");
							} else {
								scanPoint.setAddress(dlAddress.getString(j));
							}

							scanPoint.setLocation(dlLocation.getString(j));
							sheduletm = dlSheduledTime.getString(j);
							
							
							// An empty time leaves both the time and the interval empty; the route
							// button later skips such a point.
							if (sheduletm.equals("")) {
								scanPoint.setSheduledTime("");
								scanPoint.setInterval("");
							} else {
								try {
									// Extra points carry 12-hour times, so they go to 24-hour and
									// back: "3:45 PM" becomes "15:45" and then "03:45 PM". A text
									// that fails to parse comes back as "00:00" and is shown as
									// "12:00 AM".
									String tm = Convert12HoursTo24HoursForNextRow(sheduletm);
									String[] hhmm = tm.split(":");
									String timein12hours  = Convert24HoursTo12Hours(Integer.parseInt(hhmm[0]), Integer.parseInt(hhmm[1].substring(0, 2)));
									scanPoint.setSheduledTime(timein12hours + " " + AMPM);
									scanPoint.setInterval(dlSheduledInterval.getString(j));
								} catch (Exception e) {
									Log.d("===============Time================", e.getMessage());
								}
							}

							scanPoints.add(scanPoint);
							

						}

						// The route number and zip code are kept for the editor that
						// onDialogPositiveClick opens.
						String routeno = rouObject.getString("routeNumber");
						zipCode = rouObject.getString("zipcode");
						routeNo = routeno;
						
														
						JSONObject user = routeObject.getJSONObject("User");
						String firstName = user.getString("firstName");
						
						// append adds to whatever text the header view already holds.
						txtheaderTitle.append("Scan Points - " + routeno
								+ " by " + firstName);
					}

					else if (statusCode == -2) {
						Log.d("eeeeeeeeeeemmmmmmmmmmmmm", statusCode + "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after every reply that did not error. When the status is not 1, date is
				// still null, the split throws, and the empty catch leaves the list without a new
				// adapter.
				try {
					String[] date1 = date.split("-");
					txtdate.append(" " + date1[1] + "/");
					txtdate.append(date1[2].substring(0, 2) + "/");
					txtdate.append(date1[0].substring(2, 4));

					nToUpdateAdapter = new NeedToUpdateAdapter(NeedUpdateNew.this,
							scanPoints);
					needtoupdatelist.setAdapter(nToUpdateAdapter);
				} catch (Exception e) {

				}
			}
			// Cleared on both paths so the next load builds a fresh request object.
			searchList = null;
		}

	}

	/**
	 * OK or Yes from a dialog this activity listens to. For the need-to-update prompt, it opens
	 * NeedToUpdateAllField with the route number, zip code, id and type stored by the load, then
	 * closes this screen. Those values are null if the load has not finished.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		
		
		if(!addfavorite){
		Intent it = new Intent(NeedUpdateNew.this, NeedToUpdateAllField.class);
		it.putExtra("routeno", routeNo);
		it.putExtra("zipcode", zipCode);
		it.putExtra("routeId", routeid);
		it.putExtra("routeType", routeType);		
		startActivity(it);
		finish();
		}
		// The no-internet alert's OK is answered; the next OK is the editor's again.
		addfavorite = false;

	}

	/**
	 * The need-to-update prompt's other answer. A second dialog asks whether to flag the route,
	 * and its positive button starts NeedUpdateFlagTask against the need-update URL.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(getResources().getString(R.string.txtnote));
		builder.setCancelable(false);
		builder.setPositiveButton(
				getResources().getString(R.string.alertyes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						needFlagTask = new NeedUpdateFlagTask(
								WebserviceConfig.NEEDUPDATE);
						needFlagTask.execute();

					}

				});

		builder.setNegativeButton(
				getResources().getString(R.string.notealert),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				});

		builder.show();

	}

	/**
	 * Flags the route as needing an update: it posts the route's userId and routeId as JSON to the
	 * given URL, then shows the outcome. It is its own dialog listener, so OK on the outcome alert
	 * closes the activity.
	 */
	public class NeedUpdateFlagTask extends AsyncTask<String, Integer, String>
			implements Utility.NoticeDialogListener {
		ProgressDialog pDialog;
		String url, date;
		boolean error = false;

		public NeedUpdateFlagTask(String url) {
			this.url = url;
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(NeedUpdateNew.this);
			pDialog.setCancelable(false);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// The user id sent is the route's own userId from favoritejsonData. A null
				// favoritejsonData makes this throw and sets error.
				JSONObject jObject = new JSONObject(favoritejsonData);
				JSONObject routeObject = jObject.getJSONObject("Route");
				JSONObject rouObject = routeObject.getJSONObject("Route");
			
			
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("userId", rouObject.getString("userId"));
				jsonObject.accumulate("routeId", rouObject.getString("routeId"));

				// convert JSONObject to JSON to String
				httpPost.setEntity(new StringEntity(jsonObject.toString()));
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				HttpResponse httpResponse = httpclient.execute(httpPost);

				InputStream inputStream = httpResponse.getEntity().getContent();

				if (inputStream != null)
					result = convertInputStreamToString(inputStream);
				else
					result = "Did not work!";

			} catch (Exception e) {
				error = true;
				Log.d("InputStream", e.toString());
			}
			
			
			// When error is set, the result is still the empty string, and onPostExecute shows
			// only "Error".
			return result;
		}

		@Override
		protected void onCancelled() {
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {
			searchList = null;
		}

		/**
		 * Status 1 confirms the flag, -2 says it was already set, and -1 reports a server error;
		 * each alert uses this task as listener. Status 0 shows a message dialog instead, and
		 * other codes show nothing.
		 */
		@Override
		protected void onPostExecute(String result) {

			if (error) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_SHORT).show();
				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				try {

					int statusCode = GetStatusCode.getStatusCode(result);

					if (statusCode == 0) {
						UIUtil.showMsgDialog(NeedUpdateNew.this,
								"Empty user id", "Enter Email ID");
						Log.d("eeeeeeeeemmmmmmptry", statusCode + "");
					}

					else if (statusCode == 1) {

						Utility.showAlert(
								"Route successfully added as need to update.",
								NeedUpdateNew.this, this);
					} else {
						if (statusCode == -2) {
							Utility.showAlert(
									"Route already set as need to update.",
									NeedUpdateNew.this, this);
						}
						if (statusCode == -1) {
							Utility.showAlert("Server Error", NeedUpdateNew.this,
									this);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			searchList = null;
		}

		/**
		 * OK on any of those alerts closes the route screen.
		 */
		@Override
		public void onDialogPositiveClick(DialogInterface dialog) {
			NeedUpdateNew.this.finish();

		}

		@Override
		public void onDialogNegativeClick(DialogInterface dialog) {

		}

	}

	/**
	 * Copies the favourites database file byte for byte to database.sqlite in the same directory.
	 * A missing source throws FileNotFoundException before anything is written.
	 */
	public static void backupDatabase() throws IOException {
		// Open your local db as the input stream
		String inFileName = "/data/data/com.net.mail.brand.mailcarrier/databases/addtofavorite.db";

		File dbFile = new File(inFileName);
		// Opened outside the try, so if it fails there is nothing to close. Once it is open, the
		// finally closes it even when the output file cannot be created.
		FileInputStream fis = new FileInputStream(dbFile);
		OutputStream output = null;
		try {
			// Open the output file next to the db, in the app's own storage that other apps cannot read
			String outFileName = dbFile.getParent() + "/database.sqlite";
			output = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of file; the loop also stops on a zero-length read.
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
		} finally {
			// Close the streams, also when a read or write fails
			if (output != null) {
				output.close();
			}
			fis.close();
		}
	}

	/**
	 * Joins the lines with no separator, so line breaks in the reply are dropped. It closes the
	 * stream when done.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;

	}
	
	 /**
	  * Turns a 24-hour hour and minute into a zero-padded 12-hour "hh:mm" and writes AM or PM to
	  * the AMPM field as a side effect, which callers read right after. For example, (15, 45)
	  * gives "03:45" with PM, and (0, 5) gives "12:05" with AM.
	  */
	 public String Convert24HoursTo12Hours(int hh,int mm)

	 {

	  try {

	   Calendar datetime = Calendar.getInstance();
	   // Setting HOUR_OF_DAY makes the Calendar recompute HOUR and AM_PM on the next get. An hour
	   // of 24 rolls leniently into the next day and reads back as 12 AM.
	   datetime.set(Calendar.HOUR_OF_DAY, hh);
	   datetime.set(Calendar.MINUTE, mm);

	         if (datetime.get(Calendar.AM_PM) == Calendar.AM)
	       AMPM = "AM";
	      else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
	       AMPM = "PM";
	   

	   // HOUR is 0 for noon and midnight, and that is shown as 12. Other hours go through a string
	   // with a trailing space, which trim() removes before parsing back.
	   hh =  Integer.parseInt((datetime.get(Calendar.HOUR) == 0 ? "12"
	             : datetime.get(Calendar.HOUR) + " ").trim());

	   mm =  datetime.get(Calendar.MINUTE);
	                }

	   catch (Exception e) {
	    Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
	   }
	   return onTimeSe(hh, mm);

	   }
	 /**
	  * Joins hour and minute with a colon and adds a leading zero to any value of 9 or less. For
	  * example, (7, 5) gives "07:05" and (15, 45) gives "15:45".
	  */
	 public String onTimeSe(long hh,long mm){
		  StringBuilder sb = new StringBuilder();
		    if(hh<=9)
		    {
		    	sb.append("0"+hh);
		    }
		    else
		    {
		    	sb.append(""+hh);
		    }
		    sb.append(":");
		    
		    if(mm<=9)
		    {
		    	 sb.append("0"+mm);
		    }
		    else
		    {
		    	 sb.append(""+mm);
		    }
		   
		    return sb.toString();
	 }
	 
	 /**
	  * The same conversion as Convert12HoursTo24Hours, used for NeedUpdateTask's extra points:
	  * "hh:mm a" in, "HH:MM" out, and "00:00" on failure.
	  */
	 public String Convert12HoursTo24HoursForNextRow(String time)
	    {
	     int hours=0;
	     int minut=0;
	     try {
	      SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
	               Date date;
	   
	             date = parseFormat.parse(time);

	               hours=date.getHours();
	               minut=date.getMinutes();
	              
	           
	    } catch (Exception e) {
	     Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
	    }
	         return onTimeSe(hours, minut);
	    
	    }
	 /**
	  * Default back handling closes the screen and leaves alarms and favourites as they are.
	  */
	 @Override
	    public void onBackPressed() {
	      super.onBackPressed(); 
	    }
	 /**
	  * Parses both times with "hh:mm a", so only the clock time counts and both fall on the same
	  * reference day. If either fails to parse, it stays null and getDifference throws; the route
	  * button's catches turn that into a skipped point.
	  */
	 public String scheduledInterval(String startTime, String endTime)
	   {
	   SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
	   Date inTime = null;
	     Date outTime = null;
	     try
	     {
	              inTime = sdf.parse(startTime);
	              outTime = sdf.parse(endTime);
	      } 
	      catch (Exception e)
	      {
	       Log.e("eeeeeeeeeeeeeeee", e.getMessage());
	      }
	      return getDifference(inTime, outTime);

	   }

	   /**
	    * Splits inSchedule minus inNext into whole hours (mod 24) and leftover minutes, truncated
	    * toward zero, then negates both. A negative part means inNext is earlier, giving "alert".
	    * From 2:30 PM to 3:45 PM is -75 minutes, so -1 and -15 negate to "01:15". From 3:45 PM to
	    * 2:30 PM gives "alert", and equal times give "00:00".
	    */
	   public String getDifference(Date inSchedule, Date inNext) {

	       long diff = inSchedule.getTime() - inNext.getTime();

	       long diffMinutes = diff / (60 * 1000) % 60;
	       long diffHours = diff / (60 * 60 * 1000) % 24;
	       
	       diffHours=-diffHours;
	       diffMinutes=-diffMinutes;
	       
	       if(diffMinutes<0 || diffHours<0)
	       {
	        return "alert";
	       }else {
	        return onTimeSe(diffHours, diffMinutes);  
	       }
	       
	   }

}
