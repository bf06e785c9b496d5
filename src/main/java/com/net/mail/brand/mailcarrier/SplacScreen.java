package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.net.mail.brand.util.MailCarrierSharedPrefrence;

public class SplacScreen extends Activity {

	MailCarrierSharedPrefrence mSharedPrefrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splac);

		mSharedPrefrence = new MailCarrierSharedPrefrence(this);

		// Waits 3 seconds off the UI thread, then opens login if no user id is stored, otherwise
		// home with favoriteflag set; nothing, if the user has left the splash with back meanwhile.
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the sleep is interrupted, navigation goes ahead at once.
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				if (isFinishing())
					return;
				if (mSharedPrefrence.getUserId().equalsIgnoreCase("")) {
					Intent it = new Intent(SplacScreen.this, LoginActivity.class);
					startActivity(it);
					// The splash is finished so back does not return to it.
					finish();
				} else {
					Intent it = new Intent(SplacScreen.this, HomeActivity.class);
					it.putExtra("favoriteflag", true);
					startActivity(it);
					finish();
				}
			}
		});

		th.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splac_screen, menu);
		return true;
	}

}
