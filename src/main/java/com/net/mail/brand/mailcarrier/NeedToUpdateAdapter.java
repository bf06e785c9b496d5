/*
 * Binds a list of Addroute rows to views that show each row's type, address, location, scheduled
 * time and interval. Editor actions copy address or location text into the row at activeRow. A
 * click on a row's schedule button first checks the "alarmflag" preference. If it is clear, the
 * click opens a 12-hour time picker: the last row opens it through showTimePicker, and every other
 * row uses a dialog that calls onTimeSet. Those callbacks store the new time and interval and
 * shift the neighbouring rows by a signed "h:m" delta. Times move between "hh:mm AM/PM" and
 * "HH:mm" through the Convert helpers, which also set AMPM, so callers append AMPM right after
 * each conversion.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.util.TimeDiffrence;
import com.net.mail.brand.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for the route rows, where each row's time is held as "hh:mm AM" or "hh:mm PM". Picking a
 * new time for a row shifts the other rows by the same amount. Methods pass state through the
 * fields activeRow, flag, AMPM and negativeclick, so the order of calls matters.
 */
public class NeedToUpdateAdapter extends BaseAdapter implements
		TimePickerDialog.OnTimeSetListener, Utility.NoticeDialogListener {

	/** The activity. */
	private Context activity;

	/** The data. */
	private ArrayList<Addroute> data;

	/** The inflater. */
	private static LayoutInflater inflater = null;

	/** The addroute. */
	private Addroute addrouteRow = null;

	/**
	 * Created in the constructor at the current time in 24-hour view. Each click on a row other
	 * than the last replaces it with a 12-hour dialog preset to that row's time, and that dialog's
	 * cancel button dismisses it through this field.
	 */
	private TimePickerDialog mTimePickerDialog;

	/**
	 * Row index read by onTimeSet, the editor listeners and the picker listeners. getView, the
	 * button clicks and the text watchers overwrite it, so it must point at the intended row
	 * before those callbacks run.
	 */
	private int activeRow;

	private int last;

	private int seondlast;

	/**
	 * Holder of the view most recently bound; each getView call replaces it.
	 */
	private ViewHolder holder;

	private static String schduleTime;

	/** The current row view. */
	private View view;

	/**
	 * Starts at 1 and grows on each inflation, so the first inflated row's tags are "Button2" and
	 * "EditText2".
	 */
	private int count = 1;

	/**
	 * While true, getDifference returns "alert" for a negative interval instead of a signed delta.
	 * It is set only in onTimeSet, and it stays true there only if onTimeSet throws before clearing
	 * it.
	 */
	private boolean flag = false;

	/** The alarmsharedflag of activity */
	private SharedPreferences alarmSharedflag;

	/**
	 * Marker of the hour passed to the most recent Convert24HoursTo12Hours or
	 * Convert24HoursTo12HoursForUpdateNextRow call. Appending it after a later conversion would
	 * pair a time with the wrong marker.
	 */
	private String AMPM;

	/**
	 * Holds the "alarmflag" preference as read at the latest button click.
	 */
	private boolean alarmflag = false;

	/**
	 * Scratch copy of a row's scheduled time, overwritten by onTimeSet and the picker listeners
	 * before each use.
	 */
	private String previousTime;

	/**
	 * The clicked row's time before editing; the cancel button writes it back.
	 */
	private String currentTime;

	private boolean flag1;
	/**
	 * Cleared at each button click and set by the cancel button or by the first onTimeSet call, so
	 * one click changes the rows at most once.
	 */
	boolean negativeclick = false;

	/**
	 * Instantiates a new need to update adapter.
	 * 
	 * @param activity
	 *            the activity
	 * @param data
	 *            the data
	 */
	public NeedToUpdateAdapter(Context activity, ArrayList<Addroute> data) {

		this.activity = activity;
		this.data = data;
		// The inflater is static, so the adapter constructed last supplies it to every instance.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The alarm flag lives in the "alarmValue" preferences file, which other components can
		// write.
		alarmSharedflag = activity.getSharedPreferences("alarmValue",
				Context.MODE_MULTI_PROCESS);

		Date mDate = new Date(System.currentTimeMillis());
		// Date.getHours and getMinutes read the current time in the default time zone.
		mTimePickerDialog = new TimePickerDialog(activity, this,
				mDate.getHours(), mDate.getMinutes(), true);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the Addroute at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The latest bound view is also the view whose window token hideKeyBoard uses.
		view = convertView;
		// getView runs for every visible row, so activeRow ends up as the last bound position until a
		// click or text change sets it again.
		activeRow = position;

		// Only a newly inflated view gets a new holder. A recycled view brings back the holder
		// stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.need_to_update_row, null);

			holder = new ViewHolder();
			holder.txt_type_column = (TextView) view
					.findViewById(R.id.txtTypeRow);

			holder.edt_address_column = (EditText) view
					.findViewById(R.id.edtAddressRow);

			holder.edt_lable_location_coloumn = (EditText) view
					.findViewById(R.id.edtLabelLocationRow);

			holder.btn_schdule_column = (Button) view
					.findViewById(R.id.btnScheduledScanPointRow);

			holder.txt_schdule_interval_column = (TextView) view
					.findViewById(R.id.txtScheduledIntervalRow);
			holder.currentView = view;
			count++;
			view.setTag(holder);
			// Tags are built from the inflation counter, not the position, so a recycled view
			// keeps the tag from its first binding.
			holder.btn_schdule_column.setTag("Button" + count);
			holder.edt_address_column.setTag("EditText" + count);

			Log.d("positionnnnnnnnnnnnnnnnnnnn", position + "  ");
		} else {
			holder = (ViewHolder) view.getTag();
		}

		/** Disabling the Edittext and buttons for click opertions */
		holder.txt_type_column.setEnabled(false);
		// These settings are reapplied on every bind because a recycled view may come from any
		// row.
		holder.edt_address_column.setEnabled(false);
		holder.edt_lable_location_coloumn.setEnabled(false);
		holder.btn_schdule_column.setBackgroundColor(Color.CYAN);
		holder.txt_schdule_interval_column.setBackgroundColor(Color.CYAN);

		Log.d("eeeeeeeeeeeeeeeeeeee", position + "  ");
		/** Assigning data to particular Views */
		holder.txt_type_column.setText(data.get(position).getType());
		// Every field is rewritten from data on each bind, so notifyDataSetChanged is enough to
		// show edits made to the list.
		holder.edt_address_column.setText(data.get(position).getAddress());
		holder.edt_lable_location_coloumn.setText(data.get(position)
				.getLocation());
		holder.btn_schdule_column
				.setText(data.get(position).getSheduledTime());
		holder.txt_schdule_interval_column.setText(data.get(position)
				.getInterval());

		/** Onclick functionality on button and edit texts */
		holder.edt_address_column.setOnEditorActionListener(addressEditorListener);

		holder.edt_lable_location_coloumn.setOnEditorActionListener(locationEditorListener);

		// The listener captures this call's final position, so the click works on the row shown
		// when the view was bound.
		holder.btn_schdule_column.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] hhmm;

				negativeclick = false;
				// While the preference is true, the click only shows an alert and no picker opens.
				alarmflag = alarmSharedflag.getBoolean("alarmflag", false);
				if (alarmflag) {
					Utility.showAlert(
							"Please stop previously started route to make changes",
							activity, NeedToUpdateAdapter.this);
				} else {
					int size = data.size();
					// size now holds the last index: with 4 rows, position 3 takes the
					// showTimePicker path.
					size = size - 1;
					activeRow = position;
					// The last row opens its picker through showTimePicker, and moving it
					// shifts the earlier rows. It reads the row at position - 1, so a list of one
					// row takes the first-row path below.
					if (size == position && position > 0) {
						currentTime = data.get(position).getSheduledTime();
						String pre_value = data.get(position - 1)
								.getSheduledTime();

						if (!TextUtils.isEmpty(pre_value)) {
							flag1 = false;
							showTimePicker(currentTime);
						} else {
							Utility.showAlert(activity.getResources()
									.getString(R.string.previousvalue),
									activity, NeedToUpdateAdapter.this);
						}

					} else {
						try {
							// Rows from index 1 on require the previous row to have a time. Row 0
							// opens the picker regardless.
							if (activeRow > 0) {
								String pre_value = data.get(position - 1)
										.getSheduledTime();
								if (!TextUtils.isEmpty(pre_value)) {
									flag1 = false;
									currentTime = data.get(position)
											.getSheduledTime();

									// The row's "hh:mm AM/PM" text becomes "HH:mm" to preset the
									// picker. For example "02:05 PM" gives "14:05", so the picker
									// opens at hour 14 and minute 5.
									String time = Convert12HoursTo24HoursForNextRow(currentTime);
									hhmm = time.split(":");

								} else {
									Utility.showAlert(activity.getResources()
											.getString(R.string.previousvalue),
											activity, NeedToUpdateAdapter.this);
									return;
								}
							} else {
								flag1 = false;
								currentTime = data.get(position)
										.getSheduledTime();

								String time = Convert12HoursTo24HoursForNextRow(currentTime);
								hhmm = time.split(":");

							}
							
							
							try {
								int hour_update = Integer
										.parseInt(hhmm[0]);
								int minute_update = Integer
										.parseInt(hhmm[1]);

								// The last argument false gives the dialog a 12-hour view. Its
								// callback is this adapter's onTimeSet, which acts on activeRow,
								// set to position above.
								mTimePickerDialog = new TimePickerDialog(
										activity,
										NeedToUpdateAdapter.this,
										hour_update,
										minute_update,
										false);

								// With cancelling off, back presses and outside taps cannot close
								// the dialog, so it closes only through its buttons.
								mTimePickerDialog.setCancelable(false);

								mTimePickerDialog.setButton(
										DialogInterface.BUTTON_NEGATIVE,
										activity.getString(R.string.dialogcancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (which == DialogInterface.BUTTON_NEGATIVE) {
													// Setting this first makes any later onTimeSet
													// return at once, and the row's saved time is
													// written back before the refresh.
													negativeclick = true;
													mTimePickerDialog
															.dismiss();

													data.get(position)
															.setSheduledTime(
																	currentTime);
													notifyDataSetChanged();
												}
											}

										});

								mTimePickerDialog.show();
							} catch (Exception e) {

							}
						
						} catch (Exception e) {

							Log.d("eeeeeeeeeee", e + "");
						}

					}
				}
			}
		});

		// Each bind adds another watcher to the view. Every watcher points activeRow at the
		// position it captured.
		holder.edt_address_column.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text changes point activeRow at this row, so the editor listeners save the text to the
				// row being typed in.
				activeRow = position;
				Log.e("##############", "position " + position);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				activeRow = position;
				Log.e("##############", "position " + position);
			}

			@Override
			public void afterTextChanged(Editable s) {
				activeRow = position;
				Log.e("##############", "position " + position);
			}
		});

		holder.edt_lable_location_coloumn.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				activeRow = position;
				Log.e("label Location", "position " + position);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				activeRow = position;
				Log.e("label Location", "position " + position);
			}

			@Override
			public void afterTextChanged(Editable s) {
				activeRow = position;
				Log.e("label Location", "position " + position);
			}
		});

		return view;
	}

	/**
	 * View holder.
	 */
	public static class ViewHolder {

		/** The txtvw header. */
		public TextView txt_type_column, txt_schdule_interval_column;

		/** The btn_add_scan_point. */
		public Button btn_schdule_column;

		/** The edt_address. */
		public EditText edt_address_column, edt_lable_location_coloumn;

		/** The relative layout. */
		public View currentView;

	}

	/**
	 * Copies the edited text into the active row, refreshes and hides the keyboard. Returning
	 * false leaves the editor action unconsumed, so the view's default handling still runs.
	 */
	TextView.OnEditorActionListener addressEditorListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			data.get(activeRow).setAddress(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	TextView.OnEditorActionListener locationEditorListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			data.get(activeRow).setLocation(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	/**
	 * Called with the picked 24-hour time. The guard lets it act once per click and never after
	 * cancel. For row 0 it shifts later rows by how far row 0 moved. For later rows it first
	 * checks the new time against the previous row.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		if (!negativeclick) {
			negativeclick = true;
			String hour, min;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}

			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}
			// Unpadded "h:m", for example 9 and 5 give "9:5". Only the row 0 branch uses this
			// value, and both "HH:mm" parsing and split(":") accept it.
			String updateTime = hourOfDay + ":" + minute;
			try {
				if (activeRow > 0) {

					// With flag on, scheduledInterval returns "alert" when the new time comes
					// before the previous row's.
					flag = true;

					previousTime = data.get(activeRow - 1).getSheduledTime();

					String currentValue = data.get(activeRow).getSheduledTime();

					// For 14 and 5 this returns "02:05" and sets AMPM to "PM", so updateTime
					// becomes "02:05 PM" and updateValue "14:05".
					updateTime = Convert24HoursTo12HoursForUpdateNextRow(hourOfDay,
							minute);

					// To convert 12hours to 24 hours
					String previousvalue = Convert12HoursTo24HoursForNextRow(previousTime);
					updateTime = updateTime + " " + AMPM;
					String updateValue = Convert12HoursTo24HoursForNextRow(updateTime);

					// In "hh:mm AM", characters 6 to 8 are the marker. A shorter string throws,
					// and the outer catch logs it before the refresh.
					String previousAmPm = previousTime.substring(6, 8);

					String updateAmPm = updateTime.substring(6, 8);

					if (previousAmPm.equals(updateAmPm)) {

						Log.d("eeeeeeeeeeeeeee", "equals");
						// To get interval between previous time and updated
						// time
						String msg = scheduledInterval(previousvalue,
								updateValue);

						// The row's time is not changed yet, so the return leaves the list as it
						// was and skips notifyDataSetChanged.
						if (msg.equals("alert")) {
							data.get(activeRow).setSheduledTime(currentValue);
							flag = false;
							return;
						}
						flag = false;

						data.get(activeRow).setInterval(msg);

						// The row still holds its old time here, which is why the shift below runs
						// from old to new.
						previousTime = data.get(activeRow).getSheduledTime();

						String oldValue = Convert12HoursTo24HoursForNextRow(
								previousTime);

						String newValue = Convert12HoursTo24HoursForNextRow(updateTime);

						// flag is now off, so this is the signed change from old to new. "10:00"
						// to "10:30" gives "0:30", and "10:30" to "10:00" gives "0:-30".
						msg = scheduledInterval(oldValue, newValue);

						String[] newHhmm = newValue.split(":");
						// This call resets AMPM to the new time's marker just before it is
						// appended.
						String timein12hours = Convert24HoursTo12Hours(
								Integer.parseInt(newHhmm[0]),
								Integer.parseInt(newHhmm[1].substring(
										0, 2)));

						data.get(activeRow).setSheduledTime(
								timein12hours + " " + AMPM);

						String[] hhmm = msg.split(":");
						int diffhrs = Integer.parseInt(hhmm[0]);
						int diffmin = Integer.parseInt(hhmm[1]);

						// Each later row is parsed as "HH:mm" and shifted by the same hours and
						// minutes on a Calendar. Adding wraps through midnight, so "11:50 PM" plus
						// "0:30" becomes "12:20 AM". Each conversion sets AMPM to that row's own
						// marker.
						for (int i = activeRow + 1; i < data.size(); i++) {
							Log.e("Timeeeeeeeeeee", updateTime + "     "
									+ data.get(i).getSheduledTime());
							String nextValue = Convert12HoursTo24HoursForNextRow(data
									.get(i).getSheduledTime());

							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
							try {
								Date inTime = sdf.parse(nextValue);
								Calendar now = Calendar.getInstance();
								now.setTime(inTime);

								Calendar tmp = (Calendar) now.clone();
								if (diffhrs > 0) {
									tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
								} else if (diffhrs < 0) {
									tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
								}
								if (diffmin > 0) {

									tmp.add(Calendar.MINUTE, diffmin);
								} else if (diffmin < 0) {
									tmp.add(Calendar.MINUTE, diffmin);
								}
								Date dt = tmp.getTime();
								String time = Convert24HoursTo12HoursForUpdateNextRow(
										dt.getHours(), dt.getMinutes());
								data.get(i).setSheduledTime(time + " " + AMPM);

								Log.e("uuuuuuuuuuuuuuuuu", dt.getHours() + ":"
										+ dt.getMinutes());

							} catch (Exception e) {
								Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
										e.getMessage());
							}
						}

					} else {
						// Markers differ: AM to PM stores the time and shifts later rows, while PM
						// to AM stops here.
						flag = false;
						previousTime = data.get(activeRow - 1).getSheduledTime();
						if (previousAmPm.equalsIgnoreCase("AM")
								&& updateAmPm.equalsIgnoreCase("PM")) {

							// To convert 12hours to 24 hours
							String pre = Convert12HoursTo24HoursForNextRow(
									previousTime);
							String upd = Convert12HoursTo24HoursForNextRow(updateTime);
							// The interval here comes from TimeDiffrence on the two 24-hour
							// strings, not from getDifference.
							String msg = TimeDiffrence.timeDiffrence(upd, pre);

							String newValue = Convert12HoursTo24HoursForNextRow(updateTime);
							String[] newHhmm = newValue.split(":");
							String timein12hours = Convert24HoursTo12Hours(
									Integer.parseInt(newHhmm[0]),
									Integer.parseInt(newHhmm[1]
											.substring(0, 2)));

							data.get(activeRow).setSheduledTime(
									timein12hours + " " + AMPM);
							data.get(activeRow).setInterval(msg);

							// Later rows move by this row's own change, from its old time to the new.
							String[] hhmm = TimeDiffrence.timeDiffrenceforincreseanddecrese(upd,
									Convert12HoursTo24HoursForNextRow(currentValue)).split(":");
							int diffhrs = Integer.parseInt(hhmm[0]);
							int diffmin = Integer.parseInt(hhmm[1]);

							for (int i = activeRow + 1; i < data.size(); i++) {
								Log.e("Timeeeeeeeeeee", updateTime + "     "
										+ data.get(i).getSheduledTime());
								String nextValue = Convert12HoursTo24HoursForNextRow(data
										.get(i).getSheduledTime());
								SimpleDateFormat sdf = new SimpleDateFormat(
										"HH:mm");
								try {
									Date inTime = sdf.parse(nextValue);
									Calendar now = Calendar.getInstance();
									now.setTime(inTime);
									Calendar tmp = (Calendar) now.clone();
									if (diffhrs > 0) {
										tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
									} else if (diffhrs < 0) {
										tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
									}
									if (diffmin > 0) {
										tmp.add(Calendar.MINUTE, diffmin);
									} else if (diffmin < 0) {
										tmp.add(Calendar.MINUTE, diffmin);
									}
									Date dt = tmp.getTime();
									String time = Convert24HoursTo12HoursForUpdateNextRow(
											dt.getHours(), dt.getMinutes());
									data.get(i).setSheduledTime(
											time + " " + AMPM);

									Log.e("uuuuuuuuuuuuuuuuu", dt.getHours()
											+ ":" + dt.getMinutes());

								} catch (Exception e) {
									Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
											e.getMessage());
								}
							}

							data.get(activeRow).setInterval(msg);
						} else if (previousAmPm.equalsIgnoreCase("PM")
								&& updateAmPm.equalsIgnoreCase("AM")) {

							Toast.makeText(activity, "One day check",
									Toast.LENGTH_SHORT).show();

							return;
						}

					}
				} else {
					// Row 0 has no previous row. flag is off, so scheduledInterval returns the
					// signed change from row 0's old time to the picked one. Old "09:00 AM" and
					// pick 9:45 give "0:45", and every later row moves 45 minutes.
					flag = false;
					previousTime = data.get(activeRow).getSheduledTime();

					String previousvalue = Convert12HoursTo24HoursForNextRow(previousTime);
					// To get interval between previous time and updated time
					String msg = scheduledInterval(previousvalue, updateTime);

					String[] newHhmm = updateTime.split(":");
					// updateTime is "h:m", so split gives the picked numbers back, for example
					// ["9", "45"].
					String timein12hours = Convert24HoursTo12Hours(
							Integer.parseInt(newHhmm[0]),
							Integer.parseInt(newHhmm[1]));

					data.get(activeRow).setSheduledTime(timein12hours + " " + AMPM);

					String[] hhmm = msg.split(":");
					int diffhrs = Integer.parseInt(hhmm[0]);
					int diffmin = Integer.parseInt(hhmm[1]);

					for (int i = activeRow + 1; i < data.size(); i++) {
						Log.e("Timeeeeeeeeeee", updateTime + "     "
								+ data.get(i).getSheduledTime());

						String nextValue = Convert12HoursTo24HoursForNextRow(data
								.get(i).getSheduledTime());
						if (TextUtils.isEmpty(nextValue)) {
						}

						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						try {
							Date inTime = sdf.parse(nextValue);
							Calendar now = Calendar.getInstance();
							now.setTime(inTime);
							Calendar tmp = (Calendar) now.clone();
							if (diffhrs > 0) {
								tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
							} else if (diffhrs < 0) {
								tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
							}
							if (diffmin > 0) {
								tmp.add(Calendar.MINUTE, diffmin);
							} else if (diffmin < 0) {
								tmp.add(Calendar.MINUTE, diffmin);
							}
							Date dt = tmp.getTime();
							String time = Convert24HoursTo12HoursForUpdateNextRow(
									dt.getHours(), dt.getMinutes());
							data.get(i).setSheduledTime(time + " " + AMPM);
							Log.e("uuuuuuuuuuuuuuuuu", dt.getHours() + ":"
									+ dt.getMinutes());

						} catch (Exception e) {
							Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
									e.getMessage());
						}
					}
				}

			} catch (Exception e) {
				// An exception from any branch lands here and is logged. The refresh below still
				// runs, so rows changed before the failure show their new values.
				Log.d("eeeeeeeeeeeee", e.getMessage());
			}

			notifyDataSetChanged();

		}
	}

	/**
	 * Both arguments must be "HH:mm" text. getDifference returns a padded gap or "alert" when flag
	 * is on, and otherwise a signed "h:m".
	 */
	public String scheduledInterval(String previousvalue, String nextvalue) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date inTime = null;
		Date outTime = null;

		try {
			inTime = sdf.parse(previousvalue);
			outTime = sdf.parse(nextvalue);
		} catch (Exception e) {

			Log.e("eeeeeeeeeeeeeeee", e.getMessage());
		}

		return getDifference(inTime, outTime);
	}

	/**
	 * Same parsing as scheduledInterval, but the result is always the signed form, whatever flag
	 * holds.
	 */
	public String scheduledIntervalDecreseInCreTime(String previousvalue,
			String nextvalue) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date inTime = null;
		Date outTime = null;

		try {
			inTime = sdf.parse(previousvalue);
			outTime = sdf.parse(nextvalue);
		} catch (Exception e) {

			Log.e("eeeeeeeeeeeeeeee", e.getMessage());
		}

		return getDifferenceDecreseInCreTime(inTime, outTime);
	}

	/**
	 * The value is end minus start, split into minutes mod 60 and hours mod 24. Java's % keeps the
	 * dividend's sign, so both parts share it: start "10:30" and end "09:15" give "-1:-15".
	 */
	public String getDifferenceDecreseInCreTime(Date startTime, Date endTime) {
		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = (diff / (60 * 1000) % 60);
		long diffHours = (diff / (60 * 60 * 1000) % 24);
		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		return onTimeSetMinus(diffHours, diffMinutes);
	}

	/**
	 * Same arithmetic as getDifferenceDecreseInCreTime; flag chooses between the checked padded
	 * result and the signed one.
	 */
	public String getDifference(Date startTime, Date endTime) {
		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = (diff / (60 * 1000) % 60);
		long diffHours = (diff / (60 * 60 * 1000) % 24);
		diffHours = -diffHours;
		diffMinutes = -diffMinutes;
		String s = null;
		if (flag) {

			if ((diffMinutes >= 0) && (diffHours >= 0)) {
				s = onTimeSe(diffHours, diffMinutes);
			} else {
				s = "alert";
				// The dialog shows only while Utility.isAlertShow is false, and this class sets it
				// to true once shown.
				if (!Utility.isAlertShow) {
					Utility.showAlertTime(activity.getResources().getString(
							R.string.alertTime), activity);
					Utility.isAlertShow = true;
				}

			}

		} else {
			s = onTimeSetMinus(diffHours, diffMinutes);
		}
		return s;
	}

	/* Formats hours and minutes as a zero padded hh:mm string. */
	public String onTimeSe(long hh, long mm) {
		// For example hh 7 and mm 5 give "07:05", and 14 and 30 give "14:30".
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

	/**
	 * Writes both numbers unpadded with their signs, for example (-1, -15) gives "-1:-15" and (0,
	 * 30) gives "0:30". Callers split on ":" and pass each part to Integer.parseInt.
	 */
	public String onTimeSetMinus(long hh, long mm) {
		StringBuilder sb = new StringBuilder();

		if (hh <= -9) {
			sb.append("" + hh);
		} else {
			sb.append("" + hh);
		}
		sb.append(":");

		if (mm <= -9) {
			sb.append("" + mm);
		} else {
			sb.append("" + mm);
		}
		return sb.toString();
	}

	/**
	 * Used to hide the keyboard.
	 */
	public void hideKeyBoard() {
		// Any view attached to the window supplies a usable token, so the latest bound view
		// serves. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen.
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		notifyDataSetChanged();

	}

	/**
	 * Computes end minus start like getDifference. It adds 12 hours when the previous row's
	 * substring(5,7) and AMPM pair "AM" with "PM" either way. A negative part gives "alert";
	 * otherwise it stores the padded gap as the active row's interval and returns it.
	 */
	public String getDifferenceAMPM(Date startTime, Date endTime) {
		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = (diff / (60 * 1000) % 60);
		long diffHours = (diff / (60 * 60 * 1000) % 24);
		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		try {
			String lastindex = "";
			// Row 0 leaves lastindex empty, so no 12-hour adjustment applies to it.
			if (activeRow > 0) {
				lastindex = data.get(activeRow - 1).getSheduledTime().substring(5, 7);
			}

			if (lastindex.equals("AM") && AMPM.equals("PM")) {
				diffHours = diffHours + 12;
			} else if (AMPM.equals("AM") && lastindex.equals("PM")) {

				diffHours = diffHours + 12;
			}

			if ((diffMinutes < 0) || (diffHours < 0)) {
				if (!Utility.isAlertShow) {
					Utility.showAlertTime(activity.getResources().getString(
							R.string.alertTime), activity);
					Utility.isAlertShow = true;
				}
				return "alert";
			}

			data.get(activeRow).setInterval(onTimeSe(diffHours, diffMinutes));
		} catch (Exception e) {
		}

		return onTimeSe(diffHours, diffMinutes);
	}

	/**
	 * showTimePicker passes this listener when flag is true.
	 */
	TimePickerDialog.OnTimeSetListener updateTime = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String hour, min;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}

			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}

		}
	};
	/**
	 * Used by showTimePicker for the last row when it already has a time. The picked change is
	 * applied to every earlier row, walking from the second-last row down to row 0.
	 */
	TimePickerDialog.OnTimeSetListener updateTimePreviousely = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String hour, min;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}

			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}
			try {
				String updateTime = hour + ":" + min;
				previousTime = data.get(activeRow).getSheduledTime();

				String previousvalue = Convert12HoursTo24HoursForNextRow(previousTime);
				// To get interval between previous time and updated time
				String msg = scheduledIntervalDecreseInCreTime(previousvalue,
						updateTime);
				String updatedTime = Convert24HoursTo12Hours(hourOfDay, minute);
				
				data.get(activeRow).setSheduledTime(updatedTime + " " + AMPM);

				String[] hhmm = msg.split(":");
				int diffhrs = Integer.parseInt(hhmm[0]);
				int diffmin = Integer.parseInt(hhmm[1]);

				// Starting at size - 2 skips the last row, which was already updated above. The
				// loop therefore assumes activeRow is the last row.
				for (int i = data.size()-2; i>=0; i--) {
					Log.e("Timeeeeeeeeeee", updateTime + "     "
							+ data.get(i).getSheduledTime());
					// To convert 12hours to 24 hours
					String nextValue = data.get(i).getSheduledTime();
					String newNextValue = Convert12HoursTo24HoursForNextRow(nextValue);

					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						Date inTime = sdf.parse(newNextValue);
						Calendar now = Calendar.getInstance();
						now.setTime(inTime);
						Calendar tmp = (Calendar) now.clone();
						if (diffhrs > 0) {
							tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
						} else if (diffhrs < 0) {
							tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
						}
						if (diffmin > 0) {
							tmp.add(Calendar.MINUTE, diffmin);
						} else if (diffmin < 0) {
							tmp.add(Calendar.MINUTE, diffmin);
						}
						Date dt = tmp.getTime();
						// This conversion sets AMPM to the shifted row's marker before it is
						// appended.
						String time = Convert24HoursTo12HoursForUpdateNextRow(
								dt.getHours(),dt.getMinutes());
						data.get(i).setSheduledTime(time + " " + AMPM);

						Log.e("uuuuuuuuuuuuuuuuu", dt.getHours() + ":"
								+ dt.getMinutes());

					} catch (Exception e) {
						Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
								e.getMessage());
					}
				}
			} catch (Exception e) {
				Log.d("eeeeeeeeeeeee", e.getMessage());
			}

			notifyDataSetChanged();
		}
	};
	/**
	 * Used by showTimePicker when the row has no time yet. Row 0 only stores the picked time.
	 * Other rows also get an interval measured against the previous row.
	 */
	TimePickerDialog.OnTimeSetListener updateEmptyTime = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String hour, min;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}

			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}
			if (activeRow == 0) {

				Log.e("========Time=============", activeRow + "");
				String newTime = Convert24HoursTo12Hours(hourOfDay, minute);
				data.get(activeRow).setSheduledTime(newTime + " " + AMPM);

			} else {
				Log.e("========Time=============", activeRow + "");

				previousTime = data.get(activeRow - 1).getSheduledTime();
				String currentValue = Convert24HoursTo12Hours(hourOfDay, minute);

				currentValue = currentValue + " " + AMPM;

				// Both strings are "hh:mm AM/PM"; the interval counts their markers too.
				String msg = TimeDiffrence.timeDiffrence(currentValue, previousTime);

				// On "alert" the picked time is stored and the interval is left unchanged.
				// Otherwise both are stored.
				if (msg.equals("alert")) {
					data.get(activeRow).setSheduledTime(currentValue);

				} else {
					data.get(activeRow).setInterval(msg);
					data.get(activeRow).setSheduledTime(currentValue);

				}
			}
		}
	};

	/**
	 * Used to convert 24 hours to 12 hours
	 * 
	 * @param hh
	 * @param mm
	 * @return String object
	 */

	public String Convert24HoursTo12Hours(int hh, int mm) {
		// Sets hour and minute on today's Calendar, then reads AM_PM and the 12-hour HOUR, where 0
		// is shown as 12. So (0, 30) gives "12:30" with AMPM "AM", (13, 5) gives "01:05" with
		// "PM", and (12, 0) gives "12:00" with "PM".
		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

			String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12"
					: datetime.get(Calendar.HOUR) + " ";

			hh = Integer.parseInt(strHrsToShow.trim());
			mm = datetime.get(Calendar.MINUTE);

		} catch (Exception e) {
			// On failure the caught input numbers are formatted as given, and AMPM keeps its
			// earlier value.
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());

		}

		return onTimeSe(hh, mm);

	}

	/**
	 * Shows a time picker preset to the given 12 hours time
	 * 
	 * @param time
	 */

	@SuppressLint("SimpleDateFormat")
	public void showTimePicker(String time) {
		// An empty time opens the picker at 00:00, shown as 12:00 AM in the 12-hour view.
		int hours = 0;
		int minut = 0;
		try {
			// Locale.US makes the "a" pattern expect English AM/PM markers.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			if (TextUtils.isEmpty(time)) {
				new TimePickerDialog(activity,
						updateEmptyTime, hours, minut, false).show();
			} else {

				Date date = parseFormat.parse(time);
				hours = date.getHours();
				minut = date.getMinutes();

				// for current time
				if (flag) {
					flag = false;
					new TimePickerDialog(activity,
							updateTime, hours, minut, false).show();
				} else {
					// for next row time picker
					new TimePickerDialog(activity,
							updateTimePreviousely, hours, minut, false).show();
				}
			}
		} catch (Exception e) {
			// A parse failure is logged and no dialog opens.
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

	}

	/**
	 * Used to convert 12 hours to 24 hours
	 * 
	 * @param time
	 * @return String object
	 */

	@SuppressLint("SimpleDateFormat")
	public String Convert12HoursTo24HoursForNextRow(String time) {
		// An unparseable string leaves hours and minutes at 0, so the result is "00:00".
		int hours = 0;
		int minut = 0;
		try {
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);

			// "a" matches the English AM/PM markers whatever the device's locale. For example,
			// "02:05 PM" gives "14:05" and "12:30 AM" gives "00:30".
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hours, minut);
	}

	/**
	 * Used to convert 24 hours to 12 hours For update time only
	 * 
	 * @param hh
	 * @param mm
	 * @return String object
	 */

	public String Convert24HoursTo12HoursForUpdateNextRow(int hh, int mm) {
		// Same conversion as Convert24HoursTo12Hours, including setting AMPM, so callers append
		// AMPM after each call.
		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}

			String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12"
					: datetime.get(Calendar.HOUR) + " ";

			hh = Integer.parseInt(strHrsToShow.trim());
			mm = datetime.get(Calendar.MINUTE);

		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());

		}

		return onTimeSe(hh, mm);

	}

	/**
	 * The alert dialogs opened with this adapter as listener need no action on either button.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}

}
