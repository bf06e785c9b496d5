/*
 * Lists favorite routes, one row per SearchListData, with a title built from route number, name, a
 * shortened created date and the start time. Tapping a row opens NeedUpdateNew for that route id.
 * Tapping the row's icon records the row and opens an OK/Cancel dialog, with this adapter as the
 * listener. On OK, onDialogPositiveClick deletes the route from the local FavoriteConnection and
 * starts UnFavoriteTask for the server side. If the local delete succeeded, it rebuilds the shared
 * data list from the database.
 */
package com.net.mail.brand.mailcarrier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyFavoritesAdapter extends BaseAdapter implements Utility.NoticeDialogListener{

	private Context activity;
	private ArrayList<SearchListData> data;
	/**
	 * Static, so each constructor call replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	private SearchListData searchdata = null;
	private FavoriteConnection con;
	private UnFavoriteTask unTask;
	/**
	 * Carries the tapped row from the icon's click handler to onDialogPositiveClick.
	 */
	int deletePosition=0;

	/**
	 * Becomes true on the first icon tap, and gates the delete in onDialogPositiveClick.
	 */
	private boolean deleteAsked=false;

	private String time;

	public MyFavoritesAdapter(Context context, ArrayList<SearchListData> data , ListView ListSearchResult) {       
		this.activity = context; 
		this.data = data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
	}

	public int getCount() {
		return data.size();     
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the SearchListData.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;

		// Inflates and caches the child views only for a new row; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.my_favorite_row, null);
			holder = new ViewHolder();
			holder.txt_search_list_title = (TextView) rowView.findViewById(R.id.txt_search_list_title);
			holder.txt_search_list_status = (TextView) rowView.findViewById(R.id.txt_search_list_status);
			holder.img_search_list_add_favourite = (ImageView) rowView.findViewById(R.id.img_search_list_add_favourite);
			holder.txt_search_list_Next=(ImageView) rowView.findViewById(R.id.txt_search_list_Next);
			holder.txt_search_list_routid=(TextView) rowView.findViewById(R.id.txt_search_list_routid);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		if (data.size() <= 0) {
		}
		StringBuilder sb=new StringBuilder();
		searchdata = null;
		searchdata = data.get(position);

		// Expects a dash-separated year-month-day string. A "yyyy-MM-dd…" value becomes "
		// MM/dd/yy": the day part keeps its first two characters, and the year keeps characters
		// 2–3. Fewer than three parts, or shorter parts, throw here.
		String[] dateParts=data.get(position).getCreated().split("-");

		/************  Set Model values in Holder elements ***********/


		sb.append(" "+dateParts[1]+"/");
		sb.append(dateParts[2].substring(0, 2)+"/");
		sb.append(dateParts[0].substring(2, 4));

		// A null or empty scheduled time leaves "Start Time: " with nothing after it.
		if (TextUtils.isEmpty(data.get(position).getSheduledTime())) {
			time="";
		} else {
			time=data.get(position).getSheduledTime();
		}

		holder.txt_search_list_title.setText(data.get(position).getRouteNumber()+" by "+data.get(position).getFirstName()+"\n" +"dated "+sb.toString()+"\n"+"Start Time: "+ time);

		// The route id sits in its own TextView, so the click handler can read it back from the
		// holder.
		holder.txt_search_list_routid.setText(data.get(position).getRouteId());

		// The icon is made visible only when getFavorite() is above zero.
		if (searchdata.getFavorite()>0) {
			holder.img_search_list_add_favourite.setVisibility(View.VISIBLE);
		}

		/******** Set Item Click Listner for each row *******/

		final ViewHolder holder1=holder;

		rowView.setOnClickListener(new View.OnClickListener() {                   
			@Override
			public void onClick(View v) {
				// Opens the route screen with the route id, plus flags offline = true and
				// favoriteflage = 1.
				Intent intent=new Intent(activity, NeedUpdateNew.class);
				intent.putExtra("routeId", holder1.txt_search_list_routid.getText().toString());
				intent.putExtra("offline", true);
				intent.putExtra("favoriteflage", 1);
				activity.startActivity(intent);
			}
		});

		holder.img_search_list_add_favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Marks the row before the dialog opens, because the answer arrives later through
				// the NoticeDialogListener callbacks.
				deleteAsked=true;
				deletePosition=position;

				Utility.showAlertOKCancel("Do you want to delete this route from your favorites?", activity, MyFavoritesAdapter.this);
			}
		});
		return rowView;
	}

	/********* Create a holder Class to contain inflated xml file elements *********/
	public static class ViewHolder{

		public TextView txt_search_list_title,txt_search_list_status,txt_search_list_routid;
		public ImageView img_search_list_add_favourite,txt_search_list_Next;
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		// Acts only after some icon tap has set deleteAsked.
		if (deleteAsked) {
			try {
				con=new FavoriteConnection(activity);
				// deleteAsked is not reset, so it stays true after a delete.
				boolean deleted=con.deleteFavoriteData(Integer.parseInt(data.get(deletePosition).getRouteId()));
				// The server-side unfavorite starts whatever the local delete returned.
				unTask=new UnFavoriteTask(activity, data.get(deletePosition), WebserviceConfig.DELETEFAVORITE);
				unTask.execute();
				if (deleted) {
					data.clear();
					// Rebuilds the list from the database rows. Each row is comma-separated: route
					// number, first name, created (first 10 chars), time (first 5 chars, or empty
					// when the route has none), route id.
					ArrayList<String> updateData=con.selectData();
					for (int i = 0; i < updateData.size(); i++) {
						SearchListData dataSearch=new SearchListData();
						String[] fadata=updateData.get(i).split(",");
						dataSearch.setRouteNumber(fadata[0]);
						dataSearch.setFirstName(fadata[1]);
						dataSearch.setCreated(fadata[2].substring(0, 10));
						// Converts a 24-hour time to 12-hour text. For example, "14:30:00" is cut
						// to "14:30" and becomes "02:30 PM". An empty field gives "".
						dataSearch.setSheduledTime(TextUtils.isEmpty(fadata[3]) ? "" : new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm").parse(fadata[3].substring(0, 5))));
						dataSearch.setRouteId(fadata[4]);
						data.add(dataSearch);
					}
					// The list was cleared and refilled in place, so the ListView redraws from the
					// same data object.
					notifyDataSetChanged();
					Log.e("eeeeeeeeeeeeeeeeeeeeeeeeeeeee", "Data Delete");
				}
			}catch (Exception e) {
			}
		}
	}

	/**
	 * Cancel does nothing, and leaves deleteAsked and deletePosition as they were.
	 */
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {

	}

}
