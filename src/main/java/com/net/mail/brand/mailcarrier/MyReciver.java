/*
 * On every broadcast, starts PlayService with the receiving context and keeps that context in ct.
 * ringAlarm starts the same service through the kept context, and logs any exception it throws.
 */
package com.net.mail.brand.mailcarrier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.net.mail.brand.util.AlarmSharedPreferences;
import com.net.mail.brand.util.PlayService;

public class MyReciver extends BroadcastReceiver{

	
	Context ct;

	
	MediaPlayer mp ;
	static int count;
	

	private AlarmSharedPreferences alarmpreferences;
	
    int  gapofalarm;
    int  alarmcount;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
			
			Log.e("########################", "Broad Cast Call");
			// Kept for ringAlarm. Before any broadcast, ct is null, and ringAlarm's call fails
			// inside its try and is logged.
			ct = context;
			
			context.startService(new Intent(context,PlayService.class));
			
			
	}
	
	
	
	public void ringAlarm(){
		
		Log.e("########################", "+++++++++Alarm ringing+++++++++++");
		try{	
			ct.startService(new Intent(ct,PlayService.class));
			
		}catch(Exception ex)
		{
			Log.e("++++++++Errorrrrrrrrrrrrrrrrrrrrrr++++++++", ex.toString());
		}
	
		
	}
	
	

}
