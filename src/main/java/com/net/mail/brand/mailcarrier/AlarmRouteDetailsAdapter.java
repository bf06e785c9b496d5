/*
 * Feeds a list view with one row per AlarmBean, showing its type, address and time. getView
 * inflates the row layout only when no recycled view is given. It keeps the three TextViews in a
 * ViewHolder set as the view's tag, so recycled rows skip the lookups.
 */
package com.net.mail.brand.mailcarrier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.mail.brand.bean.AlarmBean;

import java.util.ArrayList;

public class AlarmRouteDetailsAdapter extends BaseAdapter {

	Context ct;
	ArrayList<AlarmBean> data;

	public AlarmRouteDetailsAdapter(Context ct, ArrayList<AlarmBean> data) {
		this.ct = ct;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId return placeholders; only getCount and getView use the data.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(ct);
		ViewHolder holder;
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.alarm_route_details_adapter,
					null);
			holder = new ViewHolder();
			holder.txt_type = (TextView) convertview.findViewById(R.id.type);
			holder.txt_address = (TextView) convertview
					.findViewById(R.id.address);
			holder.txt_time = (TextView) convertview.findViewById(R.id.time);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		holder.txt_type.setText(data.get(position).getType());
		holder.txt_address.setText(data.get(position).getAddress());
		holder.txt_time.setText(data.get(position).getTime());
		return convertview;

	}

	public static class ViewHolder {
		public TextView txt_type, txt_address, txt_time;
		

	}
}
