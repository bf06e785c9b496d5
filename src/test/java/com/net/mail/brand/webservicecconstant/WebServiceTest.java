package com.net.mail.brand.webservicecconstant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.GetFavoriteBean;
import com.net.mail.brand.bean.GetHours;
import com.net.mail.brand.bean.Hour;
import com.net.mail.brand.bean.Registration;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.bean.SearchResultBean;
import com.net.mail.brand.mailcarrier.AddFavorite;
import com.net.mail.brand.mailcarrier.LogHours;
import com.net.mail.brand.mailcarrier.LogHoursParser;
import com.net.mail.brand.mailcarrier.TestSupport;
import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.util.ResponseListener;
import com.net.mail.brand.util.TinyDB;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.WebservicePostJsonAsyn;

import java.time.LocalDate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web service: the app's request classes against the stand-in server. */
@RunWith(AppRunner.class)
public class WebServiceTest {

	/** A route of three rows, posted as AddRouteDetailsNew posts a new one. */
	private static JSONObject addRoute(String userId, String zip) throws Exception {
		// Left empty; the reply carries the routeId that the later requests use.
		Addroute route = new Addroute();
		route.setRouteId("");
		route.setZipcode(zip);
		route.setRouteType("city");
		route.setRouteNumber("C12");
		route.setAddress("");
		route.setLocation("Post office");
		route.setSheduledTime("07:30");
		// Three delivery types but two addresses, locations, times and intervals; the detail test
		// reads dlType at index 2 and the other arrays at index 1, as sent.
		route.setDltype(new String[] { "Hot Case", "Depart to Route", "Last Delivery" });
		route.setDlAddress(new String[] { "", "1 Main St" });
		route.setDlLocation(new String[] { "", "" });
		route.setDlSheduledTime(new String[] { "07:45 AM", "08:10 AM" });
		route.setDlSheduledInterval(new String[] { "00:15", "00:25" });
		route.setUserId(userId);
		// Returns the parsed reply so callers can check its status and take the new routeId.
		return new JSONObject(AddRouteParser.POST(WebserviceConfig.ADD_ROUTE_DETAILS, route));
	}

	@Test
	public void registeringATakenEmailGivesMinus2() throws Exception {
		TestSupport.register("ws-twice@example.org", "secret1");
		Registration again = new Registration();
		again.setFirstName("Sam");
		again.setLastName("Other");
		again.setEmailId("ws-twice@example.org");
		again.setPassword("secret2");
		// Same email with other names and password: the server refuses it with -2.
		assertEquals(-2, GetStatusCode.getStatusCode(BaseParser.POST(WebserviceConfig.METHOD_REGISTRATION, again)));
	}

	@Test
	public void addedRouteIsFoundAndRead() throws Exception {
		String userId = TestSupport.register("ws-route@example.org", "secret1");
		JSONObject added = addRoute(userId, "73001");
		assertEquals(1, GetStatusCode.getStatusCode(added.toString()));

		SearchResultBean search = new SearchResultBean();
		search.setUserid(userId);
		search.setZipcode("73001");
		search.setRoutetype("city");
		search.setRoutenumber("C12");
		search.setLimit("10");
		search.setPage("1");
		search.setSortby("date");
		JSONObject found = new JSONObject(SearchRouteParser.POST(WebserviceConfig.SEARCH_ROUTES, search));
		// Searching on user, zip, type and number finds exactly this route; a new route is neither
		// flagged for update nor a favourite.
		assertEquals(1, found.getJSONArray("Routes").length());
		JSONObject item = found.getJSONArray("Routes").getJSONObject(0);
		assertEquals(added.getString("routeId"), item.getJSONObject("Route").getString("routeId"));
		assertEquals("0", item.getJSONObject("Route").getString("needUpdate"));
		assertEquals("0", item.getJSONObject("Route").getString("favorite"));
		assertEquals(userId, item.getJSONObject("User").getString("userId"));
		// The same search with a zip no route has gives status -1.
		search.setZipcode("73009");
		assertEquals(-1, GetStatusCode.getStatusCode(SearchRouteParser.POST(WebserviceConfig.SEARCH_ROUTES, search)));

		SearchListData asked = new SearchListData();
		asked.setRouteId(added.getString("routeId"));
		// The detail reply nests a Route object holding Route and User, so fields are read two
		// levels down.
		JSONObject detail = new JSONObject(NeedUpdateParser.POST(WebserviceConfig.ROUTEDETAILS, asked)).getJSONObject("Route");
		JSONObject route = detail.getJSONObject("Route");
		assertEquals("C12", route.getString("routeNumber"));
		assertEquals("Post office", route.getString("location"));
		// Arrays come back in the order posted: index 2 of dlType is the third type, index 1 of
		// the others the second stop.
		assertEquals("Last Delivery", route.getJSONArray("dlType").getString(2));
		assertEquals("1 Main St", route.getJSONArray("dlAddress").getString(1));
		assertEquals("08:10 AM", route.getJSONArray("dlSheduledTime").getString(1));
		assertEquals("00:25", route.getJSONArray("dlSheduledInterval").getString(1));
		// User is the route's owner, with the first name TestSupport.register gives.
		assertEquals("Pat", detail.getJSONObject("User").getString("firstName"));
	}

	@Test
	public void favouriteIsReadBack() throws Exception {
		String owner = TestSupport.register("ws-owner@example.org", "secret1");
		String routeId = addRoute(owner, "73002").getString("routeId");
		// A second user, not the owner, marks the route as a favourite.
		String fan = TestSupport.register("ws-fan@example.org", "secret1");
		AddfavoriteBean favourite = new AddfavoriteBean();
		favourite.setUserid(fan);
		favourite.setRouteid(routeId);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// AddFavorite is started with execute() and reports only by toast, so the test waits for
		// the success toast instead of reading a return value.
		new AddFavorite(activity, favourite, WebserviceConfig.ADDFAVORITE).execute();
		TestSupport.waitFor(() -> "Route added to favorites.".equals(ShadowToast.getTextOfLatestToast()));

		GetFavoriteBean get = new GetFavoriteBean();
		get.setUserId(fan);
		get.setLimit("10");
		get.setPage("1");
		get.setSortBy("date");
		JSONArray routes = new JSONObject(GetFavoriteData.POST(WebserviceConfig.MYFAVORITES, get)).getJSONArray("Routes");
		assertEquals(1, routes.length());
		JSONObject route = routes.getJSONObject(0).getJSONObject("Route");
		assertEquals(routeId, route.getString("routeId"));
		// The favourite lists the route with its owner's userId and owner's details, not the
		// fan's.
		assertEquals(owner, route.getString("userId"));
		assertEquals("Carrier", route.getJSONObject("User").getString("lastName"));
		assertEquals("07:45 AM", route.getJSONArray("dlSheduledTime").getString(0));
	}

	@Test
	public void loggedWeekComesBackWithRatesAndEarnings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// signIn, unlike register, also stores the user id and email in the shared preferences as
		// a login would.
		String userId = TestSupport.signIn("ws-hours@example.org");
		// As LogHoursActivity leaves them before saving week 1 of pay period 679 (2025-12-27 to 2026-01-09).
		TinyDB tinydb = new TinyDB(context);
		tinydb.putString("payperiod_id", "679");
		tinydb.putString("weekId", "1");
		tinydb.putString("rt_rate", "20.00");
		tinydb.putString("ot_rate", "30.00");
		tinydb.putString("misc_rate", "40.00");
		ArrayList<LogHours> week = new ArrayList<LogHours>();
		// Seven days from 2025-12-27: regular 08:00 on the first five and empty on the last two,
		// overtime 01:30 only on the first day, double overtime 00:30 only on the second.
		for (int i = 0; i < 7; i++) {
			LogHours day = new LogHours();
			day.setId(0);
			day.setDate(LocalDate.of(2025, 12, 27).plusDays(i).toString());
			day.setRT(i < 5 ? "08:00" : "");
			day.setOT(i == 0 ? "01:30" : "00:00");
			day.setDOT(i == 1 ? "00:30" : "");
			week.add(day);
		}
		// The whole week goes in one request; status 1 means it was stored.
		assertEquals(1, GetStatusCode.getStatusCode(new LogHoursParser(context).POST(WebserviceConfig.LOGHOURS, week)));

		Bundle bundle = new Bundle();
		bundle.putString("start_date", "2025-12-27");
		bundle.putString("end_date", "2026-01-02");
		bundle.putString("periodId", "679");
		bundle.putString("weekId", "1");
		// The user id goes in as an int, parsed from register's string id.
		bundle.putInt("user_id", Integer.parseInt(userId));
		GetHours hours = new PrevNextResponse().prevNext(PrevNextParser.POST(WebserviceConfig.GETHOURS, bundle));
		assertEquals("1", hours.getResponse());
		assertEquals("20.00", hours.getRtRate());
		assertEquals("30.00", hours.getOtRate());
		assertEquals("40.00", hours.getMiscRate());
		// 865.00 follows from the rates: 40 regular hours at 20.00 is 800, 1.5 overtime hours at
		// 30.00 is 45, 0.5 double overtime hours at 40.00 is 20.
		assertEquals("865.00", hours.getCombined_payperiod_earning());
		assertEquals(7, hours.getHours().size());
		assertEquals("12/27/2025", hours.getHours().get(0).getHour().getDate());
		// Each day keeps its raw over_time as posted, 01:30, while the running totals drop the
		// leading zero.
		assertEquals("01:30", hours.getHours().get(0).getHour().getOver_time());
		Hour last = hours.getHours().get(6).getHour();
		assertEquals("01/02/2026", last.getDate());
		// The seventh day's totals cover the whole week: 5 × 08:00 = 40:00 regular, plus the
		// single 1:30 overtime and 0:30 double overtime.
		assertEquals("40:00", last.getTotal_rtime());
		assertEquals("1:30", last.getTotal_otime());
		assertEquals("0:30", last.getTotal_dotime());

		// Week 2 holds nothing yet: -1, still with the period's rates and earnings.
		bundle.putString("start_date", "2026-01-03");
		bundle.putString("end_date", "2026-01-09");
		bundle.putString("weekId", "2");
		GetHours empty = new PrevNextResponse().prevNext(PrevNextParser.POST(WebserviceConfig.GETHOURS, bundle));
		assertEquals("-1", empty.getResponse());
		assertEquals("30.00", empty.getOtRate());
		assertEquals("865.00", empty.getCombined_payperiod_earning());
	}

	@Test
	public void payPeriodsOfAYear() throws Exception {
		TestSupport.register("ws-periods@example.org", "secret1");
		final String[] reply = new String[1];
		// Unlike the parsers this request is asynchronous: the listener fills the one-slot array
		// with the reply, or with error on failure, and waitFor polls until it is set.
		new WebservicePostJsonAsyn(RuntimeEnvironment.getApplication(), new ResponseListener() {
			public void response(String strresponse, String via) {
				reply[0] = strresponse;
			}

			public void onError() {
				reply[0] = "error";
			}
		}, WebserviceConfig.GETPAYPERIOD, new JSONObject().put("year", "2026"), false, "").execute();
		TestSupport.waitFor(() -> reply[0] != null);

		// Read as PayPeriodActivity reads it.
		JSONObject answer = new JSONObject(reply[0]);
		assertEquals("1", answer.getString("response"));
		JSONArray periods = answer.getJSONArray("payPeriods");
		// The year holds 26 periods; the first, id 679, spans 2025-12-27 to 2026-01-09 in two
		// seven-day weeks and is paid a week after it ends, on 2026-01-16.
		assertEquals(26, periods.length());
		JSONObject first = periods.getJSONObject(0).getJSONObject("PayPeriod");
		assertEquals("679", first.getString("id"));
		assertEquals("01", first.getString("pay_period"));
		assertEquals("2026", first.getString("year"));
		assertEquals("12/27/2025", Utility.formatDate(first.getString("week_one_from")));
		assertEquals("01/02/2026", Utility.formatDate(first.getString("week_one_to")));
		assertEquals("01/03/2026", Utility.formatDate(first.getString("week_two_from")));
		assertEquals("01/09/2026", Utility.formatDate(first.getString("week_two_to")));
		assertEquals("01/16/2026", Utility.formatDate(first.getString("pay_date")));
		// A period without holidays reads back as the text null.
		assertEquals("null", first.getString("holidays"));
		JSONObject last = periods.getJSONObject(25).getJSONObject("PayPeriod");
		assertEquals("26", last.getString("pay_period"));
		assertEquals("12/25/2026", Utility.formatDate(last.getString("week_two_to")));
	}

	@Test
	public void failedRequestsGiveEmptyText() {
		// A host that can't be reached: each parser answers with an empty string instead of
		// throwing, whatever bean it is given.
		String url = "https://unknown.example/WebServicesv2/register";
		assertEquals("", AddRouteParser.POST(url, new Addroute()));
		assertEquals("", BaseParser.POST(url, new Registration()));
		assertEquals("", SearchRouteParser.POST(url, new SearchResultBean()));
		assertEquals("", NeedUpdateParser.POST(url, new SearchListData()));
		assertEquals("", GetFavoriteData.POST(url, new GetFavoriteBean()));
		assertEquals("", PrevNextParser.POST(url, new Bundle()));
		assertEquals("", new LogHoursParser(RuntimeEnvironment.getApplication()).POST(url, new ArrayList<LogHours>()));
	}
}
