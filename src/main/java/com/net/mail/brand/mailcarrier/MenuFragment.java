package com.net.mail.brand.mailcarrier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The sliding menu's content, put into R.id.menu_frame by HomeActivity. Its rows call
 * HomeActivity's methods through android:onClick.
 */
public class MenuFragment extends Fragment {

	public MenuFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.slide_menu, container, false);
	}

}
