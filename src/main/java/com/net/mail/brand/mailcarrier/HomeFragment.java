/*
 * Builds the route search form and, once its checks pass, hands the entered values to a
 * SearchRoute fragment as Bundle arguments. In onCreateView the two radio buttons keep routetype
 * and the locked prefix field in step, and the Search button runs search(). search() checks the
 * fields in a fixed order and shows an alert only for the first one that fails. onCreate sets
 * HomeActivity.flag to true, which allowBackPressed then returns.
 */
package com.net.mail.brand.mailcarrier;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.Utility;

/**
 * The search form opened by NewHomeFragment's search tile. Zip code, route type and route number
 * are taken as AddRouteActivity takes them; Search opens SearchRoute under "TAG_FRAGMENT1".
 */
public class HomeFragment extends Fragment implements Utility.NoticeDialogListener {

	private static final String TAG_FRAGMENT1 = "TAG_FRAGMENT1";
	EditText edtZipcode, edtRouteNo, edtCode;
	RadioButton radioCity, radioRurar;
	/**
	 * Starts null; onCreateView sets it to "city" before any click can reach search().
	 */
	String routetype;

	public HomeFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeActivity.flag = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_route, container, false);

		// The default type matches the city radio button and the "C" prefix.
		routetype = "city";
		edtZipcode = (EditText) view.findViewById(R.id.edt_zipcode);
		edtRouteNo = (EditText) view.findViewById(R.id.edt_routno);
		edtCode = (EditText) view.findViewById(R.id.edtcode);
		edtCode.setText("C");
		// Disabled so the user cannot type in the prefix; only the radio listeners change it.
		edtCode.setEnabled(false);
		radioCity = (RadioButton) view.findViewById(R.id.rbcity);
		radioRurar = (RadioButton) view.findViewById(R.id.rbrural);
		radioCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the newly checked state is acted on, so an unchecking event leaves the
				// prefix and type alone.
				if (isChecked) {
					edtCode.setText("C");
					routetype = "city";
				}
			}
		});
		radioRurar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					edtCode.setText("A");
					routetype = "alternate";
				}
			}
		});

		view.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		return view;
	}

	private void search() {
		if (edtZipcode.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.showAlert(getResources().getString(R.string.FILL_ZIPCODE), getActivity(), this);
		} else if (edtZipcode.getText().toString().length() > 5) {
			Utility.showAlert(getResources().getString(R.string.FILL_Correct_Zip_Code), getActivity(), this);
		} else if (edtRouteNo.getText().toString().trim().equalsIgnoreCase("")) {
			Utility.showAlert(getResources().getString(R.string.FILL_ROUTENO), getActivity(), this);
		} else if (edtRouteNo.getText().toString().length() > 5) {
			Utility.showAlert(getResources().getString(R.string.FILL_Correct_Route_No), getActivity(), this);
		} else if (!Utility.checkInternetConnection(getActivity())) {
			Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE), getActivity(), this);
		} else {
			((HomeActivity) getActivity()).hideKeyBoard();
			Bundle args = new Bundle();
			args.putString("userid", new MailCarrierSharedPrefrence(getActivity()).getUserId());
			args.putString("zipcode", edtZipcode.getText().toString().trim());
			args.putString("routetype", routetype);
			// The route number is the prefix followed by the number, e.g. "C12", as AddRouteActivity
			// sends it.
			args.putString("routno", edtCode.getText().toString().trim() + edtRouteNo.getText().toString().trim());
			SearchRoute searchRoute = new SearchRoute();
			searchRoute.setArguments(args);
			// addToBackStack lets Back pop the results and show this form again with what was
			// typed.
			getFragmentManager().beginTransaction().replace(R.id.content_frame, searchRoute, TAG_FRAGMENT1)
					.addToBackStack(null).commit();
		}
	}

	public boolean allowBackPressed() {
		return HomeActivity.flag;
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		// Closing the alert is all that happens; the form keeps its text so the user can correct
		// it.
		dialog.dismiss();
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}

}
