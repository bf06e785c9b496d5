package com.net.mail.brand.mailcarrier;

import android.content.Context;

import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.TinyDB;
import com.net.mail.brand.webservicecconstant.AddRouteParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the addHours request: the user id from the preferences, the pay period id, week id and
 * rates that LogHoursActivity leaves in TinyDB, and one entry per day. Returns the reply text, or
 * "" on any failure, never null.
 */
public class LogHoursParser {

	Context context;

	public LogHoursParser(Context context) {
		this.context = context;
	}

	public String POST(String url, ArrayList<LogHours> logHours) {

		String result = "";

		try {
			JSONObject jsonObject = new JSONObject();
			TinyDB tinydb = new TinyDB(context);
			jsonObject.accumulate("userId",
					new MailCarrierSharedPrefrence(context).getUserId());
			jsonObject.accumulate("payperiod_id", tinydb.getString("payperiod_id"));
			jsonObject.accumulate("weekId", tinydb.getString("weekId"));
			jsonObject.accumulate("rt_rate", tinydb.getString("rt_rate"));
			jsonObject.accumulate("ot_rate", tinydb.getString("ot_rate"));
			jsonObject.accumulate("misc_rate", tinydb.getString("misc_rate"));

			JSONArray hours = new JSONArray();
			for (int i = 0; i < logHours.size(); i++) {
				JSONObject hour = new JSONObject();
				hour.put("id", logHours.get(i).getId());
				hour.put("date", logHours.get(i).getDate());
				hour.put("regular_time", logHours.get(i).getRT());
				hour.put("over_time", logHours.get(i).getOT());
				hour.put("double_over_time", logHours.get(i).getDOT());
				hours.put(hour);
			}
			jsonObject.accumulate("hours", hours);

			result = AddRouteParser.postJson(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
