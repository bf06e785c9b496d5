/*
 * Shows the bundled tutorial page from the app's assets in a WebView with JavaScript turned on and
 * only the vertical scroll bar shown; the back button finishes the activity.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class TutorialsActivity extends Activity {
	
	WebView wb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorials);
		getIntent().getExtras();
		
		wb=(WebView)findViewById(R.id.infoweb);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setHorizontalScrollBarEnabled(false);
		wb.setVerticalScrollBarEnabled(true);
		// Inside-overlay scroll bars are drawn over the content, so they take no width away from
		// the page.
		wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		wb.loadUrl("file:///android_asset/tutorial.html");
		
		
		findViewById(R.id.img_btn_TERM_CONDITION_BACK).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}

	

}
