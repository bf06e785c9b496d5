/*
 * Turns an hours reply from the server into a GetHours bean: four rate and pay-period fields with
 * defaults, plus one Hours entry per day. prevNext rewrites each day's date, keeps its three time
 * strings (an empty one becomes "00:00"), converts them to minutes and adds those to running
 * totals held on the instance. Each entry therefore carries cumulative totals up to and including
 * its own day, formatted by formatHoursAndMinutes. A JSONException stops parsing and returns
 * whatever was filled so far.
 */
package com.net.mail.brand.webservicecconstant;

import android.text.TextUtils;
import android.util.Log;

import com.net.mail.brand.bean.GetHours;
import com.net.mail.brand.bean.Hour;
import com.net.mail.brand.bean.Hours;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrevNextResponse {

	private JSONObject jsonObject;
	Hour hour;
	/**
	 * Minutes parsed from the current day's times; each is reset to 0 after being added to its
	 * total.
	 */
	int overTime = 0;
	int regularTime = 0;
	int double_overtime = 0;
	int res;

	/**
	 * Running minute totals across entries; prevNext never resets them, so a reused instance
	 * continues from its earlier calls.
	 */
	int totalRT = 0;
	int totalDOT = 0;
	int totalOT = 0;

	public GetHours prevNext(String response) {
		GetHours getHours = new GetHours();
		try {
			jsonObject = new JSONObject(response);
			Log.i("GetHours", "response = " + response);
			// A non-numeric "response" throws NumberFormatException, which the JSONException
			// handler does not catch, so it leaves prevNext.
			int responseCode = Integer.valueOf(jsonObject.getString("response"));

			// -1 marks a reply with no hours: the else branch fills only the response and the four
			// rate fields.
			if (responseCode != -1) {
				getHours.setResponse(jsonObject.getString("response"));
				JSONArray array = jsonObject.getJSONArray("hours");
				int length = array.length();
				List<Hours> mList = new ArrayList<Hours>();
				mList.clear();

				// Each value falls back to a default when empty or the literal text "null", which
				// is what getString returns for a JSON null; e.g. regEng:null gives an RT rate of
				// "1.00". A missing key throws JSONException instead.
				if (!TextUtils.isEmpty(jsonObject.getString("regEng"))
						&& !"null".equals(jsonObject.getString("regEng"))) {
					getHours.setRtRate(jsonObject.getString("regEng"));
				} else {
					getHours.setRtRate("1.00");
				}
				if (!TextUtils.isEmpty(jsonObject.getString("ovtEng"))
						&& !"null".equals(jsonObject.getString("ovtEng"))) {
					getHours.setOtRate(jsonObject.getString("ovtEng"));

				} else {
					getHours.setOtRate("1.50");
				}

				if (!TextUtils.isEmpty(jsonObject.getString("miscEng"))
						&& !"null".equals(jsonObject.getString("miscEng"))) {
					getHours.setMiscRate(jsonObject.getString("miscEng"));
				} else {
					getHours.setMiscRate("3.00");
				}

				if (!TextUtils.isEmpty(jsonObject.getString("totalEng"))
						&& !"null".equals(jsonObject.getString("totalEng"))) {
					getHours.setCombined_payperiod_earning(jsonObject
							.getString("totalEng"));
				} else {
					getHours.setCombined_payperiod_earning("0");
				}

				for (int i = 0; i < length; i++) {
					JSONObject entry = array.getJSONObject(i);
					Hours hours = new Hours();

					JSONObject hourObject = entry.getJSONObject("Hour");
					hour = new Hour();

					hour.setDate(hourObject.getString("date"));
					try {
						// Reformats yyyy-MM-dd into MM/dd/yyyy; if parsing fails, the raw string
						// from the reply stays in place.
						Date date = new SimpleDateFormat("yyyy-MM-dd")
								.parse(hour.getDate());
						hour.setDate(new SimpleDateFormat("MM/dd/yyyy")
								.format(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					hour.setId(hourObject.getString("id"));
					if (!TextUtils.isEmpty(hourObject.getString("over_time"))) {
						hour.setOver_time(hourObject.getString("over_time"));
					} else {
						hour.setOver_time("00:00");
					}

					try {
						// getString never returns null here, so this check always passes; an empty
						// or malformed value throws ParseException and leaves overTime at 0, e.g.
						// "08:30" gives 8*60+30 = 510.
						if (hourObject.getString("over_time") != null) {
							Date date = new SimpleDateFormat("HH:mm")
									.parse(hourObject.getString("over_time"));
							int h = date.getHours();
							int m = date.getMinutes();
							overTime = h * 60 + m;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (!TextUtils
							.isEmpty(hourObject.getString("regular_time"))) {
						hour.setRegular_time(hourObject.getString("regular_time"));
					} else {
						hour.setRegular_time("00:00");
					}

					try {
						if (hourObject.getString("regular_time") != null) {
							Date date = new SimpleDateFormat("HH:mm")
									.parse(hourObject.getString("regular_time"));
							int h = date.getHours();
							int m = date.getMinutes();
							regularTime = h * 60 + m;

							Log.i("HH:mm", PrevNextResponse
									.formatHoursAndMinutes(regularTime));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(hourObject
							.getString("double_over_time"))) {
						hour.setDouble_overtime(hourObject
								.getString("double_over_time"));
					} else {
						hour.setDouble_overtime("00:00");
					}
					try {
						if (hourObject.getString("double_over_time") != null) {
							Date date = new SimpleDateFormat("HH:mm")
									.parse(hourObject
											.getString("double_over_time"));

							int h = date.getHours();
							int m = date.getMinutes();
							double_overtime = h * 60 + m;

							Log.i("HH:mm", PrevNextResponse
									.formatHoursAndMinutes(double_overtime));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					hour.setUserId(hourObject.getString("userId"));

					try {
						// Empty times were already replaced by "00:00", so each branch runs for
						// every entry; e.g. days of 08:00 and 07:30 regular time set total_rtime
						// to 8:00, then 15:30.
						if (!TextUtils.isEmpty(hour.getRegular_time())
								&& hour.getRegular_time() != null) {
							totalRT += regularTime;
							Log.i("regularTime", "" + totalRT);

							hour.setTotal_rtime(PrevNextResponse
									.formatHoursAndMinutes(totalRT));

							// Resetting keeps a day whose time fails to parse from adding the
							// previous day's minutes again.
							regularTime = 0;
						}
						if (!TextUtils.isEmpty(hour.getOver_time())
								&& hour.getOver_time() != null) {
							totalOT += overTime;
							Log.i("overTime", "" + totalOT);
							hour.setTotal_otime(PrevNextResponse
									.formatHoursAndMinutes(totalOT));

							overTime = 0;

						}

						if (!TextUtils.isEmpty(hour.getDouble_overtime())
								&& hour.getDouble_overtime() != null) {
							totalDOT += double_overtime;
							Log.i("doubleoverTime", "" + totalDOT);
							hour.setTotal_dotime(PrevNextResponse
									.formatHoursAndMinutes(totalDOT));
							double_overtime = 0;

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					hours.setHour(hour);
					mList.add(hours);
					// The same list is set after every entry, so the bean ends up holding all
					// entries; an empty "hours" array never sets it.
					getHours.setHours(mList);

				}

			} else {
				Log.i("GetHours", "No hours");

				getHours.setResponse(jsonObject.getString("response"));
				if (!TextUtils.isEmpty(jsonObject.getString("regEng"))
						&& !"null".equals(jsonObject.getString("regEng"))) {
					getHours.setRtRate(jsonObject.getString("regEng"));
				} else {
					getHours.setRtRate("1.00");
				}
				if (!TextUtils.isEmpty(jsonObject.getString("ovtEng"))
						&& !"null".equals(jsonObject.getString("ovtEng"))) {
					getHours.setOtRate(jsonObject.getString("ovtEng"));

				} else {
					getHours.setOtRate("1.50");
				}

				if (!TextUtils.isEmpty(jsonObject.getString("miscEng"))
						&& !"null".equals(jsonObject.getString("miscEng"))) {
					getHours.setMiscRate(jsonObject.getString("miscEng"));
				} else {
					getHours.setMiscRate("3.00");
				}

				if (!TextUtils.isEmpty(jsonObject.getString("totalEng"))
						&& !"null".equals(jsonObject.getString("totalEng"))) {
					getHours.setCombined_payperiod_earning(jsonObject
							.getString("totalEng"));
				} else {
					getHours.setCombined_payperiod_earning("0");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getHours;

	}

	/**
	 * Hours are left unpadded and may exceed 24, while minutes are padded to two digits: 65 gives
	 * "1:05", 1500 gives "25:00".
	 */
	public static String formatHoursAndMinutes(int totalMinutes) {
		String minutes = Integer.toString(totalMinutes % 60);
		minutes = minutes.length() == 1 ? "0" + minutes : minutes;

		return (totalMinutes / 60) + ":" + minutes;
	}

}
