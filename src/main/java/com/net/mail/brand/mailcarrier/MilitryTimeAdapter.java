/*
 * Serves a fixed 22-by-4 table of strings as a flat list of grid cells. The constructor copies the
 * table into gridContent and counts the cells. getView maps each position to a row and column in
 * row-major order, then shows that cell's text in a TextView.
 */
package com.net.mail.brand.mailcarrier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MilitryTimeAdapter extends BaseAdapter{
	
	/**
	 * Each row holds four entries. The grid's width is taken from the first row, so every row must
	 * keep that length.
	 */
	String[][] item =  {  {"01","02","1","1"},
						  {"02","04","2","2"},
						  {"03","05","3","3"},
						  {"04","06","4","4"},
						  {"05","08","5","5"},
						  {"06","10","6","6"},
						  {"07","12","7","7"},
						  {"08","14","8","8"},
						  {"09","06","9","9"},
						  {"10","15","10","10"},
						  {"11","16","11","11"},
						  {"12","18","12","12"},
						  {"13","20","13","13"},
						  {"14","22","14","14"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"},
						  {"15","24","15","15"}
						  
					   };
	
	String[][] gridContent;
	private Context context;
	int count;
	/**
	 * Scratch fields that each getView call overwrites; they hold nothing between calls.
	 */
	int columnPosition,rowPosition;
	
	public MilitryTimeAdapter(Context context)
	{
		this.context = context;
		count = 0;
		
		// The second dimension comes from item[0], so a longer later row would index past the end
		// of gridContent.
		gridContent = new String[item.length][item[0].length];
		
		
		for (int i=0; i<item.length ; i++)
		{
			for (int j=0; j<item[i].length; j++)
			{
				gridContent[i][j] = item[i][j];
				// Adds one per copied cell, ending at 22 × 4 = 88.
				count++; 
			}
		}
		
		rowPosition = 0;
		columnPosition = 0;
	}
	
	@Override
	public int getCount() {
		
		// Counts cells, not rows, so positions run from 0 to 87.
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		// The cell at a position, found as in getView.
		return gridContent[position / gridContent[0].length][position % gridContent[0].length];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView txt;
		
		// Reuses the recycled view when one is passed, and assumes it is a TextView made here.
		if(view == null)
			txt = new TextView(this.context);
		else
			txt=(TextView)view;
		
		columnPosition = position % gridContent[0].length;
		// For example, position 9 gives column 9 % 4 = 1 and row (9 − 1) / 4 = 2, which is "05".
		rowPosition = (position - columnPosition) / gridContent[0].length;
		txt.setText(gridContent[rowPosition][columnPosition]);
		
		return txt;
	}

}
