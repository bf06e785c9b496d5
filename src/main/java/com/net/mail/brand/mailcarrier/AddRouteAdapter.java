/*
 * Backs an editable list of route scan points held in a shared list of Addroute rows, one row per
 * point, each with a type, an address, a location, a scheduled time and an interval. getView binds
 * each row and attaches listeners that copy edits back into that row's Addroute. The schedule
 * button opens a TimePickerDialog whose result comes back through onTimeSet, which checks the
 * picked time against the previous and next rows and stores a 12-hour time plus interval. State is
 * shared across all rows through fields: selectedPosition, pickPosition, pickPending, AMPM, and
 * pendingHour/pendingMinute for a time held back until the OK/Cancel alert is answered in
 * onDialogPositiveClick. onTimeSet relies on a prior schedule click having set pickPosition and
 * pickPending.
 */
package com.net.mail.brand.mailcarrier;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Acts both as the list adapter and as the time picker's callback, and is passed to
 * Utility.showAlertOKCancel as the dialog listener for the out-of-order alert.
 */
public class AddRouteAdapter extends BaseAdapter implements TimePickerDialog.OnTimeSetListener,Utility.NoticeDialogListener {

	/**
	 * Holds the holder of the row bound most recently, so code that reads this field later sees
	 * that row, not necessarily the row being handled.
	 */
	private ViewHolder holder;
	private Context activity;
	private ArrayList<Addroute> data;
	private Addroute addrouteRow = null;
	int pickerHour;
	int pickerMinute;
	private static LayoutInflater inflater = null;
	private int count = 1;
	/**
	 * Last row view returned by getView; hideKeyBoard takes its window token from it.
	 */
	private View view;

	private boolean flagchange = false;
	static String schduleTime;

	private String currentTime;
	private int last;
	private int seondlast;
	private String previousTime;

	String lastInterval;
	/**
	 * Written as a side effect by onTimeSet and both conversion helpers, so after any conversion
	 * it holds that time's suffix; code that appends AMPM depends on which conversion ran last.
	 */
	private String AMPM;

	boolean pickPending = true;

	int pendingHour;
	int pendingMinute;

	private int selectedPosition;
	/**
	 * Row whose schedule button opened the picker. getView and the row listeners keep overwriting
	 * selectedPosition, so onTimeSet restores the row from this field.
	 */
	private int pickPosition;
	private TimePickerDialog mTimePickerDialog;
	String pickerTime;

	public AddRouteAdapter(Context a, ArrayList<Addroute> data) {
		this.activity = a;
		this.data = data;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Date mDate1 = new Date(System.currentTimeMillis());
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		// Reuses the recycled convertview when given; findViewById runs only when a new row is
		// inflated.
		view = convertview;
		// selectedPosition is shared by every row and the touch and text listeners set it; the
		// editor listeners act on the row in their field's tag, and onTimeSet on the row whose
		// button was clicked.
		selectedPosition = position;
		if (view == null) {
			view = inflater.inflate(R.layout.route_add_row_details, null);
			holder = new ViewHolder();

			holder.txt_type_column = (EditText) view.findViewById(R.id.txtTypeRow4);
			holder.edt_address_column = (EditText) view.findViewById(R.id.edtAddressRow4);
			holder.edt_lable_location_coloumn = (EditText) view.findViewById(R.id.edtLabelLocationRow4);
			holder.btn_schdule_column = (Button) view.findViewById(R.id.btnScheduledScanPointRow4);
			holder.txt_schdule_interval_column = (TextView) view.findViewById(R.id.txtScheduledIntervalRow4);
			holder.btn_row_delete = (ImageButton) view.findViewById(R.id.btnRowDelete);
			holder.currentView = view;
			count++;

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Tags are reset on every bind because a recycled view can now show a different position;
		// the editor listeners read the row index from these tags.
		holder.btn_schdule_column.setTag(position);
		holder.txt_type_column.setTag(position);
		holder.edt_address_column.setTag(position);
		holder.edt_lable_location_coloumn.setTag(position);

		// The delete button is hidden on the first three and last two rows, so a shown button
		// always has rows on both sides, which the delete handler reads. With 6 rows only index 3
		// shows it; with 5 or fewer rows none does.
		if (position == 0) {
			holder.btn_row_delete.setVisibility(View.GONE);

		} else if (position == 1) {
			holder.btn_row_delete.setVisibility(View.GONE);

		} else if (position == 2) {
			holder.btn_row_delete.setVisibility(View.GONE);

		} else if (position == data.size() - 1) {
			holder.btn_row_delete.setVisibility(View.GONE);
		} else if (position == data.size() - 2) {
			holder.btn_row_delete.setVisibility(View.GONE);
		} else {
			holder.btn_row_delete.setVisibility(View.VISIBLE);
		}
		Log.d("eeeeeeeeeeeeeeeeeeee", position + "  ");

		holder.item = data.get(position);
		// Captured per bind so each TextWatcher below writes into the Addroute this bind showed.
		final ViewHolder rowHolder = holder;
		holder.txt_type_column.setText(data.get(position).getType());
		holder.edt_address_column.setText(data.get(position).getAddress());
		holder.edt_lable_location_coloumn.setText(data.get(position).getLocation());
		holder.btn_schdule_column.setText(data.get(position).getSheduledTime());
		holder.txt_schdule_interval_column.setText(data.get(position).getInterval());

		holder.edt_address_column.setOnEditorActionListener(addressEditorListener);
		holder.edt_lable_location_coloumn.setOnEditorActionListener(locationEditorListener);
		holder.txt_type_column.setOnEditorActionListener(typeEditorListener);

		// Returning false lets the touch continue to the EditText for focus and cursor handling.
		holder.edt_address_column.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectedPosition = position;
				Log.e("POSITION*****", "************ :  " + selectedPosition);
				return false;
			}
		});
		holder.edt_lable_location_coloumn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectedPosition = position;
				Log.e("POSITION*****", "************ :  " + selectedPosition);
				return false;
			}
		});

		holder.txt_type_column.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectedPosition = position;
				Log.e("POSITION*****", "************ :  " + selectedPosition);
				return false;
			}
		});
		holder.btn_schdule_column.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				pickPending = true;
				Date now = new Date(System.currentTimeMillis());
				String tag = v.getTag().toString();
				Log.e("##############", position + "    obj : " + tag);
				selectedPosition = position;
				pickPosition = position;
				int previousPosition = position - 1;
				holder.currentView = v;
				// A row after the first may be scheduled only when the previous row has a time;
				// the picker then opens at this row's own time, or at the previous row's time if
				// this row has none.
				if ( selectedPosition >= 1) {

					if (!TextUtils.isEmpty(data.get(previousPosition)
							.getSheduledTime())) {
						pickerTime = data.get(position).getSheduledTime();

						if(TextUtils.isEmpty(pickerTime)){
							
							final String emptyTime= data.get(position).getSheduledTime();
							 pickerTime = data.get( previousPosition).getSheduledTime();
							 // Example: a time of "09:30 PM" converts to "21:30", which splits
							 // into hour 21 and minute 30. The false argument below keeps the
							 // picker in 12-hour mode.
							 String time24=Convert12HoursTo24Hours(pickerTime);
							String[] timeTokens = time24.split(":");
							
							pickerHour = Integer.parseInt(timeTokens[0]);
							pickerMinute = Integer.parseInt(timeTokens[1].substring(0,2));
							mTimePickerDialog = new TimePickerDialog(activity,R.style.AppBaseTheme,
									AddRouteAdapter.this, pickerHour,pickerMinute, false);
							
							
							// With the dialog not cancelable, only Set or the cancel button close
							// it, so the cancel handler is the place that resets pickPending.
							mTimePickerDialog.setCancelable(false);
							mTimePickerDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.dialogcancel),new Dialog.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (which == Dialog.BUTTON_NEGATIVE) {
												mTimePickerDialog.dismiss();
												pickPending = false;
												// emptyTime was captured before the picker opened,
												// so cancelling on a row that had no time also
												// clears any interval on it.
												if(TextUtils.isEmpty(emptyTime))
												{
													data.get(position).setSheduledTime("");
													data.get(position).setInterval("");
												}
												notifyDataSetChanged();
											}
										}
									});
							mTimePickerDialog.show();
						}else{
							pickerTime = data.get(position).getSheduledTime();
							String time24=Convert12HoursTo24Hours(pickerTime);
							String[] timeTokens = time24.split(":");
							
							pickerHour = Integer.parseInt(timeTokens[0]);
							pickerMinute = Integer.parseInt(timeTokens[1].substring(0,2));
							mTimePickerDialog = new TimePickerDialog(activity,R.style.AppBaseTheme,
									AddRouteAdapter.this, pickerHour,pickerMinute, false);
							
							
							mTimePickerDialog.setCancelable(false);
							mTimePickerDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.dialogcancel),new Dialog.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (which == Dialog.BUTTON_NEGATIVE) {
												pickPending = false;
												mTimePickerDialog.dismiss();
												notifyDataSetChanged();
											}
										}
									});
							mTimePickerDialog.show();

						}
					} else {
						Utility.showAlertTime(activity.getResources().getString(R.string.previousvalue),activity);
						data.get(selectedPosition).setSheduledTime("");
					}
				}

				else {
					
					// The first row has no previous row to check, so an empty time starts the
					// picker at the current clock time.
					pickerTime = data.get(position).getSheduledTime();
					if(TextUtils.isEmpty(pickerTime))
					{
						pickerHour = now.getHours();
						pickerMinute = now.getMinutes();
						mTimePickerDialog = new TimePickerDialog(activity,R.style.AppBaseTheme,
								AddRouteAdapter.this, pickerHour,pickerMinute, false);
						mTimePickerDialog.setCancelable(false);
						mTimePickerDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.dialogcancel),new Dialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == Dialog.BUTTON_NEGATIVE) {
											pickPending = false;
											mTimePickerDialog.dismiss();
											if(TextUtils.isEmpty(pickerTime))
											{
												data.get(position).setSheduledTime("");
											}
											notifyDataSetChanged();
										}
									}
								});
						mTimePickerDialog.show();
					}else{
						
						pickerTime = data.get(position).getSheduledTime();
						String time24=Convert12HoursTo24Hours(pickerTime);
						String[] timeTokens = time24.split(":");
						
						pickerHour = Integer.parseInt(timeTokens[0]);
						pickerMinute = Integer.parseInt(timeTokens[1].substring(0,2));
						mTimePickerDialog = new TimePickerDialog(activity,R.style.AppBaseTheme,
								AddRouteAdapter.this, pickerHour,pickerMinute, false);
						
						
						mTimePickerDialog.setCancelable(false);
						mTimePickerDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.dialogcancel),new Dialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == Dialog.BUTTON_NEGATIVE) {
											pickPending = false;
											mTimePickerDialog.dismiss();
											notifyDataSetChanged();
										}
									}
								});
						mTimePickerDialog.show();
					}
				}
			}
		});

		holder.edt_address_column.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				selectedPosition = position;
				Log.e("po ======   " + selectedPosition, "position " + position);
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

				flagchange = true;
				holder.btn_schdule_column.setTag(position);
				selectedPosition = position;

				Log.e("po ======   " + selectedPosition, "position " + position);
			}

			// Each change to the address is copied into the row's Addroute, so typed text is kept
			// even without pressing the editor action.
			public void afterTextChanged(Editable s) {
				selectedPosition = position;
				rowHolder.item.setAddress(s.toString());
				Log.e("##############", "position " + position);
				Log.e("po ======   " + selectedPosition, "position " + position);
			}
		});
		holder.edt_lable_location_coloumn.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						Log.e("label Location", "position " + position);
					}
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						Log.e("label Location", "position " + position);
					}
					public void afterTextChanged(Editable s) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						rowHolder.item.setLocation(s.toString());
						Log.e("label Location", "position " + position);
					}
				});

		holder.txt_type_column.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						Log.e("eeeeeeeeeeeeeeeeeee", selectedPosition + " ");
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						Log.e("eeeeeeeeeeeeeeeeeee", selectedPosition + " ");
					}
					@Override
					public void afterTextChanged(Editable s) {
						holder.btn_schdule_column.setTag(position);
						selectedPosition = position;
						rowHolder.item.setType(s.toString());
						Log.e("eeeeeeeeeeeeeeeeeee", selectedPosition + " ");
					}
				});

		// Removing a row joins its two neighbouring gaps, so when this row and the next both have
		// times, the next row's interval is recomputed from the previous row's time.
		holder.btn_row_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				String currentvalue = data.get(selectedPosition)
						.getSheduledTime();
				String prv_value = data.get(selectedPosition - 1)
						.getSheduledTime();
				String nxt_value = data.get(selectedPosition + 1)
						.getSheduledTime();

				if (!TextUtils.isEmpty(currentvalue)
						&& !TextUtils.isEmpty(nxt_value)) {
					try {
						String previousTime24 = Convert12HoursTo24Hours(data
								.get(selectedPosition - 1).getSheduledTime());
						String nextTime24 = Convert12HoursTo24Hours(data
								.get(selectedPosition + 1).getSheduledTime());

						// The later time goes first and the earlier second, as in onTimeSet.
						// Deleting 09:30 AM between 09:00 AM and 10:15 AM passes "10:15" and
						// "09:00". A result of "alert" means that order does not hold.
						String interval = TimeDiffrence.timeDiffrence(nextTime24,previousTime24);
						if(interval.equals("alert")){
							data.get(selectedPosition).setSheduledTime("");
							if(Utility.isAlertShow == false){
								Utility.showAlertOKCancel(activity.getResources().getString(R.string.timealertmsg), activity, AddRouteAdapter.this);
								Utility.isAlertShow = true;
							}
						}
						else {
							data.get(selectedPosition + 1).setInterval(interval);
							data.remove(selectedPosition);
							Toast.makeText(activity, "Scan point removed.",
									Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
						}

					} catch (Exception e) {

					}
				} else {
					// If this row or the next row has no time, there is no interval to recompute
					// and the row is removed directly.
					data.remove(selectedPosition);
					notifyDataSetChanged();
					Toast.makeText(activity, "Scan point removed.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		
		
		// pickPending is set on each schedule click and cleared on cancel, and this handler clears it
		// too, so a picked time is applied at most once per opened picker and never after cancel.
		if (pickPending == true) {
			pickPending = false;
			selectedPosition = pickPosition;

			String hour, min;
			// Pads single digits, so 9:05 becomes "09" and "05".
			if (hourOfDay <= 9)
				hour = "0" + hourOfDay;
			else
				hour = "" + hourOfDay;

			if (minute <= 9)
				min = "0" + minute;
			else
				min = "" + minute;

			// Calendar derives the suffix: an hourOfDay from 0 to 11 gives AM, and 12 to 23 gives
			// PM.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);

			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";
			// 24-hour digits with the suffix appended, e.g. 14:05 gives "14:05 PM"; this is the
			// form passed to TimeDiffrence.
			String currentvalue = hour + ":" + min + " " + AMPM;
			
			try {
				if (selectedPosition >= 1) {
					int previousPosition = selectedPosition - 1;
					// Converting the previous row's time sets AMPM to that row's suffix, which is
					// appended here. An empty previous time fails to parse and yields "00:00", but
					// the check below returns before that value is used.
					String prevalue = Convert12HoursTo24Hours(data.get(previousPosition)
							.getSheduledTime()) + " " + AMPM;
		
					
					if(TextUtils.isEmpty(data.get(previousPosition).getSheduledTime()))
					{
						Utility.showAlertTime(activity.getResources().getString(R.string.previousvalue),activity);
						data.get(selectedPosition).setSheduledTime("");
						return;
					}
					
					String interval = TimeDiffrence.timeDiffrence(currentvalue, prevalue);
					
					if (interval.equals("alert")) {
						
					if (Utility.isAlertShow == false) {
					Utility.showAlertTime(activity.getResources().getString(R.string.alertTime),activity);
					Utility.isAlertShow =true;
					}
					return;
					
					} else {

						// The last row has no next row to compare against, so only the gap from
						// the previous row is checked.
						if (selectedPosition == data.size() - 1) {
							// Convert24HoursTo12Hours runs before AMPM is read in this expression
							// and sets it to the picked time's suffix. For 13:05 it stores "01:05
							// PM".
							data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
							data.get(selectedPosition).setInterval(interval);
						} else																					{
							
							if (!TextUtils.isEmpty(data.get(selectedPosition + 1).getSheduledTime())) {
								String nxt_value = Convert12HoursTo24Hours(data.get(selectedPosition + 1).getSheduledTime());
								String diff = TimeDiffrence.timeDiffrence(nxt_value, currentvalue);
								
								// The next row would now come before this one. The picked time is
								// kept in pendingHour and pendingMinute so the OK handler can apply it.
								if (diff.equals("alert")) {
									if (Utility.isAlertShow == false) {
										lastInterval = diff;
										pendingHour = hourOfDay;
										pendingMinute = minute;
										Utility.showAlertOKCancel(activity.getResources().getString(R.string.timealertmsg),activity,AddRouteAdapter.this);
										Utility.isAlertShow = true;
									}
									return;
								} else {
								
										data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
										data.get(selectedPosition).setInterval(interval);
										data.get(selectedPosition + 1).setInterval(diff);
									
								}

							}
							// Also runs when the next row has no time, so this row is stored with
							// no check against the next row.
							data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
							data.get(selectedPosition).setInterval(interval);
						}
					}
				} else {
					// The first row is checked only against the next row. An empty next time fails
					// to parse and yields "00:00", which the test below treats as no next time.
					// With a single row, get(1) throws, the catch is reached and the row keeps its
					// old value.
					String nxt_value = Convert12HoursTo24Hours(data.get(selectedPosition + 1).getSheduledTime());

				
					if (!TextUtils.isEmpty(nxt_value) && !nxt_value.equals("00:00")) {
						String diff = TimeDiffrence.timeDiffrence(nxt_value,currentvalue);
						if (diff.equals("alert")) {
							if (Utility.isAlertShow == false) {
								Utility.showAlertOKCancel(activity.getResources().getString(R.string.timealertmsg),activity, AddRouteAdapter.this);
								// At the first row the picked time is stored before the alert.
								// With selectedPosition at 0, onDialogPositiveClick skips the
								// pending time and only clears the later rows.
								data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
								Utility.isAlertShow = true;
							}
							return;
						} else {
							data.get(selectedPosition + 1).setInterval(diff);
							data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
						}
					} else {
						data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(hourOfDay, minute)+ " " + AMPM);
					}

				}

			} catch (Exception e) {

			}

			// Reached only when no early return ran; the alert paths return without refreshing the
			// list.
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Parses both values as "hh:mm a" (e.g. "09:00 AM") and returns the gap from previousvalue to
	 * nextvalue through getDifference.
	 */
	public String scheduledInterval(String previousvalue, String nextvalue) {
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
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
	
	
	
	public String getDifference(Date startTime, Date endTime) {

		// diff is start minus end, and Java's % keeps the sign, so a later end gives negative
		// parts that the negation below turns positive. 09:00 AM to 10:30 AM: diff is -90 minutes,
		// giving -30 and -1, negated to "01:30".
		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;

		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		String timeinterVal = null;
		
		// Any part still negative after negation means the end is earlier than the start. 10:30 AM
		// to 09:00 AM gives 1 and 30 before negation, so the result is "alert". Equal times give
		// "00:00".
		if (diffMinutes < 0 || diffHours < 0) {

			if (Utility.isAlertShow == false) {
				Utility.showAlertTime(activity.getResources().getString(R.string.alertTime),activity);
				Utility.isAlertShow = true;
			}

			timeinterVal = "alert";
		

		} else {
			timeinterVal = onTimeSe(diffHours, diffMinutes);
		}
		
		return timeinterVal;
	}
	
	
	/**
	 * Pads each part to two digits, e.g. (1, 5) gives "01:05". Callers pass values of zero or
	 * more.
	 */
	public String onTimeSe(long hh, long mm) {

		StringBuilder sb = new StringBuilder();
		if (hh <= 9)
			sb.append("0" + hh);
		else
			sb.append("" + hh);

		sb.append(":");

		if (mm <= 9)
			sb.append("0" + mm);
		else
			sb.append("" + mm);
		return sb.toString();
	}

	/**
	 * Appends both numbers unpadded with their signs, e.g. (-1, -30) gives "-1:-30".
	 */
	public String onTimeMinus(int hh, int mm) {
		StringBuilder sb = new StringBuilder();
		if (hh <= -9)
			sb.append("" + hh);
		else
			sb.append("" + hh);

		sb.append(":");

		if (mm <= -9)
			sb.append("" + mm);
		else
			sb.append("" + mm);
		return sb.toString();
	}

	/**
	 * Needs getView to have run at least once, since it takes its window token from the view
	 * field; the refresh then rebinds rows with the edited values.
	 */
	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		notifyDataSetChanged();
	}

	public String getDifferenceAMPM(Date startTime, Date endTime) {

		long diff = startTime.getTime() - endTime.getTime();
		long diffMinutes = 0;
		long diffHours = 0;
		String timeinterVal = null;

		String lastindex = "";

		// Characters 6 to 8 of a stored time such as "09:30 PM" are its suffix. The first row has
		// no previous row and keeps an empty suffix.
		if (selectedPosition > 0) {
			lastindex = data.get(selectedPosition - 1).getSheduledTime()
					.substring(6, 8);
		}
		// Hours and minutes are computed only when both suffixes are AM or PM; otherwise they stay
		// 0 and the result is "00:00".
		if (lastindex.equals("AM") && AMPM.equals("AM")) {

			diff = startTime.getTime() - endTime.getTime();
			diffMinutes = diff / (60 * 1000) % 60;
			diffHours = diff / (60 * 60 * 1000) % 24;

		} else if (lastindex.equals("PM") && AMPM.equals("PM")) {

			diff = startTime.getTime() - endTime.getTime();
			diffMinutes = diff / (60 * 1000) % 60;
			diffHours = diff / (60 * 60 * 1000) % 24;
		} else if (lastindex.equals("PM") && AMPM.equals("AM")) {

			diff = startTime.getTime() - endTime.getTime();
			diffMinutes = diff / (60 * 1000) % 60;
			diffHours = diff / (60 * 60 * 1000) % 24;

		} else if (lastindex.equals("AM") && AMPM.equals("PM")) {

			diff = startTime.getTime() - endTime.getTime();
			diffMinutes = diff / (60 * 1000) % 60;
			diffHours = diff / (60 * 60 * 1000) % 24;

		}
		diffHours = -diffHours;
		diffMinutes = -diffMinutes;

		try {
			if (diffMinutes < 0 || diffHours < 0) {

				if (Utility.isAlertShow == false) {
					Utility.showAlertTime(activity.getResources().getString(R.string.alertTime),activity);
					Utility.isAlertShow = true;
				}

				timeinterVal = "alert";
				return timeinterVal;

			} else {

				// Unlike getDifference, a non-negative result is also written as the interval of
				// the row at selectedPosition.
				data.get(selectedPosition).setInterval(
						onTimeSe(diffHours, diffMinutes));
			}
		} catch (Exception e) {
		}
		return onTimeSe(diffHours, diffMinutes);
	}

	/**
	 * Example: "07:45 PM" gives "19:45" and sets AMPM to PM. Text that fails to parse leaves hours
	 * and minutes at 0, so the result is "00:00" and AMPM keeps its old value.
	 */
	public String Convert12HoursTo24Hours(String time) {
		int hours = 0;
		int minut = 0;
		try {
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
	 * Returns the 12-hour digits without a suffix and sets AMPM for the caller to append. (0, 15)
	 * gives "12:15" with AM; (13, 5) gives "01:05" with PM. Hour 0 maps to "12".
	 */
	public String Convert24HoursTo12Hours(int hh, int mm) {
		try {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hh);
			datetime.set(Calendar.MINUTE, mm);
			if (datetime.get(Calendar.AM_PM) == Calendar.AM)
				AMPM = "AM";
			else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
				AMPM = "PM";

			String h = datetime.get(Calendar.HOUR) == 0 ? "12" : datetime
					.get(Calendar.HOUR) + " ";
			hh = Integer.parseInt(h.trim());
			mm = datetime.get(Calendar.MINUTE);
		} catch (Exception e) {
			Log.e("eeeeeeeeeeeeeeeeee", e.getMessage());
		}
		return onTimeSe(hh, mm);
	}

	TextView.OnEditorActionListener locationEditorListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Writes to the row of v, whose tag getView set.
			selectedPosition = (Integer) v.getTag();
			data.get(selectedPosition).setLocation(v.getText().toString());
			notifyDataSetChanged();
			hideKeyBoard();
			// Returning false leaves the action unconsumed, so the keyboard's default handling for
			// it still runs.
			return false;
		}
	};
	TextView.OnEditorActionListener addressEditorListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			selectedPosition = (Integer) v.getTag();
			try {
				if (data.get(selectedPosition).getAddress() != null) {

					// The comparison ignores case, so an edit that only changes letter case is not
					// written back here.
					if (!data.get(selectedPosition).getAddress()
							.equalsIgnoreCase(v.getText().toString())) {
						data.get(selectedPosition).setAddress(
								v.getText().toString());

					} else {

						data.get(selectedPosition).setAddress(
								data.get(selectedPosition).getAddress());
					}
				} else {
					data.get(selectedPosition).setAddress("");
				}
			} catch (Exception e) {
				Log.e("eeeeeeeeeeee", e.getMessage());
			}
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};

	TextView.OnEditorActionListener typeEditorListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			selectedPosition = (Integer) v.getTag();
			try {
				data.get(selectedPosition).setType(v.getText().toString());
			} catch (Exception e) {
				Log.e("eeeeeeeeeeee", e.getMessage());
			}
			notifyDataSetChanged();
			hideKeyBoard();
			return false;
		}
	};
	
	/**
	 * Caches a row's views so recycled rows skip findViewById; item is the Addroute last bound to
	 * that row.
	 */
	public static class ViewHolder {

		public EditText txt_type_column, edt_address_column, edt_lable_location_coloumn;
		public Button  btn_schdule_column;
		public TextView txt_schdule_interval_column;
		public ImageButton btn_row_delete;

		public View currentView;
		public Addroute item;
	}

	/**
	 * Applies the time held in pendingHour and pendingMinute after the user accepts the
	 * out-of-order alert.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		try{
			if (selectedPosition > 0) {
				// prevalue is built first while AMPM holds the previous row's suffix; the next
				// line's conversion then resets AMPM to the pending time's suffix before it is
				// appended.
				String prevalue = Convert12HoursTo24Hours(data.get(
						selectedPosition - 1).getSheduledTime()) + " " + AMPM;
				data.get(selectedPosition).setSheduledTime(Convert24HoursTo12Hours(pendingHour, pendingMinute) + " " + AMPM);
				String currentvalue = Convert12HoursTo24Hours(data.get(selectedPosition).getSheduledTime()) + " " + AMPM;
				lastInterval = TimeDiffrence.timeDiffrence(currentvalue, prevalue);
				data.get(selectedPosition).setInterval(lastInterval);
			}
		}catch(Exception e){
			
		}
		// Every later row loses its time and interval because they may now be out of order; at the
		// first row this clearing is the only effect.
		for (int i = selectedPosition + 1; i < data.size(); i++) {
			try {
				data.get(i).setSheduledTime("");
				data.get(i).setInterval("");
			} catch (Exception e) {
				
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Cancel leaves the rows as they are.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		
	}

}
