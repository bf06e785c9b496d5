/*
 * Binds search results to rows that describe a route, flag it for update and mark favourites, and
 * whose taps open route screens. getCount reports at least one row, so an empty list renders a
 * single "No Data" row. getView reuses a ViewHolder stored as the row's tag, fills the title and
 * sets click listeners on each bind so they capture the current position. A row tap opens
 * NeedUpdateNew, but only when online, and tapping the update marker opens NeedToUpdateAllField
 * for that route.
 */
package com.net.mail.brand.mailcarrier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.util.Utility;

import java.util.ArrayList;

public class SearchBaseAdapter extends BaseAdapter implements Utility.NoticeDialogListener {


	private Context activity;
	private  ArrayList<SearchListData> data;
	private static LayoutInflater inflater = null;
	int flag=0;	
	SearchListData searchdata=null;
	int i=0;
	public SearchBaseAdapter(Context context,ArrayList<SearchListData> data) {

		this.activity = context;
		this.data = data;
	}

	// An empty list still shows one "No Data" row
	@Override
	public int getCount() {
		return ((data.size() <= 0) ? 1 : data.size());
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not a SearchListData item.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rowView;
		ViewHolder holder;
		
		// A new row is inflated only when there is none to recycle, and its holder caches the
		// found views in the row's tag.
		if (view == null) {

			rowView = inflater.inflate(R.layout.searchlistrowview, null);
			holder = new ViewHolder();
			holder.txt_search_list_title = (TextView) rowView.findViewById(R.id.txt_search_list_title);
			holder.txt_search_list_status = (TextView) rowView.findViewById(R.id.txt_search_list_status);
		
			holder.img_search_list_add_favourite =(ImageView)rowView.findViewById(R.id.img_search_list_add_favourite);
	        holder.txt_search_list_Next =(ImageView)rowView.findViewById(R.id.txt_search_list_Next);
			rowView.setTag(holder);
		
		}
		else {
			holder = (ViewHolder) view.getTag();
        	rowView=view;
		}
	
		if(data.size() <= 0)
		{
			holder.txt_search_list_title.setText("No Data");
		}
		else
		{
			searchdata=null;
			searchdata = data.get(position);
			// The title spans three lines: route number "by" first name, then "Created on" the
			// creation value, then "Start Time:" the scheduled time.
			holder.txt_search_list_title.setText(data.get(position).getRouteNumber()+" by "+data.get(position).getFirstName()
					+ "\nCreated on "+data.get(position).getCreated()+"\nStart Time: "+data.get(position).getSheduledTime());
			
			// Any positive needUpdate value shows the update marker; INVISIBLE keeps its space so
			// rows stay aligned.
			if (data.get(position).getNeedUpdate() > 0) 
			{
				holder.txt_search_list_status.setVisibility(View.VISIBLE);
			} else
			{
				holder.txt_search_list_status.setVisibility(View.INVISIBLE);
			}
			// Any positive favourite value shows the favourite icon.
			if (data.get(position).getFavorite() > 0) 
			{
				holder.img_search_list_add_favourite.setVisibility(View.VISIBLE);
			} else 
			{
				holder.img_search_list_add_favourite.setVisibility(View.INVISIBLE);
			}
				rowView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				  // An offline tap shows an alert instead of opening the route.
				  if (!Utility.checkInternetConnection(activity)) 
				  {
						if (!Utility.checkInternetConnection(activity))
						{
							Utility.showAlert(activity.getResources().getString(R.string.INTERNET_NOT_AVAILABLE),
									activity, SearchBaseAdapter.this);
						}
				  }
				  else 
				  {
					  	{
						Intent it;
						{
							try
							{
								// Opens the route with its favourite value and offline set to
								// false; any exception from this block is discarded.
								it = new Intent(activity, NeedUpdateNew.class);
								
								it.putExtra("routeId", data.get(position).getRouteId());
								it.putExtra("favoriteflage", data.get(position).getFavorite());
								it.putExtra("offline", false);
								activity.startActivity(it);
						}
							catch(Exception e)
							{
								
							}
						}
					}
				}
				}
			});

			// Only a row with a route opens its editor; the "No Data" row has none.
			holder.txt_search_list_status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent it = new Intent(activity, NeedToUpdateAllField.class);
					it.putExtra("flag", true);
					it.putExtra("routeId", data.get(position).getRouteId());
					it.putExtra("zipcode", data.get(position).getZipcode());
					it.putExtra("routeno", data.get(position).getRouteNumber());
					
					activity.startActivity(it);
					
				}
			});
		}
	
		return rowView;
	}

	/**
	 * Holds a row's views so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView txt_search_list_title;
		public TextView txt_search_list_status;
		public ImageView txt_search_list_Next;
		public ImageView img_search_list_add_favourite;
	}
	
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}
}
