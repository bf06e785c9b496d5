/*
 * Shows each PayPeriodCombined in the list as a row with its pay period label, two week ranges,
 * pay date and holidays, and handles taps on those rows. A tap first checks the connection through
 * Utility.checkInternetConnection. With no connection it shows an alert that has this adapter as
 * its listener. Otherwise it packs the pay period's eleven fields into a JSON string with
 * Utility.encodeJson and starts LogHoursActivity with that string plus a few raw fields as extras.
 * Rows are recycled, and each one keeps its TextViews in a ViewHolder stored in the view's tag.
 */
package com.net.mail.brand.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.mail.brand.bean.PayPeriodCombined;
import com.net.mail.brand.mailcarrier.LogHoursActivity;
import com.net.mail.brand.mailcarrier.R;
import com.net.mail.brand.util.Utility;

import java.util.ArrayList;

/**
 * Implements the dialog listener so the adapter itself can be passed to Utility.showAlert; both
 * callbacks have empty bodies, so neither dialog button triggers any action here.
 */
public class PayPeriodListAdapter extends BaseAdapter implements
		Utility.NoticeDialogListener {
	Context context;
	/**
	 * Held by reference, not copied: changes the caller makes to this list show up here after
	 * notifyDataSetChanged, and getCount and every click read it live.
	 */
	ArrayList<PayPeriodCombined> arrayList;

	public PayPeriodListAdapter(Context context,
			ArrayList<PayPeriodCombined> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * Uses the position as the id, so ids shift whenever items are inserted or removed before a
	 * row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflates the row and looks up the five TextViews only when no recycled row is given; a
		// recycled row brings its ViewHolder back through getTag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_pay_perid_adapter, null);

			holder = new ViewHolder();
			holder.txt_pay_period = (TextView) convertView
					.findViewById(R.id.textView_pay_period);
			holder.txt_select_year_one = (TextView) convertView
					.findViewById(R.id.textview_selectyear_first);
			holder.txt_select_year_two = (TextView) convertView
					.findViewById(R.id.textview_selectyear_second);
			holder.txt_pay_date = (TextView) convertView
					.findViewById(R.id.textview_paydate);
			holder.txt_holidays = (TextView) convertView
					.findViewById(R.id.holidays);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_pay_period.setText(arrayList.get(position).getPayPeriod()
				.getPayperiod());
		holder.txt_select_year_one.setText(arrayList.get(position)
				.getPayPeriod().getWeek_one_from()
				+ " to "
				+ arrayList.get(position).getPayPeriod().getWeek_one_to());
		holder.txt_select_year_two.setText(arrayList.get(position)
				.getPayPeriod().getWeek_two_from()
				+ " to "
				+ arrayList.get(position).getPayPeriod().getWeek_two_to());
		holder.txt_pay_date.setText(arrayList.get(position).getPayPeriod()
				.getPaydate());
		// Falls back to "-" when holidays is null, empty, or the literal text "null" in any case
		// (so "NULL" also shows "-"); any other value is shown through Utility.formatDate.
		if (!TextUtils.isEmpty(arrayList.get(position).getPayPeriod()
				.getHolidays())
				&& !(arrayList.get(position).getPayPeriod().getHolidays()).equalsIgnoreCase("null")) {
			holder.txt_holidays.setText(Utility.formatDate(arrayList
					.get(position).getPayPeriod().getHolidays()));
		} else {
			holder.txt_holidays.setText("-");
		}

		// Set on every bind so that a recycled row's old listener is replaced and the tap opens
		// the item now at this position; the item is read from the list again when the tap
		// happens.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!Utility.checkInternetConnection(context)) {
					Utility.showAlert("Internet Connection not available",
							context, PayPeriodListAdapter.this);
				} else {
					String id = arrayList.get(position).getPayPeriod().getId();
					String pay_period = arrayList.get(position).getPayPeriod()
							.getPayperiod();
					String year = arrayList.get(position).getPayPeriod()
							.getYear();
					// The JSON values for the four week dates, pay date and holidays go through
					// Utility.removeformatDate, while the Start_Date and End_Date extras below
					// carry the week-one dates exactly as stored.
					String week_one_from = Utility.removeformatDate(arrayList
							.get(position).getPayPeriod().getWeek_one_from());
					String week_one_to = Utility.removeformatDate(arrayList
							.get(position).getPayPeriod().getWeek_one_to());
					String week_two_from = Utility.removeformatDate(arrayList
							.get(position).getPayPeriod().getWeek_two_from());
					String week_two_to = Utility.removeformatDate(arrayList
							.get(position).getPayPeriod().getWeek_two_to());
					String pay_date = Utility.removeformatDate(arrayList.get(
							position).getPayPeriod().getPaydate());
					String holidays = Utility.removeformatDate(arrayList.get(
							position).getPayPeriod().getHolidays());
					String created = arrayList.get(position).getPayPeriod()
							.getCreated();
					String modified = arrayList.get(position).getPayPeriod()
							.getModified();
					// key and value are parallel arrays of eleven entries, and entry i of one
					// pairs with entry i of the other, so a new field must go at the same index in
					// both.
					String[] key = { "id", "pay_period", "year",
							"week_one_from", "week_one_to", "week_two_from",
							"week_two_to", "pay_date", "holidays", "created",
							"modified" };
					String[] value = { id, pay_period, year, week_one_from,
							week_one_to, week_two_from, week_two_to, pay_date,
							holidays, created, modified };

					String json = Utility.encodeJson(key, value);
					Intent intentloghours = new Intent(context, LogHoursActivity.class);

					intentloghours.putExtra("Start_Date", arrayList
							.get(position).getPayPeriod().getWeek_one_from());
					intentloghours.putExtra("End_Date", arrayList
							.get(position).getPayPeriod().getWeek_one_to());
					intentloghours.putExtra("payperiod", arrayList
							.get(position).getPayPeriod().getPayperiod());
					intentloghours.putExtra("payperiod_id", arrayList
							.get(position).getPayPeriod().getId());
					intentloghours.putExtra("payperiod_data", json);
					context.startActivity(intentloghours);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's TextViews so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public static class ViewHolder {
		public TextView txt_pay_period, txt_select_year_one,
				txt_select_year_two, txt_pay_date, txt_holidays;
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {

	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {

	}

}
