/*
 * Shows a page of route search results for the zip code, route type and route number passed in the
 * fragment arguments. Each onResume starts a SearchResult task that posts these values, with the
 * chosen sort order, to the route search service, and the spinner starts a new one when the sort
 * changes. onPause stops a task that is still running. onPostExecute turns the reply's status code
 * into the list, an offer to add the route when nothing matched, or a message.
 */
package com.net.mail.brand.mailcarrier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.bean.SearchResultBean;
import com.net.mail.brand.util.UIUtil;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.SearchRouteParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRoute extends Fragment implements Utility.NoticeDialogListener {

	private MenuFragment menuFragment;
	private ListView searchDataList;
	private SearchResult searchtask;
	private String userId;
	private String zipcode;
	private String routeType;
	private String routeNumber;
	private ArrayList<SearchListData> searchData;
	private SearchResultBean searchBean;
	/**
	 * Set by Convert24HoursTo12Hours as a side effect and read right after each call, so the two
	 * must stay paired.
	 */
	private String AMPM;
	/**
	 * Sort key sent to the service; after the spinner listener has run it is always "date" or
	 * "time".
	 */
	private String sortBy = "date";
	private boolean firstSelection = true;
	private TextView txtresult;
	private TextView txtzip;
	private TextView txtroutno;
	/**
	 * Kept in a field so the Yes and No listeners, created before the dialog exists, can dismiss
	 * it.
	 */
	private Dialog alDialog;

	public SearchRoute() {

	}

	@Override
	public View getView() {

		return super.getView();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuFragment = new MenuFragment();
		getActivity().getIntent().getExtras();

		try {
			// If the fragment has no arguments, getArguments() returns null and this first read
			// throws, so all four fields stay null and HomeActivity.flag keeps its old value; a
			// missing key only gives null for that one field.
			userId = getArguments().getString("userid");
			zipcode = getArguments().getString("zipcode");
			routeType = getArguments().getString("routetype");
			routeNumber = getArguments().getString("routno");
			HomeActivity.flag = true;
		} catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.searchresult, null);

		searchDataList = (ListView) view.findViewById(R.id.serchresult);

		txtresult = (TextView) view.findViewById(R.id.txtresult);
		txtzip = (TextView) view.findViewById(R.id.txtzip);
		txtroutno = (TextView) view.findViewById(R.id.routeNumber);
		
		
		Log.e("eeeeeeeeeeeeeeeeeeeeeeeeeeeee", userId+zipcode+routeType+routeNumber);
		Spinner spinerShortBy = (Spinner) view.findViewById(R.id.spinerShortBy);
		spinerShortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {

				try {

					// If the selected view can't be read, sortBy keeps its previous value.
					sortBy = ((TextView) selectedView).getText().toString();
				} catch (Exception e) {

				}
				// Any label other than "Time" falls back to date order.
				if (sortBy.equals("Time")) {
					sortBy = "time";
				} else {
					sortBy = "date";
				}

				if (!Utility.checkInternetConnection(getActivity())
						&& !Utility.checkInternetConnection(getActivity())) {

					Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE), getActivity(),
							SearchRoute.this);
				} else if (firstSelection) {
					// The first selection comes from the initial layout; onResume already loads the list
					firstSelection = false;

				} else {
					searchData.clear();
					// sortBy must be set before execute because doInBackground reads it.
					searchtask = new SearchResult(WebserviceConfig.SEARCH_ROUTES);
					searchtask.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Created here because onResume, which runs after onCreateView, starts the first task and
		// its constructor clears this list.
		searchData = new ArrayList<SearchListData>();

		return view;
	}

	public void clickShowMenu(View v) {

	}

	public void hideKeyBoard() {

		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		View v = getActivity().getCurrentFocus();

		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public boolean allowBackPressed() {

		return HomeActivity.flag;
	}

	/**
	 * Runs one search request: the constructor and onPreExecute run on the UI thread,
	 * doInBackground posts the request, and onPostExecute fills the list. pDialog is set by the
	 * time execute returns, so onPause can dismiss it.
	 */
	public class SearchResult extends AsyncTask<String, Integer, String> {
		ProgressDialog pDialog;
		String url;
		/**
		 * Set when the request throws; onPostExecute then only dismisses the dialog.
		 */
		boolean error = false;

		public SearchResult(String url) {
			this.url = url;
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
			// Each task gets a fresh bean and an emptied list, so rows from an earlier search are
			// never mixed in; this runs on the calling thread, before execute.
			searchBean = new SearchResultBean();

			searchData.clear();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can't be cancelled, so the screen stays blocked until onPostExecute, or
			// onPause, dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Log.e("dddddddddddooooooooo", userId + zipcode + routeType + routeNumber);
				searchBean.setUserid(userId);
				searchBean.setZipcode(zipcode);
				searchBean.setRoutetype(routeType);
				searchBean.setRoutenumber(routeNumber);
				// The request always asks for the first page of ten routes.
				searchBean.setLimit("10");
				searchBean.setPage("1");
				searchBean.setSortby(sortBy);
				return SearchRouteParser.POST(url, searchBean);
			} catch (Exception e) {

				error = true;
				// The exception message is returned in place of a reply body, and error keeps
				// onPostExecute from parsing it.
				return e.getMessage();

			}

		}

		@Override
		protected void onCancelled() {
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

			// A search cancelled by onPause may end after onResume started the next one.
			if (searchtask == this)
				searchtask = null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (error) {
				pDialog.dismiss();

			} else {

				pDialog.dismiss();

				try {

					int statusCode = GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee", statusCode + "");

					if (statusCode == 0) {
						UIUtil.showMsgDialog(getActivity(), "Message","Enter Email ID");

						Log.d("eeeeeeeeemmmmmmptry", statusCode + "");

					} else if (statusCode == -1) {
						
						// searchData was cleared in the constructor and is filled only on status
						// 1, so this shows zero routes.
						txtresult.setText("Search Result - " + searchData.size() + " Routes found");

						final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(getActivity().getResources().getString(R.string.app_name));
						builder.setMessage("No record(s) found, would you like to add this route?");
						builder.setCancelable(false);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The new activity gets the searched zip code, route number and
								// route type, then this fragment is popped off the back stack.
								Intent it = new Intent(getActivity(), AddRouteDetailsNew.class);
								    it.putExtra("ZIP_CODE", zipcode);
								it.putExtra("ROUTE_NO", routeNumber);
								it.putExtra("routetype", routeType);
								
								
								startActivity(it);
								
								FragmentManager fragmentManager = getActivity()
										.getSupportFragmentManager();

								fragmentManager.popBackStack();

								alDialog.dismiss();
							}

						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alDialog.dismiss();
								FragmentManager fragmentManager = getActivity()
										.getSupportFragmentManager();

								fragmentManager.popBackStack();

							}

						});
						alDialog = builder.create();

						alDialog.show();

					}  else if (statusCode == 1) {

						// Each element of Routes must hold a Route and a User object. An entry
						// that lacks a key or has a non-numeric favorite, needUpdate or time
						// throws, is logged and skipped, and the remaining entries are still
						// added.
						JSONObject jObject = new JSONObject(result);
						JSONArray routes = jObject.getJSONArray("Routes");

						for (int i = 0; i < routes.length(); i++) {

							try {

								JSONObject entry = routes
										.getJSONObject(i);

								JSONObject route = entry
										.getJSONObject("Route");
								String routeId = route.getString("routeId");
								// These locals shadow the fields of the same names only inside the
								// loop; the header texts below show the searched field values.
								String zipcode = route.getString("zipcode");
								String routeType = route
										.getString("routeType");
								String routeNumber = route
										.getString("routeNumber");
								String created = route.getString("created");
								String sheduledTime = route
										.getString("sheduledTime");
								String needUpdate = route
										.getString("needUpdate");
								String favorite = route.getString("favorite");
								JSONObject user = entry
										.getJSONObject("User");
								String userId = user.getString("userId");
								String firstName = user
										.getString("firstName");
								String lastName = user
										.getString("lastName");

								SearchListData dataSearch = new SearchListData();
								dataSearch.setRouteNumber(routeNumber);
								dataSearch.setFirstName(firstName);
								dataSearch.setCreated(created);
								// The first two parts of sheduledTime are read as hour and minute;
								// for "13:05:00" this gives 13 and 5, the converter returns
								// "01:05" with AMPM set to "PM", and "01:05 PM" is stored.
								String timeParts[] = sheduledTime.split(":");
								String timein12hours = Convert24HoursTo12Hours(
										Integer.parseInt(timeParts[0]),
										Integer.parseInt(timeParts[1]));

								dataSearch.setSheduledTime(timein12hours
										+ " " + AMPM);
								dataSearch.setRouteId(routeId);
								dataSearch.setFavorite(Integer
										.parseInt(favorite));
								dataSearch.setZipcode(zipcode);
								dataSearch.setRouteType(routeType);
								dataSearch
										.setNeedUpdate(Integer
												.parseInt(needUpdate));
								dataSearch.setUserId(userId);

								dataSearch.setLastName(lastName);
								searchData.add(dataSearch);

							} catch (Exception e) {
								Log.d("^^^^^^^^^^^^^^^^^^", e.getMessage());
							}
						}

						searchDataList.setAdapter(new SearchBaseAdapter(getActivity(),
								searchData));
						
						txtzip.setText("Zip - "+zipcode);
						txtroutno.setText("Route No. "+routeNumber);
						txtresult.setText(searchData.size() + " Routes found");
						Log.e("rrrrrrrrrrrrrrrrrrrrr", result);

					} else if (statusCode == -2) {

						Log.d("eeeeeeeeeeemmmmmmmmmmmmm", statusCode + "");
					}

				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Cleared after every finished run, errors included, so onPause leaves a completed
			// task alone.
			searchtask = null;
		}
	}

	// 24 hour to 12 hrs
	public String Convert24HoursTo12Hours(int hh, int mm) {

		try {

			// Calendar.HOUR gives 0 to 11 for the hour set here, and 0 is shown as 12: hh 0 gives
			// 12 AM, hh 12 gives 12 PM, hh 13 gives 1 PM.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}
			String hour;
			if (datetime.get(Calendar.HOUR) == 0) {
				hour = 12 + " ";
			} else {
				hour = datetime.get(Calendar.HOUR) + " ";
			}

			// If anything above throws, hh and mm keep their 24-hour input values and AMPM keeps
			// its previous value.
			hh = Integer.parseInt(hour.trim());
			mm = datetime.get(Calendar.MINUTE);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hh, mm);
	}

	/**
	 * Joins hour and minute with a colon and prefixes a zero to any value of 9 or less; (7, 5)
	 * gives "07:05" and (12, 30) gives "12:30".
	 */
	public String onTimeSe(long hour, long minute) {

		StringBuilder sb = new StringBuilder();

		if (hour <= 9) {
			sb.append("0" + (hour));
		} else {
			sb.append("" + (hour));
		}
		sb.append(":");
		if (minute <= 9) {
			sb.append("0" + (minute));
		} else {
			sb.append("" + (minute));
		}

		return sb.toString();
	}

	/**
	 * Callback of the alert that Utility.showAlert opens with this fragment as its listener; the
	 * positive button pops this fragment off the back stack.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		// User touched the dialog's positive button
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();

		fragmentManager.popBackStack();

	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		// User touched the dialog's negative button
	}

	public void foo() {
	}

	@Override
	public void onResume() {
		// Every resume starts a new search with the current sortBy, so the list reloads each time
		// the fragment comes back into view.
		super.onResume();
		searchData.clear();
		searchtask = new SearchResult(WebserviceConfig.SEARCH_ROUTES);
		searchtask.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		// A search still running stops here with its dialog; onResume starts it again.
		if (searchtask != null) {
			// A cancelled task gets onCancelled instead of onPostExecute, so its dialog would stay
			// shown unless it is dismissed here; cancel(true) also interrupts the request thread.
			searchtask.pDialog.dismiss();
			searchtask.cancel(true);
		}
	}
}
