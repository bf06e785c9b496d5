/*
 * Shows the user's favorite routes from the local FavoriteConnection database. Each onResume reads
 * the comma-separated rows, turns them into SearchListData with 12-hour start times, toggles the
 * "no result" view, and installs a new MyFavoritesAdapter over the shared searchData list.
 * Choosing "Time" in the sort spinner refills that same list from selectDataShortByTime and
 * notifies the adapter. MyFavoritesTask posts a JSON request to a given URL and, when it finishes,
 * appends database rows to the list. The time conversion also writes the AMPM field, which callers
 * read right after the call.
 */
package com.net.mail.brand.mailcarrier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MyFavoritesFragment extends Fragment {

	MyFavoritesAdapter favoritesAdapter;
	ListView searchDataList;
	ArrayList<SearchListData> searchData;
	MyFavoritesTask favoritesTask;
	private FragmentManager fManager;
	MailCarrierSharedPrefrence mSharedPrefrence;
	private FavoriteConnection con;
	/**
	 * Written by Convert24HoursTo12HoursForUpdateNextRow and read by its callers right after the
	 * call returns.
	 */
	private String AMPM;
	private TextView noresult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSharedPrefrence = new MailCarrierSharedPrefrence(getActivity());
		fManager=getActivity().getSupportFragmentManager();
		con=new FavoriteConnection(getActivity());
		// allowBackPressed returns this shared flag.
		HomeActivity.flag=true;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		LayoutInflater lf = LayoutInflater.from(getActivity());
		View view = lf.inflate(R.layout.activity_myfavorites, null);
		searchDataList = (ListView) view
				.findViewById(R.id.serchresultfavorites);

		noresult=(TextView) view.findViewById(R.id.noresultfound);

		Spinner shortBy=(Spinner) view.findViewById(R.id.spinerShortBy);

		shortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				con.selectData();
				try {
					// Acts only on the "Time" entry. It relies on searchData and favoritesAdapter,
					// which onCreateView and onResume set, and any exception here is swallowed.
					if (((TextView)selectedView).getText().toString().equals("Time")) {
						searchData.clear();
						ArrayList<String> data=con.selectDataShortByTime();
						for (int i = 0; i < data.size(); i++) {
							SearchListData dataSearch=new SearchListData();
							// A plain split drops trailing empty fields, so a row may yield fewer
							// entries than in onResume.
							String[] fadata=data.get(i).split(",");
							dataSearch.setRouteNumber(fadata[0]);
							dataSearch.setFirstName(fadata[1]);
							dataSearch.setCreated(fadata[2].substring(0,10));
							try {
								if (TextUtils.isEmpty(fadata[3])) {
									dataSearch.setSheduledTime("");
								} else {
									String[] time=fadata[3].substring(0, 5).split(":");
									// Java evaluates the call before it reads AMPM, so the suffix
									// matches this time. For example, "14:30" gives "02:30" and
									// "PM".
									dataSearch.setSheduledTime(Convert24HoursTo12HoursForUpdateNextRow(Integer.parseInt(time[0]), Integer.parseInt(time[1]))+" "+AMPM);
								}
							} catch (Exception e) {
								Log.e("11111111111111111", e.getMessage());
							}
							try {
								dataSearch.setRouteId(fadata[4]);
								searchData.add(dataSearch);
							} catch (Exception e) {
								// A row without a route id ends the whole handler, so the rows
								// after it are not read and the adapter is not notified.
								return;
							}
							
						}
						favoritesAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Created after the listener is attached; the listener only reads it on a later selection.
		searchData = new ArrayList<SearchListData>();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		con.selectData();
		try {

			ArrayList<String> data=con.selectData();
			searchData.clear();
			for (int i = 0; i < data.size(); i++) {
				SearchListData dataSearch=new SearchListData();
				// The -1 keeps trailing empty fields, so a row with an empty user id has seven too.
				String[] fadata=data.get(i).split(",", -1);
				dataSearch.setRouteNumber(fadata[0]);
				dataSearch.setFirstName(fadata[1]);
				dataSearch.setCreated(fadata[2].substring(0,10));
				try {
					if (TextUtils.isEmpty(fadata[3])) {
						dataSearch.setSheduledTime("");
					} else {
						String[] time=fadata[3].substring(0, 5).split(":");
						dataSearch.setSheduledTime(Convert24HoursTo12HoursForUpdateNextRow(Integer.parseInt(time[0]), Integer.parseInt(time[1]))+" "+AMPM);
					}
				} catch (Exception e) {
					Log.e("11111111111111111", e.getMessage());
				}
				try {
					dataSearch.setRouteId(fadata[4]);
					// Needs a seventh field. A shorter row throws and returns, leaving this
					// resume's views and adapter unchanged.
					dataSearch.setUserId(fadata[6]);
					searchData.add(dataSearch);
				} catch (Exception e) {
					return;
				}
			}
			// Shows the "no result" text instead of the list when no row was parsed.
			if (searchData.size()==0) {
				noresult.setVisibility(View.VISIBLE);
				searchDataList.setVisibility(View.GONE);
			}else {
				noresult.setVisibility(View.GONE);
				searchDataList.setVisibility(View.VISIBLE);
			}
			// A new adapter each resume, bound to the same searchData object that the spinner
			// handler refills.
			favoritesAdapter = new MyFavoritesAdapter(getActivity(), searchData, searchDataList);
			searchDataList.setAdapter(favoritesAdapter);
		} catch (Exception e) {
		}
	}

	public void clickShowMenu(View v) {
	}

	/**
	 * Shows a non-cancelable progress dialog, runs sendHttpPost off the main thread, then
	 * dismisses the dialog. It appends database rows to searchData without clearing it first, and
	 * sets a new adapter.
	 */
	public class MyFavoritesTask extends AsyncTask<String, Integer, String>{
		String url;
		ProgressDialog pDialog;

		public MyFavoritesTask(String url) {
			this.url=url;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setCancelable(false);
			pDialog.setTitle("Loading");
			pDialog.setMessage("Please wait...");
			pDialog.show();
		}

		protected String doInBackground(String... params) {
			return sendHttpPost(url);
		};

		protected void onPostExecute(String result) {
			// The result is never null: sendHttpPost starts from "" and returns that on failure.
			Log.d("HttpClient", result);
			pDialog.dismiss();
			try {
				ArrayList<String> data=con.selectData();
				for (int i = 0; i < data.size(); i++) {
					SearchListData dataSearch=new SearchListData();
					String[] fadata=data.get(i).split(",");
					dataSearch.setRouteNumber(fadata[0]);
					dataSearch.setFirstName(fadata[1]);
					dataSearch.setCreated(fadata[2].substring(0,10));
					// Keeps the raw first five characters "HH:mm" with no 12-hour conversion. An
					// empty time field throws, and the catch skips the remaining rows.
					dataSearch.setSheduledTime(fadata[3].substring(0, 5));
					dataSearch.setRouteId(fadata[4]);
					searchData.add(dataSearch);
				}
				searchDataList.setAdapter(new MyFavoritesAdapter(getActivity(), searchData, searchDataList));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Drops the fragment's reference once the task has finished.
			favoritesTask=null;
		};

		public String sendHttpPost(String URL) {
			String resultString="";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPostRequest = new HttpPost(URL);

				JSONObject mJsonObject=new JSONObject();
				// The request body always asks for page 1, with 10 items sorted by date.
				mJsonObject.put("userId", mSharedPrefrence.getUserId());
				mJsonObject.put("limit", "10");
				mJsonObject.put("page", "1");
				mJsonObject.put("sortBy", "date");

				httpPostRequest.setEntity(new StringEntity(mJsonObject.toString()));
				httpPostRequest.setHeader("Accept", "application/json");
				httpPostRequest.setHeader("Content-type", "application/json");
				long start = System.currentTimeMillis();
				HttpResponse response = httpclient.execute(httpPostRequest);
				Log.i(TAG, "HTTPResponse received in [" + (System.currentTimeMillis()-start) + "ms]");

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					// Unzips the body only when the server marks it gzip-encoded.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")){
						instream = new GZIPInputStream(instream);
					}
					resultString = convertStreamToString(instream);
					instream.close();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return resultString;
		}

		private String convertStreamToString(InputStream is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					// Every line, the last included, ends with "\n".
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		}
	};

	public boolean allowBackPressed() {
		return HomeActivity.flag;
	}

	/**
	 * Read by sendHttpPost in the inner task through the enclosing instance.
	 */
	private final String TAG = "HttpClient";

	/**
	 * Sets the hour and minute on today's Calendar, then reads AM_PM and the 12-hour HOUR field,
	 * where 0 is shown as 12. For example, (0, 5) gives "12:05" with AMPM "AM", and (13, 0) gives
	 * "01:00" with "PM". On an exception it formats the inputs as given.
	 */
	public String Convert24HoursTo12HoursForUpdateNextRow(int hh, int mm) {
		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";

			hh = Integer.parseInt((datetime.get(Calendar.HOUR) == 0 ? "12"
					: datetime.get(Calendar.HOUR)+" ").trim());
			mm = datetime.get(Calendar.MINUTE);

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hh, mm);
	}

	/**
	 * Pads each part to two digits, so (7, 5) becomes "07:05".
	 */
	public String onTimeSe(long hh, long mm) {
		StringBuilder sb = new StringBuilder();
		if (hh <= 9) {
			sb.append("0" + hh);
		} else {
			sb.append("" + hh);
		}

		sb.append(":");

		if (mm <= 9) {
			sb.append("0" + mm);
		} else {
			sb.append("" + mm);
		}

		return sb.toString();

	}
}
