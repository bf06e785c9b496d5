package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows the bundled FAQ page, opened by NewHomeFragment's FAQ tile.
 */
public class FAQActivity extends Activity {

	WebView wb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		wb=(WebView)findViewById(R.id.infoweb);
		wb.setHorizontalScrollBarEnabled(false);
		wb.setVerticalScrollBarEnabled(true);
		wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wb.loadUrl("file:///android_asset/faq.html");

		// The same back button id as the terms and tutorials screens. Tapping it closes this screen.
		findViewById(R.id.img_btn_TERM_CONDITION_BACK).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

}
