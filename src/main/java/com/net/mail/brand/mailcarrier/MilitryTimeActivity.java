/*
 * Inflates the grid layout, gives the grid a new MilitryTimeAdapter built on this Activity, and
 * finishes on the back button; all of the table's content comes from that adapter.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

/**
 * The time-converter screen opened by NewHomeFragment's tile: MilitryTimeAdapter's table in a
 * four-column grid.
 */
public class MilitryTimeActivity extends Activity {

	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_militry_time);

		gridView = (GridView) findViewById(R.id.gridMilitryTime);
		gridView.setAdapter(new MilitryTimeAdapter(this));

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
