/*
 * Stores saved mail routes in a local SQLite database opened through AddToFavoriteDB, and reads
 * them back. It uses three tables: Route holds one row per route, addfavorite holds the stops of a
 * route keyed by routeId, and myfavoritedata holds combined route-and-stop rows. The constructor
 * opens the shared sqdb handle, and every other method reads it, so construction must succeed
 * first. Insert methods take lists and report whether any row went in. Readers return comma-joined
 * strings, Addroute objects, a JSON object or one created value.
 */
package com.net.mail.brand.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.SearchListData;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavoriteConnection {
    AddToFavoriteDB db;
    SQLiteDatabase sqdb;
    private ArrayList<SearchListData> searchData;
    /**
     * Column order matters: selectData joins indexes 0 to 6 in this order, and
     * selectDataShortByTime joins only 0 to 5, so USERID is left out there.
     */
    String[] favoritColumn = {AddToFavoriteDB.ROUTENUMBER, AddToFavoriteDB.FIRSTNAME, AddToFavoriteDB.CREATED, AddToFavoriteDB.SHEDULEDTIME, AddToFavoriteDB.ROUTEID, AddToFavoriteDB.FAVORITE, AddToFavoriteDB.USERID};
    /**
     * Index order here matches the setters in selectFavoriteDetails: type, address, location,
     * scheduled time, interval.
     */
    String[] needupdatedetails = {AddToFavoriteDB.TCTYPE, AddToFavoriteDB.TCADDRESS, AddToFavoriteDB.TCLBLOCATION, AddToFavoriteDB.TCSDTIME, AddToFavoriteDB.TCSDINTERVAL};
    String[] createdColumn = {AddToFavoriteDB.CREATED};

    /**
     * getWritableDatabase creates or opens the database. Any exception is only logged, which
     * leaves sqdb null for the later calls.
     */
    public FavoriteConnection(Context context) {
        try {
            db = new AddToFavoriteDB(context);
            sqdb = db.getWritableDatabase();
            Log.d("ccccccccccccccccccccccccccccccc", "Db and table Creatd");

        } catch (Exception e) {
            Log.d("ccccccccccccccccccccccccccccccc", e.getMessage());
        }

    }

    /**
     * One ContentValues is reused, and each pass overwrites the same ten keys, so each insert
     * carries only the current item. Returns true if any insert gave a positive row id. For
     * example, three items where only the second fails still return true. An empty list returns
     * false.
     */
    public boolean insertDataRoute(ArrayList<SearchListData> searchData) {
        boolean flag = false;
        long row = 0;
        try {

            ContentValues cv = new ContentValues();

            for (int i = 0; i < searchData.size(); i++) {
                cv.put(AddToFavoriteDB.ROUTEID, searchData.get(i).getRouteId());
                cv.put(AddToFavoriteDB.ZIPCODE, searchData.get(i).getZipcode());
                cv.put(AddToFavoriteDB.ROUTETYPE, searchData.get(i).getRouteType());
                cv.put(AddToFavoriteDB.ROUTENUMBER, searchData.get(i).getRouteNumber());
                cv.put(AddToFavoriteDB.USERID, searchData.get(i).getUserId());
                cv.put(AddToFavoriteDB.CREATED, searchData.get(i).getCreated());
                cv.put(AddToFavoriteDB.SHEDULEDTIME, searchData.get(i).getSheduledTime());
                cv.put(AddToFavoriteDB.FAVORITE, searchData.get(i).getFavorite());
                cv.put(AddToFavoriteDB.FIRSTNAME, searchData.get(i).getFirstName());
                cv.put(AddToFavoriteDB.LASTNAME, searchData.get(i).getLastName());

                try {
                    row = sqdb.insert("Route", null, cv);
                    Log.e("Taggggggggggggg", "New Value added");
                } catch (Exception e) {
                    Log.e("Taggggggggggggg", "Dublicate valueeeeeeeeeeeeeeeee");
                }
                if (row > 0) {
                    flag = true;
                }
            }

        } catch (Exception e) {
            Log.e("IIIIIIIIIIIIIIIIIIIIIIIIII", "" + e.getMessage());
        }

        return flag;
    }

    /**
     * Sets the favorite flag on every Route row whose routeId matches, and writes the same routeId
     * back unchanged. Returns true when at least one row changed.
     */
    public boolean updateRoute(int routeid, int flag) {
        boolean status = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put(AddToFavoriteDB.FAVORITE, flag);
            cv.put(AddToFavoriteDB.ROUTEID, routeid);
            int row = sqdb.update("Route", cv, "routeId = ?", new String[]{
                    String.valueOf(routeid)});

            if (row > 0) {
                status = true;
            }
        } catch (Exception e) {
            Log.d("eeeeeeeeeeeeeeeeeeeeeeee", e.getMessage().toString());
        }
        return status;
    }

    /**
     * Every stop row gets the routeId argument rather than a value from the Addroute. That shared
     * id is what selectFavoriteDetails and deleteFavoriteData later match on.
     */
    public boolean insertData(ArrayList<Addroute> searchdata, int routeId) {
        boolean flag = false;
        long row = 0;
        try {

            ContentValues cv = new ContentValues();

            for (int i = 0; i < searchdata.size(); i++) {
                cv.put(AddToFavoriteDB.ROUTEID, routeId);
                cv.put(AddToFavoriteDB.TCTYPE, searchdata.get(i).getType());
                cv.put(AddToFavoriteDB.TCADDRESS, searchdata.get(i).getAddress());
                cv.put(AddToFavoriteDB.TCLBLOCATION, searchdata.get(i).getLocation());
                cv.put(AddToFavoriteDB.TCSDTIME, searchdata.get(i).getSheduledTime());
                cv.put(AddToFavoriteDB.TCSDINTERVAL, searchdata.get(i).getInterval());

                try {
                    row = sqdb.insert("addfavorite", null, cv);
                } catch (Exception e) {
                    Log.e("Taggggggggggggg", "Dublicate valueeeeeeeeeeeeeeeee");
                }
                if (row > 0) {
                    flag = true;
                }
            }

        } catch (Exception e) {
            Log.e("IIIIIIIIIIIIIIIIIIIIIIIIII", "" + e.getMessage());
        }

        return flag;
    }

    //************get Favorite List************
    public ArrayList<String> selectData() {
        // Newest first by created. Each entry joins seven values with commas in favoritColumn
        // order, and a NULL column shows up as the text "null" through string concatenation. An
        // empty table gives an empty list, because the cursor is already after the last row.
        ArrayList<String> favodata = new ArrayList<String>();
        Cursor c = sqdb.query("Route", favoritColumn, null, null, null, null, "created desc");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            favodata.add(c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4) + "," + c.getString(5) + "," + c.getString(6));
            c.moveToNext();
        }
        c.close();
        return favodata;
    }

    /**
     * Matches addfavorite rows by the routeid text passed in, keeping the database order.
     */
    public ArrayList<Addroute> selectFavoriteDetails(String id) {
        ArrayList<Addroute> favodata = new ArrayList<Addroute>();
        Cursor c = sqdb.query("addfavorite", needupdatedetails, " routeid = ? ", new String[]{id}, null, null, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            try {
                Addroute route = new Addroute();
                route.setType(c.getString(0));
                route.setAddress(c.getString(1));
                route.setLocation(c.getString(2));
                route.setSheduledTime(c.getString(3));
                String interval = c.getString(4);
                // A null or empty interval is stored as "", so callers never receive null here.
                if (TextUtils.isEmpty(interval)) {

                    route.setInterval("");

                } else {

                    route.setInterval(interval);
                }
                favodata.add(route);
                c.moveToNext();
            } catch (Exception e) {
                Log.e("Error", e.toString());
            }
        }
        c.close();
        return favodata;
    }

    /**
     * Same reader as selectData, but ordered by sheduledTime ascending, and each entry has six
     * fields without userId.
     */
    public ArrayList<String> selectDataShortByTime() {
        ArrayList<String> favodata = new ArrayList<String>();
        Cursor c = sqdb.query("Route", favoritColumn, null, null, null, null, "sheduledTime asc");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            favodata.add(c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4) + "," + c.getString(5));
            c.moveToNext();
        }
        c.close();
        return favodata;
    }

    /**
     * Copies sixteen fields per bean into myfavoritedata. Both TCSDTIME and SHEDULEDTIME take
     * getSheduledTime, and routeId comes from each bean. The result follows the same
     * any-row-inserted rule as insertDataRoute.
     */
    public boolean insertFavoriteData(ArrayList<AddfavoriteBean> searchdata, int routeId) {

        boolean flag = false;
        long row = 0;
        try {
            ContentValues cv = new ContentValues();

            for (int i = 0; i < searchdata.size(); i++) {

                cv.put(AddToFavoriteDB.TCTYPE, searchdata.get(i).getType());
                cv.put(AddToFavoriteDB.TCADDRESS, searchdata.get(i).getAddress());
                cv.put(AddToFavoriteDB.TCLBLOCATION, searchdata.get(i).getLocation());
                cv.put(AddToFavoriteDB.TCSDTIME, searchdata.get(i).getSheduledTime());
                cv.put(AddToFavoriteDB.TCSDINTERVAL, searchdata.get(i).getSdinterval());
                cv.put(AddToFavoriteDB.ROUTEID, searchdata.get(i).getRouteId());
                cv.put(AddToFavoriteDB.ZIPCODE, searchdata.get(i).getZipcode());
                cv.put(AddToFavoriteDB.ROUTETYPE, searchdata.get(i).getRouteType());
                cv.put(AddToFavoriteDB.ROUTENUMBER, searchdata.get(i).getRouteNumber());
                cv.put(AddToFavoriteDB.USERID, searchdata.get(i).getUserId());
                cv.put(AddToFavoriteDB.CREATED, searchdata.get(i).getCreated());
                cv.put(AddToFavoriteDB.SHEDULEDTIME, searchdata.get(i).getSheduledTime());
                cv.put(AddToFavoriteDB.NEEDUPDATE, searchdata.get(i).getNeedUpdate());
                cv.put(AddToFavoriteDB.FAVORITE, searchdata.get(i).getFavorite());
                cv.put(AddToFavoriteDB.FIRSTNAME, searchdata.get(i).getFirstName());
                cv.put(AddToFavoriteDB.LASTNAME, searchdata.get(i).getLastName());

                try {
                    row = sqdb.insert("myfavoritedata", null, cv);
                } catch (Exception e) {
                    Log.e("Taggggggggggggg", "Dublicate valueeeeeeeeeeeeeeeee");
                }
                if (row > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            Log.e("IIIIIIIIIIIIIIIIIIIIIIIIII", "" + e.getMessage());
        }
        return flag;
    }

    /**
     * Deletes from Route and addfavorite; rows in myfavoritedata with this routeId are left in
     * place.
     */
    public boolean deleteFavoriteData(int routeId) {

        boolean flag = false;
        try {
            // The stops are deleted first. Only the Route delete count decides the result, so a
            // route with no stops still returns true.
            sqdb.delete("addfavorite", "routeId = ?", new String[]{String.valueOf(routeId)});
            int row = sqdb.delete("Route", "routeId = ?", new String[]{
                    String.valueOf(routeId)});

            if (row > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The Route row of this routeId as the routeDetail service answers it,
     * {"Route":{"Route":{...},"User":{...}}}: the columns carry the answer's key names, and
     * firstName and lastName go under User. Empty when no row matches.
     */
    public JSONObject selectRoute(String id) {
        JSONObject answer = new JSONObject();
        // A null projection selects every column, so a column added to Route appears in the JSON
        // without changes here.
        Cursor c = sqdb.query("Route", null, "routeId = ?", new String[]{id}, null, null, null);
        try {
            if (c.moveToFirst()) {
                JSONObject route = new JSONObject(), user = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String column = c.getColumnName(i);
                    boolean nameColumn = column.equals(AddToFavoriteDB.FIRSTNAME) || column.equals(AddToFavoriteDB.LASTNAME);
                    (nameColumn ? user : route).put(column, c.getString(i));
                }
                answer.put("Route", new JSONObject().put("Route", route).put("User", user));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        } finally {
            c.close();
        }
        return answer;
    }

    /**
     * Returns the created value of the first matching Route row. With no match, moveToFirst fails
     * and getString throws; the exception is swallowed, so the result stays "".
     */
    public String selectDate(String id) {
        String date = "";
        Cursor c = null;
        try {
            c = sqdb.query("Route", createdColumn, "routeid = ?", new String[]{id}, null, null, null);

            c.moveToFirst();
            date = c.getString(0);
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return date;
    }

}
