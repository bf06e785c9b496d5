/*
 * Shows the bundled terms and conditions page from the app's assets in a WebView, and the back
 * image button just finishes the activity.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class TermconditionActivity extends Activity{

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termcondition);
		WebView wb=(WebView)findViewById(R.id.myweb);
		wb.loadUrl("file:///android_asset/termcondition.html");
		findViewById(R.id.img_btn_TERM_CONDITION_BACK).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	
}
