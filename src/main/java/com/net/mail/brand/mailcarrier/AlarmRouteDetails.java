/*
 * Shows the alarm points saved in the "alarmValue" preferences as a list. onCreate works out how
 * many points there are from the number of stored keys. It reads each point's type, address and
 * time under keys suffixed by its index from 0, and hands the resulting AlarmBean list to
 * AlarmRouteDetailsAdapter.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.net.mail.brand.bean.AlarmBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class AlarmRouteDetails extends Activity {
	
	ListView lv;
	private static SharedPreferences alarmSharedflag;
	int count;
	ArrayList<AlarmBean> timeData;
	AlarmBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alarmroutedetails);
		timeData=new ArrayList<AlarmBean>();
		alarmSharedflag=getSharedPreferences("alarmValue",MODE_MULTI_PROCESS);
		Set<String> keys=alarmSharedflag.getAll().keySet();
		TreeSet<String> sortedKeys=new TreeSet<String>(); 
		sortedKeys.addAll(keys);
		// Three keys per point plus the optional "alarmflag". With the flag, 7 keys give (7-1)/3 =
		// 2 points; without it, 6 keys give 6/3 = 2.
		int len=sortedKeys.size()/3; 
		if(sortedKeys.contains("alarmflag"))
		{
			boolean removed=sortedKeys.remove("alarmflag");
			if(removed)
				len=sortedKeys.size()/3;
		}
		Iterator<String> it=sortedKeys.iterator();
		
		count=0;
		
		// Reads indexes 0 to len-1; a key that is absent yields an empty string rather than
		// stopping the loop.
		while(count<=len-1)
		{
			try
			{
				bean=new AlarmBean();
				bean.setType(alarmSharedflag.getString("type"+count, ""));
				bean.setAddress(alarmSharedflag.getString("address"+count,""));
				bean.setTime(alarmSharedflag.getString("timeatindext"+count,""));
				
				if(bean!=null)
				{
					timeData.add(bean);
				}
			}
			catch (Exception e) 
			{
				Log.e("eeeeeeeeeeeeeeeeeeeeeeee",e.toString());
			}
			it.next();
			count++;
		}
		ImageButton btnback=(ImageButton) findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Back simply closes the screen.
				finish();
			}
		});
		lv=(ListView) findViewById(R.id.mylist);
		lv.setAdapter(new AlarmRouteDetailsAdapter(this,timeData));
	}	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	

}
