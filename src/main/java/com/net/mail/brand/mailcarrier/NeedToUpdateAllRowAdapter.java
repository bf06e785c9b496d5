/*
 * Binds a list of Addroute rows to editable table rows (type, address, location, scheduled time,
 * interval, delete) and keeps each row's scheduled time later than the one before it. Text
 * watchers and editor actions copy typed text into the row objects. A tap on a row's time button
 * opens a TimePickerDialog whose result comes back through onTimeSet. onTimeSet checks the pick
 * against the previous and next rows with TimeDiffrence.timeDiffrence, then either stores the time
 * and intervals or holds the pick and asks for confirmation, whose OK lands in
 * onDialogPositiveClick. Handlers share fields such as activeRow, pickPosition, timeBeforePick and
 * AMPM, and AMPM holds only the half of day from the latest conversion helper call.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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
 * Implementing OnTimeSetListener makes this adapter the receiver of every picker result, and
 * NoticeDialogListener lets it receive the OK and Cancel of the time-order dialog.
 */
public class NeedToUpdateAllRowAdapter extends BaseAdapter implements
		OnTimeSetListener, Utility.NoticeDialogListener {

	/**
	 * This is the caller's list object itself, so edits and removals made here change the caller's
	 * rows in place.
	 */
	private ArrayList<Addroute> data;

	private Context activity;
	private Addroute addrouteRow = null;
	/**
	 * Static, so it is shared by all instances and reassigned by each constructor.
	 */
	private static LayoutInflater inflater = null;
	private ViewHolder holder;
	/**
	 * Counts inflated row views; starting at 1, the first inflated row tags its button "Button2"
	 * and its address field "EditText2".
	 */
	private int count = 1;
	/**
	 * Only when true does getDifference report an end time before the start time as "alert"
	 * instead of returning its absolute value.
	 */
	boolean flag = false;
	/**
	 * Starts true, so onTimeSet does nothing until a schedule button click clears it; each
	 * picker's Cancel sets it back to true.
	 */
	boolean negativeclick = true;
	private TimePickerDialog mTimePickerDialog;
	private String currentTime;
	private String previousTime;
	/**
	 * Written by Convert12HoursTo24Hours and both 24-to-12-hour helpers; it holds the half of day
	 * from the latest call that reached the Calendar step.
	 */
	private String AMPM;
	private int last;
	private int seondlast;
	private int activeRow;
	/**
	 * The row whose schedule button opened the current picker; onTimeSet reads this instead of
	 * activeRow, which touches and edits may have moved since.
	 */
	private int pickPosition;
	/**
	 * The row's stored time when its picker opened; the Cancel handlers read this field when they
	 * run, so it reflects the most recent open.
	 */
	String timeBeforePick;
	int pickedHour;
	int pickedMinute;
	/**
	 * pendingAlert, pickedHour and pickedMinute hold a pick that conflicts with the next row until
	 * onDialogPositiveClick applies it; pendingAlert is null when the dialog came from a delete.
	 */
	String pendingAlert;
	boolean flag1;
	/**
	 * Starting hour and minute, in 24-hour form, for the picker being built.
	 */
	int hh;
	int mm;

	/**
	 * The view most recently returned by getView; hideKeyBoard takes its window token from it.
	 */
	private View view;

	/**
	 * Builds a picker set to the current clock time; every schedule click replaces it with one set
	 * to the relevant row's time.
	 */
	public NeedToUpdateAllRowAdapter(Context context,
			ArrayList<Addroute> data) {
		activity = context;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Date mDate = new Date(System.currentTimeMillis());
		mTimePickerDialog = new TimePickerDialog(activity, this,
				mDate.getHours(), mDate.getMinutes(), false);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the Addroute row; callers that need the row
	 * must read data.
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
		view = convertView;
		// activeRow is shared by every row. It holds the row last bound, touched, edited or clicked, and
		// the editor-action listeners write into data.get(activeRow).
		activeRow = position;

		// A new row is inflated only when there is no view to recycle; a recycled view brings its
		// holder back from its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.need_to_update_all_row, null);
			holder = new ViewHolder();
			view.setBackgroundColor(Color.CYAN);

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
			holder.btn_row_delete = (ImageButton) view
					.findViewById(R.id.btnRowDelete);
			holder.currentView = view;
			count = count + 1;
			view.setTag(holder);
			// These string tags are replaced by the position as soon as the address or location
			// text changes, so the schedule click may see either form.
			holder.btn_schdule_column.setTag("Button" + count);
			holder.edt_address_column.setTag("EditText" + count);
			Log.d("positionnnnnnnnnnnnnnnnnnnn", position + "  ");

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Delete stays hidden on the first three and last two rows. So a visible delete button
		// always has a row on each side, which the click handler reads at activeRow - 1 and activeRow + 1. The
		// interval column takes weight 10 when delete is hidden and 0.6 when it shows.
		if (position == 0) {
			holder.btn_row_delete.setVisibility(View.GONE);
			holder.btn_row_delete.setBackgroundColor(Color.CYAN);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					10f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		} else if (position == 1) {
			holder.btn_row_delete.setVisibility(View.GONE);
			holder.btn_row_delete.setBackgroundColor(Color.CYAN);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					10f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		} else if (position == 2) {
			holder.btn_row_delete.setVisibility(View.GONE);
			holder.btn_row_delete.setBackgroundColor(Color.CYAN);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					10f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		} else if (position == data.size() - 1) {
			holder.btn_row_delete.setVisibility(View.GONE);
			holder.btn_row_delete.setBackgroundColor(Color.CYAN);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					10f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		} else if (position == data.size() - 2) {
			holder.btn_row_delete.setVisibility(View.GONE);
			holder.btn_row_delete.setBackgroundColor(Color.CYAN);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					10f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		} else {

			holder.btn_row_delete.setBackgroundColor(Color.CYAN);

			holder.btn_row_delete.setVisibility(View.VISIBLE);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					0.6f);
			holder.txt_schdule_interval_column.setLayoutParams(params);
		}

		// Watchers read holder.item when they fire, so text typed into a recycled view goes to the
		// row it shows at that moment.
		holder.item = data.get(position);
		final ViewHolder rowHolder = holder;
		holder.txt_type_column.setText(data.get(position).getType());
		holder.edt_address_column.setText(data.get(position).getAddress());
		holder.edt_lable_location_coloumn.setText(data.get(position)
				.getLocation());
		holder.btn_schdule_column.setText(data.get(position).getSheduledTime());
		holder.txt_schdule_interval_column.setText(data.get(position)
				.getInterval());

		holder.txt_type_column.setOnEditorActionListener(typeEditorListener);
		holder.edt_address_column.setOnEditorActionListener(addressEditorListener);

		holder.edt_lable_location_coloumn.setOnEditorActionListener(locationEditorListener);

		// The button is visible only on rows with a row on each side, so position - 1 and position
		// + 1 are in range here. Removing a row leaves the span from the previous time to the next
		// time as the next row's interval.
		holder.btn_row_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				activeRow = position;

				String currentvalue = data.get(activeRow).getSheduledTime();
				String prv_value = data.get(activeRow - 1).getSheduledTime();
				String nxt_value = data.get(activeRow + 1).getSheduledTime();

				// If this row or the next has no time, the row is removed without recalculating
				// any interval.
				if (TextUtils.isEmpty(currentvalue)
						|| TextUtils.isEmpty(nxt_value)) {
					data.remove(activeRow);
					notifyDataSetChanged();
					Toast.makeText(activity, "Scan point removed.",
							Toast.LENGTH_SHORT).show();

				} else {

					// Any exception in this block is swallowed by the empty catch, so the rows
					// stay as far as they were updated and no message appears.
					try {
						// Both neighbours become 24-hour "HH:mm" text, e.g. "01:05 PM" becomes
						// "13:05", and timeDiffrence(next, previous) gives the span that will
						// separate them once this row is gone.
						prv_value = Convert12HoursTo24Hours(data.get(activeRow - 1)
								.getSheduledTime());

						nxt_value = Convert12HoursTo24Hours(data.get(activeRow + 1)
								.getSheduledTime());

						String interval = TimeDiffrence.timeDiffrence(
								nxt_value, prv_value);

						// An "alert" result keeps the row but clears its time, and opens the
						// OK/Cancel dialog with pendingAlert null so that OK clears the later rows
						// without applying any pick.
						if (interval.equals("alert")) {

							data.get(activeRow).setSheduledTime("");

							// Utility.isAlertShow stops a second dialog from opening while one is
							// already flagged as showing.
							if (!Utility.isAlertShow) {

								pendingAlert = null;
								Utility.showAlertOKCancel(activity
										.getResources().getString(
												R.string.timealertmsg),
										activity,

										NeedToUpdateAllRowAdapter.this);
								Utility.isAlertShow = true;
							}
						} else {

							data.get(activeRow + 1).setInterval(interval);
							data.remove(activeRow);

							Toast.makeText(activity, "Scan point removed.",
									Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}

					} catch (Exception e) {

					}

				}

			}
		});

		holder.edt_address_column.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Setting activeRow on touch makes the later editor action write to the row that was
				// touched.
				activeRow = position;
				Log.e("POSITION*****", "************ :  " + activeRow);

				return false;
			}
		});

		// Returning false leaves the touch to the EditText, so focus and cursor placement still
		// happen.
		holder.edt_lable_location_coloumn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				activeRow = position;
				Log.e("POSITION*****", "************ :  " + activeRow);

				return false;
			}
		});
		holder.txt_type_column.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				activeRow = position;
				Log.e("POSITION*****", "************ :  " + activeRow);
				return false;
			}
		});

		// afterTextChanged copies the text into the bound row; the two earlier callbacks only move
		// activeRow.
		holder.txt_type_column.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before,
					int count) {
				activeRow = position;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count,
					int after) {
				activeRow = position;
			}

			@Override
			public void afterTextChanged(Editable s) {
				activeRow = position;
				rowHolder.item.setType(s.toString());
			}
		});

		holder.edt_address_column.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before,
					int count) {
				// Tagging the schedule button with the position replaces its "ButtonN" tag; the
				// click handler only logs whichever tag it finds.
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				Log.e("##############", "position " + position);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count,
					int after) {
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				Log.e("##############", "position " + position);

			}

			@Override
			public void afterTextChanged(Editable s) {
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				rowHolder.item.setAddress(s.toString());
				Log.e("##############", "position " + position);
			}
		});

		holder.edt_lable_location_coloumn.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before,
					int count) {
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				Log.e("label Location", "position " + position);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count,
					int after) {
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				Log.e("label Location", "position " + position);
			}

			@Override
			public void afterTextChanged(Editable s) {
				rowHolder.btn_schdule_column.setTag(position);
				activeRow = position;
				rowHolder.item.setLocation(s.toString());
				Log.e("label Location", "position " + position);
			}
		});

		holder.btn_schdule_column.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared here so that the coming onTimeSet is acted on; each Cancel handler sets
				// it back.
				negativeclick = false;

				Date mDate = new Date(System.currentTimeMillis());

				String tag = v.getTag().toString();
				Log.e("##############", position + "    obj : " + tag);
				activeRow = position;
				pickPosition = position;
				int previousRow = activeRow - 1;
				holder.currentView = v;

				// Rows below the first need a previous time, and the picker opens only when row
				// position - 1 has one.
				if (activeRow >= 1) {

					if (!TextUtils.isEmpty(data.get(previousRow).getSheduledTime())) {

						String time = data.get(position).getSheduledTime();
						// An empty row starts its picker at the previous row's time, the earliest
						// time it may take.
						if (TextUtils.isEmpty(time)) {

							final String emptyTime = data.get(position)
									.getSheduledTime();

							// Start the picker from the previous row's time
							time = data.get(previousRow).getSheduledTime();
							// For example "09:30 PM" becomes "21:30", which splits into hh 21 and
							// mm 30; substring(0, 2) keeps just the two minute digits.
							String strhhmm = Convert12HoursTo24Hours(time);
							String[] hhmm = strhhmm.split(":");

							hh = Integer.parseInt(hhmm[0]);
							mm = Integer.parseInt(hhmm[1].substring(0, 2));

							// setCancelable(false) blocks Back and outside taps, so the picker
							// closes only through Set, which calls onTimeSet, or through the
							// Cancel button set below.
							mTimePickerDialog = new TimePickerDialog(activity,
									NeedToUpdateAllRowAdapter.this, hh, mm,
									false);
							mTimePickerDialog.setCancelable(false);
							mTimePickerDialog
									.setButton(
											AlertDialog.BUTTON_NEGATIVE,
											activity.getString(R.string.dialogcancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													switch (which) {

													case AlertDialog.BUTTON_NEGATIVE: {

														negativeclick = true;
														mTimePickerDialog
																.dismiss();
														// emptyTime was read when the dialog opened and is
														// known to be empty. Cancelling therefore puts the
														// row back to no time and no interval.
														if (TextUtils
																.isEmpty(emptyTime)) {

															data.get(position)
																	.setSheduledTime(
																			"");
															data.get(position)
																	.setInterval(
																			emptyTime);
														}
														notifyDataSetChanged();
														break;
													}
													default:
														break;
													}
												}
											});
							mTimePickerDialog.show();
						} else {

							// A row with a time starts the picker at that time and keeps it in
							// timeBeforePick so Cancel can put it back.
							timeBeforePick = data.get(position).getSheduledTime();

							String strhhmm = Convert12HoursTo24Hours(timeBeforePick);

							String[] hhmm = strhhmm.split(":");

							hh = Integer.parseInt(hhmm[0]);
							// Convert12HoursTo24Hours pads minutes to two digits, so parsing
							// hhmm[1] whole gives the same number as the substring used elsewhere.
							mm = Integer.parseInt(hhmm[1]);

							mTimePickerDialog = new TimePickerDialog(activity,
									NeedToUpdateAllRowAdapter.this, hh, mm,
									false);
							mTimePickerDialog.setCancelable(false);
							mTimePickerDialog
									.setButton(
											AlertDialog.BUTTON_NEGATIVE,
											activity.getString(R.string.dialogcancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													switch (which) {

													case AlertDialog.BUTTON_NEGATIVE: {

														negativeclick = true;

														negativeclick = true;
														mTimePickerDialog
																.dismiss();
														if (TextUtils
																.isEmpty(timeBeforePick)) {
															data.get(position)
																	.setSheduledTime(
																			"");
														} else {

															data.get(position)
																	.setSheduledTime(
																			timeBeforePick);
														}

														break;
													}
													default:
														break;
													}
												}
											});
							mTimePickerDialog.show();

						}

					} else {

						// With no previous time there is nothing to compare against, so the user
						// is told and this row's time is cleared.
						Utility.showAlertTime(activity.getResources()
								.getString(R.string.previousvalue), activity);
						data.get(activeRow).setSheduledTime("");
					}

				} else {

					// The first row has no previous row to check; if it is empty, its picker
					// starts at the current clock time.
					timeBeforePick = data.get(position).getSheduledTime();

					if (TextUtils.isEmpty(timeBeforePick)) {

						Date date = new Date(System.currentTimeMillis());

						hh = date.getHours();
						mm = date.getMinutes();

						mTimePickerDialog = new TimePickerDialog(activity,
								NeedToUpdateAllRowAdapter.this, hh, mm, false);
						mTimePickerDialog.setCancelable(false);
						mTimePickerDialog
								.setButton(
										AlertDialog.BUTTON_NEGATIVE,
										activity.getString(R.string.dialogcancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {

												case AlertDialog.BUTTON_NEGATIVE: {

													negativeclick = true;
													mTimePickerDialog.dismiss();
													if (TextUtils
															.isEmpty(timeBeforePick)) {
														data.get(position)
																.setSheduledTime(
																		"");
													} else {

														data.get(position)
																.setSheduledTime(
																		timeBeforePick);
													}
													notifyDataSetChanged();
													break;
												}
												default:
													break;
												}
											}
										});
						mTimePickerDialog.show();
					} else {

						timeBeforePick = data.get(position).getSheduledTime();

						String strhhmm = Convert12HoursTo24Hours(timeBeforePick);
						
						String[] hhmm = strhhmm.split(":");

						hh = Integer.parseInt(hhmm[0]);
						mm = Integer.parseInt(hhmm[1].substring(0, 2));

						mTimePickerDialog = new TimePickerDialog(activity,
								NeedToUpdateAllRowAdapter.this, hh, mm, false);
						mTimePickerDialog.setCancelable(false);
						mTimePickerDialog
								.setButton(
										AlertDialog.BUTTON_NEGATIVE,
										activity.getString(R.string.dialogcancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {

												case AlertDialog.BUTTON_NEGATIVE: {

													negativeclick = true;
													mTimePickerDialog.dismiss();
													if (TextUtils
															.isEmpty(timeBeforePick)) {
														data.get(position)
																.setSheduledTime(
																		"");
													} else {

														data.get(position)
																.setSheduledTime(
																		timeBeforePick);
													}
													notifyDataSetChanged();
													break;
												}
												default:
													break;
												}
											}
										});
						mTimePickerDialog.show();

					}

				}

			}
		});
		return view;
	}

	/**
	 * Called by the picker's Set button; it acts only after a schedule click has cleared
	 * negativeclick.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if (!negativeclick) {
			String hour;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}
			String min;
			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}
			// A Calendar for today at the picked time gives the half of day: HOUR_OF_DAY 12 and
			// later is PM.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);
			if (datetime.get(Calendar.AM_PM) == Calendar.AM) {
				AMPM = "AM";
			} else if (datetime.get(Calendar.AM_PM) == Calendar.PM) {
				AMPM = "PM";
			}
			// currentTime pairs 24-hour digits with a suffix, so hour 13 and minute 5 give "13:05
			// PM".
			currentTime = hour + ":" + min + " " + AMPM;

			// activeRow is set back to the row whose schedule button opened this picker.
			activeRow = pickPosition;
			int previousRow = activeRow - 1;

			try {

				if (activeRow >= 1) {

					String prevalue = data.get(previousRow).getSheduledTime();
					// Convert12HoursTo24Hours overwrites the AMPM field with the previous row's
					// half of the day. currentTime was already built above, so it keeps the
					// picked time's suffix. Every later use of AMPM below is re-set by
					// Convert24HoursTo12Hours before it is read.
					prevalue = Convert12HoursTo24Hours(prevalue) + " " + AMPM;

					// An empty previous time stops the pick: this row's time is cleared and
					// nothing else is stored.
					if (TextUtils.isEmpty(data.get(previousRow).getSheduledTime())) {
						Utility.showAlertTime(activity.getResources()
								.getString(R.string.previousvalue), activity);
						data.get(activeRow).setSheduledTime("");
						return;
					}

					// The result is either "alert", which rejects the pick with a message and
					// stores nothing, or the text that becomes this row's interval.
					String alertMessage = TimeDiffrence.timeDiffrence(
							currentTime, prevalue);
					if (alertMessage.equals("alert")) {

						if (!Utility.isAlertShow) {
							Utility.showAlertTime(activity.getResources()
									.getString(R.string.alertTime), activity);
							Utility.isAlertShow = true;
						}
						return;
					}

					// This local count hides the field of the same name; when this is the final
					// row there is no next row to check.
					int last = data.size();
					if (last == (activeRow + 1)) {
						last = activeRow;
						data.get(last).setSheduledTime(
								Convert24HoursTo12Hours(hourOfDay, minute)
										+ " " + AMPM);
						data.get(last).setInterval(alertMessage);

					} else {
						// Only a next row that has a time can conflict; an empty next row skips
						// the check.
						if (!TextUtils.isEmpty(data.get(activeRow + 1)
								.getSheduledTime())) {

							String nxt_value = data.get(activeRow + 1)
									.getSheduledTime();
							nxt_value = Convert12HoursTo24Hours(nxt_value);

							// diff becomes the next row's interval. An "alert" holds the pick and
							// asks the user, and OK then applies it and clears every row after
							// this one.
							String diff = TimeDiffrence.timeDiffrence(
									nxt_value, currentTime);

							if (diff.equals("alert")) {

								if (!Utility.isAlertShow) {

									pendingAlert = diff;
									pickedHour = hourOfDay;
									pickedMinute = minute;
									Utility.showAlertOKCancel(activity
											.getResources().getString(
													R.string.timealertmsg),
											activity,
											NeedToUpdateAllRowAdapter.this);
									Utility.isAlertShow = true;
								}
								return;
							} else {

								data.get(activeRow).setSheduledTime(
										Convert24HoursTo12Hours(hourOfDay,
												minute)
												+ " " + AMPM);
								data.get(activeRow).setInterval(alertMessage);
								data.get(activeRow + 1).setInterval(diff);
							}

						}

					}
					// Every path that reaches here stores the picked time on row activeRow. This includes
					// the last row and a row whose successor has no time. The call runs before
					// AMPM is read, so the suffix matches the picked hour.
					data.get(activeRow).setSheduledTime(
							Convert24HoursTo12Hours(hourOfDay, minute) + " "
									+ AMPM);
					data.get(activeRow).setInterval(alertMessage);
				} else {

					// A list of one row has no next row; it counts as one with no time.
					String nxt_value = activeRow + 1 < data.size() ? data.get(activeRow + 1).getSheduledTime() : "";
					// An empty next time fails to parse and comes back as "00:00", so the test
					// below treats "00:00" as no time; a next row at "12:00 AM" also converts to
					// "00:00" and takes the same path. The first row itself gets a time but no
					// interval.
					nxt_value = Convert12HoursTo24Hours(nxt_value);

					if (TextUtils.isEmpty(nxt_value) || nxt_value.equals("00:00")) {
						data.get(activeRow).setSheduledTime(
								Convert24HoursTo12Hours(hourOfDay, minute)
										+ " " + AMPM);

					} else {

						String diff = TimeDiffrence.timeDiffrence(nxt_value,
								currentTime);

						if (diff.equals("alert")) {

							if (!Utility.isAlertShow) {
								pendingAlert = diff;
								pickedHour = hourOfDay;
								pickedMinute = minute;
								Utility.showAlertOKCancel(activity
										.getResources().getString(
												R.string.timealertmsg),
										activity,
										NeedToUpdateAllRowAdapter.this);
								Utility.isAlertShow = true;
							}
							return;
						} else {

							data.get(activeRow + 1).setInterval(diff);
							data.get(activeRow).setSheduledTime(
									Convert24HoursTo12Hours(hourOfDay, minute)
											+ " " + AMPM);
						}
					}
				}

			} catch (Exception e) {

			}
			// The list is refreshed on every path that does not return early, including after a
			// swallowed exception.
			notifyDataSetChanged();
		}
	}

	/**
	 * Interval b/w scheduled scans
	 * parameter previousvalue and currentvalue
	 * format 09:30
	 */
	public String scheduledInterval(String previousvalue, String nextvalue) {

		// The "HH:mm" pattern stops after the minutes, so trailing text such as " PM" is ignored;
		// a string that fails to parse leaves its Date null.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date inTime = null, outTime = null;
		try {
			inTime = sdf.parse(previousvalue);
			outTime = sdf.parse(nextvalue);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeee", e.getMessage());

		}

		return getDifference(inTime, outTime);

	}

	/**
	 * Gives the time from startTime to endTime as "HH:mm", e.g. 09:30 to 11:45: diff is -135
	 * minutes, so minutes -15 and hours -2, negated to "02:15". For 11:45 to 09:30 the negated
	 * parts are negative; unless flag returns "alert", their absolute values give "02:15" again.
	 * The % 24 keeps hours within one day.
	 */
	public String getDifference(Date startTime, Date endTime) {

		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / ((60 * 60 * 1000)) % 24;

		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		if (flag) {
			if (diffMinutes < 0 || diffHours < 0) {

				if (!Utility.isAlertShow) {
					Utility.showAlertTime(activity.getResources().getString(
							R.string.alertTime), activity);
					Utility.isAlertShow = true;
				}
				return "alert";
			}

		}

		if (diffHours < 0) {
			diffHours = -diffHours;

		}
		if (diffMinutes < 0) {
			diffMinutes = -diffMinutes;

		}

		return onTimeSe(diffHours, diffMinutes);

	}

	/**
	 * On Show diffrence for schedule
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

	/**
	 * Increase in creation time
	 *
	 */

	public String scheduledIntervalDecreseInCreTime(String previousvalue,
			String nextvalue) {

		// Same parsing as scheduledInterval, but the result keeps its sign.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date inTime = null, outTime = null;
		try {
			inTime = sdf.parse(previousvalue);
			outTime = sdf.parse(nextvalue);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeee", e.getMessage());

		}

		return getDifferenceDecreseInCreTime(inTime, outTime);

	}

	/**
	 * Returns end minus start with its sign kept: 11:45 then 09:30 gives diff +135 minutes, so 2
	 * and 15, negated to "-2:-15"; 09:30 then 11:45 gives "2:15".
	 */
	public String getDifferenceDecreseInCreTime(Date startTime, Date endTime) {

		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / ((60 * 60 * 1000)) % 24;

		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		return onTimeSetMinus(diffHours, diffMinutes);

	}

	/**
	 * No zero padding is applied, since both branches append the same text. This keeps a minus
	 * sign that the split and parse in updateTimePreviousely can read back.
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
	 * ViewHolder classes.
	 *
	 */
	public static class ViewHolder {
		public TextView txt_type_column;
		public EditText edt_address_column;
		public EditText edt_lable_location_coloumn;
		public TextView txt_schdule_interval_column;
		public Button btn_schdule_column;
		public ImageButton btn_row_delete;
		public View currentView;
		/**
		 * Reassigned on every bind, so watchers that captured this holder write to the row the
		 * view currently displays.
		 */
		public Addroute item;

	}

	/**
	 * Writes the edited text into row activeRow. Returning false lets the keyboard's default action still
	 * run.
	 */
	OnEditorActionListener locationEditorListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			data.get(activeRow).setLocation(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	/**
	 * Same steps as locationEditorListener, for the address column.
	 */
	OnEditorActionListener addressEditorListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			data.get(activeRow).setAddress(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	/**
	 * Same steps as locationEditorListener, for the type column.
	 */
	OnEditorActionListener typeEditorListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			data.get(activeRow).setType(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	/**
	 * Moves row times earlier by the amount the edited row moved back. For example 11:45 changed
	 * to 09:30 gives msg "-2:-15", so each row that parses loses 2 hours and 15 minutes. A later
	 * time gives positive parts, which the two if tests skip, so no row moves forward.
	 */
	OnTimeSetListener updateTimePreviousely = new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,
				int minute) {

			String hour;
			if (hourOfDay <= 9) {
				hour = "0" + hourOfDay;
			} else {
				hour = "" + hourOfDay;
			}
			String min;
			if (minute <= 9) {
				min = "0" + minute;
			} else {
				min = "" + minute;
			}

			try {
				String updateTime = hour + ":" + min;
				previousTime = data.get(activeRow).getSheduledTime();
				// Unlike Convert12HoursTo24Hours this leaves AMPM alone; the next conversion sets
				// it before the edited row's suffix is read.
				String previousvalue = Convert12HoursTo24HoursForNextRow(previousTime); 
				String msg = scheduledIntervalDecreseInCreTime(previousvalue,
						updateTime);
				int i = activeRow;

				String updatedTime = Convert24HoursTo12Hours(hourOfDay, minute);
				data.get(activeRow).setSheduledTime(updatedTime + " " + AMPM);

				String[] hhmm = msg.split(":");
				int diffhrs = Integer.parseInt(hhmm[0]);
				int diffmin = Integer.parseInt(hhmm[1]);

				// The loop runs from the last row to the first and includes the edited row.
				for (i = data.size() - 1; i >= 0; i--) {
					Log.e("Timeeeeeeeeeeee", updateTime + "     "
							+ data.get(i).getSheduledTime());
					String nextValue = data.get(i).getSheduledTime();

					// Each stored text is read with "HH:mm", so "01:05 PM" is taken as 01:05; rows
					// that fail to parse, such as empty ones, are logged in the inner catch and
					// left unchanged.
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						Date inTime = sdf.parse(nextValue);

						Calendar now = Calendar.getInstance();
						now.setTime(inTime);

						Calendar tmp = (Calendar) now.clone();

						if (diffhrs < 0) {
							tmp.add(Calendar.HOUR_OF_DAY, diffhrs);
						}
						if (diffmin < 0) {
							tmp.add(Calendar.MINUTE, diffmin);
						}
						now = tmp;

						Date dt = now.getTime();

						String time = Convert24HoursTo12HoursForUpdateNextRow(
								dt.getHours(), dt.getMinutes());
						// The helper sets AMPM for this row's shifted hour before the suffix is
						// appended.
						data.get(i).setSheduledTime(time + " " + AMPM);

						Log.e("uuuuuuuuuuuuuuuuu", dt.getHours() + ":"
								+ dt.getMinutes());

					} catch (Exception e2) {
						Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@",
								e2.getMessage());
					}

				}

			} catch (Exception e) {
				Log.d("eeeeeeeeeeeee", e.getMessage());
			}

			notifyDataSetChanged();

		}
	};

	/**
	 * Hides the soft keyboard using the window token of view, the last row returned by getView,
	 * then refreshes the list.
	 */
	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		notifyDataSetChanged();

	}

	/**
	 * To update the Next Row time
	 */
	@SuppressLint("SimpleDateFormat")
	public String Convert12HoursTo24HoursForNextRow(String time) {
		// Parses "hh:mm a" text in the US locale into "HH:mm", e.g. "09:30 PM" gives "21:30". Text
		// that fails to parse, such as an empty string, leaves both parts at 0 and returns
		// "00:00".
		int hours = 0;
		int minut  = 0;
		try {
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();
			
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		
		return onTimeSe(hours, minut);
	}
	
	
	
	public String Convert24HoursTo12HoursForUpdateNextRow(int hh, int mm) {

		try {

			// Same steps as Convert24HoursTo12Hours: it sets AMPM and returns the 12-hour clock
			// digits.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";

			String am_pm_hour = "12";
			int hr = datetime.get(Calendar.HOUR);
			if (hr != 0) {
				am_pm_hour = datetime.get(Calendar.HOUR) + " ";
				am_pm_hour = am_pm_hour.trim();
			}
			hh = Integer.parseInt(am_pm_hour);
			mm = datetime.get(Calendar.MINUTE);

		} catch (Exception e) {

			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

		return onTimeSe(hh, mm);

	}
	
	/**
	 * for 24 hrs
	 */

	public String Convert24HoursTo12Hours(int hh, int mm) {

		try {

			// Turns a 24-hour time into 12-hour digits and sets AMPM for callers that append " " +
			// AMPM next. (13, 5) gives "01:05" with "PM", and (0, 30) gives "12:30" with "AM",
			// because Calendar.HOUR is 0 at midnight and noon.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";

			String am_pm_hour = "12";
			int hr = datetime.get(Calendar.HOUR);
			if (hr != 0) {
				am_pm_hour = datetime.get(Calendar.HOUR) + " ";
				am_pm_hour = am_pm_hour.trim();
			}
			hh = Integer.parseInt(am_pm_hour);
			mm = datetime.get(Calendar.MINUTE);

		} catch (Exception e) {

			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}

		return onTimeSe(hh, mm);

	}

	/**
	 * Main purpose to convet am/pm to 24 hours
	 */
	public String Convert12HoursTo24Hours(String time) {

		int hours = 0;
		int minut  = 0;
		
		try {
			// Returns 24-hour "HH:mm" and sets AMPM, e.g. "01:05 PM" gives "13:05" with "PM". On a
			// parse failure, such as empty text, it returns "00:00" and AMPM keeps its old value.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			Date date = parseFormat.parse(time);
			hours = date.getHours();
			minut = date.getMinutes();
			
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hours);
			datetime.set(Calendar.MINUTE, minut);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";
		} catch (Exception e) {

			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		
		return onTimeSe(hours, minut);
	}

	/**
	 * Runs when the user confirms the time-order dialog. After a pick (pendingAlert set, the time saved
	 * in pickedHour and pickedMinute) it applies that time to row activeRow and, below the first row, recomputes
	 * that row's interval against row activeRow - 1; after a removal's alert (pendingAlert null) it applies
	 * none. Then it clears every later row. This is because the rows after it can no longer be
	 * assumed to follow in order.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		try {

			if (pendingAlert != null) {
				// Convert24HoursTo12Hours runs before AMPM is read, so the stored suffix matches
				// the held pick.
				data.get(activeRow).setSheduledTime(
						Convert24HoursTo12Hours(pickedHour, pickedMinute) + " " + AMPM);
				if (activeRow > 0) {
					String prevalue = data.get(activeRow - 1).getSheduledTime();
					// Each conversion runs before AMPM is read in the same expression, so each
					// text carries its own half of day, e.g. "13:05 PM".
					prevalue = Convert12HoursTo24Hours(prevalue) + " " + AMPM;
					String currentvalue = data.get(activeRow).getSheduledTime();
					currentvalue = Convert12HoursTo24Hours(currentvalue) + " " + AMPM;
					pendingAlert = TimeDiffrence.timeDiffrence(currentvalue, prevalue);
					data.get(activeRow).setInterval(pendingAlert);
				}
			}

		} catch (Exception e) {

		}

		// Clears both time and interval for every row after activeRow. Each row has its own try so one
		// failure does not stop the rest.
		for (int i = activeRow + 1; i < data.size(); i++) {
			try {
				data.get(i).setSheduledTime("");
				data.get(i).setInterval("");
			} catch (Exception e) {

			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Cancel changes nothing: the held pick is not applied, and after a delete's alert that row's
	 * time stays cleared.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {

	}
}
