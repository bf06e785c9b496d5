/*
 * Opens the local SQLite database addtofavorite.db at version 1 and, when the file is first
 * created, makes the addfavorite and Route tables. Table and column names are public static
 * strings, and the create statements are built from them when each instance is constructed.
 */
package com.net.mail.brand.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AddToFavoriteDB extends SQLiteOpenHelper
{
	public static final int VERSIONID = 1;
	public static final String DBNAME = "addtofavorite.db";
	
	public static final String TABLENAME = "addfavorite";
	public static final String TABLEROUTE = "Route";
	public static final String TABLEFAVORITEDATA = "myfavoritedata";
	
	/**
	 * Changing these names changes the created schema only for a new database file; tables that
	 * already exist keep their old column names.
	 */
	public static String TCID           = "fid";
	public static String TCTYPE         = "type";
	public static String TCADDRESS      = "address";
	public static String TCLBLOCATION   = "lblocation";
	public static String TCSDTIME       = "sdtime";
	public static String TCSDINTERVAL   = "sdinterval";
	
	public static String ROUTEID        = "routeId";
	public static String ZIPCODE        = "zipcode";
	public static String ROUTETYPE      = "routeType";
	public static String ROUTENUMBER    = "routeNumber";
	public static String USERID         = "userId";
	public static String CREATED        = "created";
	public static String SHEDULEDTIME   = "sheduledTime";
	public static String NEEDUPDATE     = "needUpdate";
	public static String FAVORITE       = "favorite";
	public static String FIRSTNAME      = "firstName";
	public static String LASTNAME       = "lastName";
	
	/**
	 * addfavorite has its own autoincrement key fid, and routeId is a plain int there, so one
	 * route can have many rows.
	 */
	public String QUERY = "create table "+TABLENAME+" ( "+TCID+" integer primary key autoincrement, "+ROUTEID+" int , "+TCTYPE+" TEXT, "+TCADDRESS+" TEXT, "+TCLBLOCATION+" TEXT, "
						    + ""+TCSDTIME+" TEXT, "+TCSDINTERVAL+" TEXT )";
	
	/**
	 * Route is keyed by routeId, so a second insert with the same routeId conflicts; needUpdate
	 * and favorite are stored as ints.
	 */
	public String QUERYROUTE = "create table "+TABLEROUTE+" ( "+ROUTEID+" int primary key, "+ZIPCODE+" int, "+ROUTETYPE+" TEXT, "+ROUTENUMBER+" TEXT, "+USERID+" int,"
								+ ""+CREATED+" TEXT, "+SHEDULEDTIME+" Text, "+NEEDUPDATE+" int, "+FAVORITE+" int, "+FIRSTNAME+" TEXT, "+LASTNAME+" TEXT )";
	
	/**
	 * Holds the columns of both tables in one row keyed by routeId.
	 */
	public String QUERYMYFAVORITEDATA = "create table "+TABLEFAVORITEDATA+" ( "+TCTYPE+" TEXT, "+TCADDRESS+" TEXT, "+TCLBLOCATION+" TEXT, "
			+ ""+TCSDTIME+" TEXT, "+TCSDINTERVAL+" TEXT, "+ROUTEID+" int primary key,"+ZIPCODE+" int, "+ROUTETYPE+" TEXT, "+ROUTENUMBER+" TEXT, "+USERID+" int, "+CREATED+" TEXT, "+
			SHEDULEDTIME+" TEXT, "+NEEDUPDATE+" int, "+FAVORITE+" int, "+FIRSTNAME+" Text, "+LASTNAME+" TEXT )"; 

				 
	public AddToFavoriteDB(Context context)
	{
		// SQLiteOpenHelper does not open the file here; onCreate runs later, on the first
		// getReadableDatabase or getWritableDatabase call when the file does not yet exist. The
		// log line below runs on every construction.
		super(context, DBNAME, null, VERSIONID);
		Log.d("!!!!!!!!!!!!!!!!!!!!!!!","DB Createeeeeeeeeeeeeeee");
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Both statements share one try, so if the first throws, the second is skipped. Because
		// the exception is caught, onCreate returns normally, and the helper records version 1 and
		// does not call onCreate again for this file.
		try
		{
			db.execSQL(QUERY);
			Log.d("!!!!!!!!!!!!!!!!!!!!!!!!!!","Table1 Created");
			
			db.execSQL(QUERYROUTE);
			Log.d("!!!!!!!!!!!!!!!!!!!!!!!!!!","Table2 Created");
		}
		catch(Exception e)
		{
			Log.d("!!!!!!!!!!!!!!!!!!!!!!!!!!","Table NOt Created");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
	
}
