/*
 * A stand-in for the app's web service, for tests and local runs. It serves the 14 paths under
 * /WebServicesv2/ on the JDK's com.sun.net.httpserver and keeps all its data in memory while it
 * runs (nothing is saved). It binds to the address that the host name "service.example" resolves
 * to (give the JVM -Djdk.net.hosts.file), on port 443 unless given another port, and speaks HTTPS
 * with the JVM's default key store (-Djavax.net.ssl.keyStore; the build makes target/service.example.p12).
 */
package com.net.mail.brand.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailCarrierServer implements HttpHandler {

	private static final String RUNNING = "mailcarrier.stub.port";
	// Pay period 1 starts on Saturday 2000-01-01; every period is 14 days (two Saturday-Friday weeks).
	// Dates are counted in days (LocalDate's epoch days).
	private static final long ANCHOR = day("2000-01-01");
	private static final Pattern TIME = Pattern
			.compile("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])?");

	private static HttpsServer server;

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>(); // by lower-case email
	private final Map<Integer, JSONObject> routes = new LinkedHashMap<Integer, JSONObject>();
	private final Map<String, List<Integer>> favorites = new HashMap<String, List<Integer>>(); // userId -> routeIds, oldest first
	private final Map<String, JSONObject> hours = new HashMap<String, JSONObject>(); // userId|date
	private final Map<String, String[]> rates = new HashMap<String, String[]>(); // userId|periodId, and userId alone for the latest
	private int lastUserId, lastRouteId, lastHourId;

	/** Starts the one server of this JVM on port 443; does nothing if it already runs. */
	public static void start() throws Exception {
		start(443);
	}

	/** Starts the one server of this JVM on the given port; does nothing if it already runs. */
	public static synchronized void start(int port) throws Exception {
		// A system property, not only the field, so that a copy of this class in another class
		// loader (Robolectric sandboxes) sees it too.
		if (server != null || System.getProperty(RUNNING) != null)
			return;
		server = HttpsServer.create(new InetSocketAddress(
				InetAddress.getByName("service.example"), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/WebServicesv2/", new MailCarrierServer());
		server.start();
		System.setProperty(RUNNING, "" + port);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
		System.out.println("Stand-in web service on " + server.getAddress());
		Thread.currentThread().join();
	}

	@Override
	public synchronized void handle(HttpExchange ex) {
		JSONObject out;
		int status = 200;
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			// The app's StringEntity sends ISO-8859-1.
			String body = new String(buf.toByteArray(), "ISO-8859-1").trim();
			JSONObject req = body.length() == 0 ? new JSONObject() : new JSONObject(body);
			String path = ex.getRequestURI().getPath();
			out = answer(path.substring(path.lastIndexOf('/') + 1), req);
			if (out == null) {
				status = 404;
				out = code(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = code(-1);
		}
		try {
			byte[] bytes = out.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(status, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	private JSONObject answer(String method, JSONObject q) throws Exception {
		if (method.equals("register"))
			return register(q);
		if (method.equals("login"))
			return login(q);
		if (method.equals("forgotpassword"))
			return forgotPassword(q);
		if (method.equals("changePassword"))
			return changePassword(q);
		if (method.equals("addRoute"))
			return addRoute(q);
		if (method.equals("searchRoutes"))
			return searchRoutes(q);
		if (method.equals("routeDetail"))
			return routeDetail(q);
		if (method.equals("addFavorite"))
			return addFavorite(q);
		if (method.equals("myFavorites"))
			return myFavorites(q);
		if (method.equals("deleteFavorite"))
			return deleteFavorite(q);
		if (method.equals("needUpdate"))
			return needUpdate(q);
		if (method.equals("addHours"))
			return addHours(q);
		if (method.equals("getPayPeriods"))
			return getPayPeriods(q);
		if (method.equals("getHours"))
			return getHours(q);
		return null;
	}

	// ---- users

	private JSONObject register(JSONObject q) throws Exception {
		String email = str(q, "emailId");
		if (empty(str(q, "firstName"), str(q, "lastName"), email, str(q, "password")))
			return code(0);
		if (users.containsKey(email.toLowerCase(Locale.US)))
			return code(-2);
		JSONObject u = new JSONObject();
		u.put("userId", ++lastUserId);
		u.put("firstName", str(q, "firstName"));
		u.put("lastName", str(q, "lastName"));
		u.put("emailId", email);
		u.put("password", str(q, "password"));
		users.put(email.toLowerCase(Locale.US), u);
		return code(1).put("userId", lastUserId);
	}

	private JSONObject login(JSONObject q) throws Exception {
		String email = str(q, "email");
		if (empty(email, str(q, "password")))
			return code(0);
		JSONObject u = users.get(email.toLowerCase(Locale.US));
		if (u == null)
			return code(-2);
		if (!u.getString("password").equals(str(q, "password")))
			return code(-1);
		return code(1).put("userId", u.getInt("userId")).put("email", u.getString("emailId"));
	}

	private JSONObject forgotPassword(JSONObject q) throws Exception {
		String email = str(q, "email");
		if (empty(email))
			return code(0);
		JSONObject u = users.get(email.toLowerCase(Locale.US));
		if (u == null)
			return code(-2);
		// No mail can be sent: the new password is printed instead.
		String password = UUID.randomUUID().toString().substring(0, 8);
		u.put("password", password);
		System.out.println("forgotpassword: new password for " + email + ": " + password);
		return code(1);
	}

	private JSONObject changePassword(JSONObject q) throws Exception {
		if (empty(str(q, "userId"), str(q, "oldPassword"), str(q, "newPassword")))
			return code(0);
		JSONObject u = user(str(q, "userId"));
		if (u == null)
			return code(-1);
		if (!u.getString("password").equals(str(q, "oldPassword")))
			return code(-2);
		u.put("password", str(q, "newPassword"));
		return code(1);
	}

	private JSONObject user(String userId) throws Exception {
		for (JSONObject u : users.values())
			if (u.getString("userId").equals(userId))
				return u;
		return null;
	}

	// ---- routes and favourites

	private JSONObject addRoute(JSONObject q) throws Exception {
		String userId = str(q, "userId");
		if (empty(str(q, "zipcode"), str(q, "routeNumber"), userId))
			return code(0);
		if (user(userId) == null)
			return code(-2);
		JSONObject r;
		String routeId = str(q, "routeId");
		if (routeId.length() == 0) {
			r = new JSONObject();
			r.put("routeId", ++lastRouteId);
			r.put("userId", Integer.parseInt(userId));
			r.put("created", now());
			routes.put(lastRouteId, r);
		} else {
			r = routes.get(Integer.valueOf(routeId));
			if (r == null)
				return code(-1);
		}
		for (String k : new String[] { "zipcode", "routeType", "routeNumber", "address", "location" })
			r.put(k, str(q, k));
		r.put("sheduledTime", str(q, "sheduledTime"));
		// dlType has one entry per row; the other lists leave out row 0.
		JSONArray type = strings(q.optJSONArray("dlType"), 0);
		r.put("dlType", type);
		for (String k : new String[] { "dlAddress", "dlLocation", "dlSheduledTime", "dlSheduledInterval" })
			r.put(k, strings(q.optJSONArray(k), type.length() - 1));
		r.put("needUpdate", 0);
		r.put("modified", now());
		return code(1).put("routeId", r.getInt("routeId"));
	}

	private JSONObject searchRoutes(JSONObject q) throws Exception {
		String zip = str(q, "zipcode"), type = str(q, "routeType"), number = routeNo(str(q, "routeNumber"));
		if (empty(zip, number))
			return code(0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : routes.values())
			if (r.getString("zipcode").equals(zip) && routeNo(r.getString("routeNumber")).equals(number)
					&& (type.length() == 0 || r.getString("routeType").equalsIgnoreCase(type)))
				found.add(r);
		sort(found, str(q, "sortBy"));
		List<Integer> fav = favorites.get(str(q, "userId"));
		JSONArray list = new JSONArray();
		for (JSONObject r : page(found, q)) {
			JSONObject route = route(r);
			route.put("favorite", fav != null && fav.contains(r.getInt("routeId")) ? 1 : 0);
			list.put(new JSONObject().put("Route", route).put("User", route.get("User")));
		}
		if (list.length() == 0)
			return code(-1);
		return code(1).put("Routes", list);
	}

	private JSONObject routeDetail(JSONObject q) throws Exception {
		if (empty(str(q, "routeId")))
			return code(0);
		JSONObject r = routes.get(Integer.valueOf(str(q, "routeId")));
		if (r == null)
			return code(-2);
		JSONObject route = route(r);
		return code(1).put("Route", new JSONObject().put("Route", route).put("User", route.get("User")));
	}

	private JSONObject addFavorite(JSONObject q) throws Exception {
		String userId = str(q, "userId"), routeId = str(q, "routeId");
		if (empty(userId, routeId))
			return code(0);
		Integer id = Integer.valueOf(routeId);
		if (!routes.containsKey(id))
			return code(-1);
		List<Integer> fav = favorites.get(userId);
		if (fav == null)
			favorites.put(userId, fav = new ArrayList<Integer>());
		if (!fav.contains(id))
			fav.add(id);
		return code(1);
	}

	private JSONObject myFavorites(JSONObject q) throws Exception {
		if (empty(str(q, "userId")))
			return code(0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<Integer> fav = favorites.get(str(q, "userId"));
		if (fav != null)
			for (int i = fav.size() - 1; i >= 0; i--)
				found.add(routes.get(fav.get(i)));
		// Newest favourite first, or by start time.
		if ("time".equals(str(q, "sortBy")))
			sort(found, "time");
		JSONArray list = new JSONArray();
		for (JSONObject r : page(found, q))
			list.put(new JSONObject().put("Route", route(r).put("favorite", 1)));
		return code(1).put("Routes", list);
	}

	private JSONObject deleteFavorite(JSONObject q) throws Exception {
		String userId = str(q, "userId"), routeId = str(q, "routeId");
		if (empty(userId, routeId))
			return code(0);
		// Only the favourite of the user sent is deleted (the app sends the route owner's id).
		List<Integer> fav = favorites.get(userId);
		if (fav != null)
			fav.remove(Integer.valueOf(routeId));
		return code(1);
	}

	private JSONObject needUpdate(JSONObject q) throws Exception {
		if (empty(str(q, "userId"), str(q, "routeId")))
			return code(0);
		JSONObject r = routes.get(Integer.valueOf(str(q, "routeId")));
		if (r == null)
			return code(-1);
		if (r.getInt("needUpdate") == 1)
			return code(-2);
		r.put("needUpdate", 1);
		return code(1);
	}

	/** A copy of the stored route with its owner's name as "User". */
	private JSONObject route(JSONObject r) throws Exception {
		JSONObject route = new JSONObject(r.toString());
		JSONObject u = user(r.getString("userId"));
		route.put("User", new JSONObject().put("userId", r.getInt("userId"))
				.put("firstName", u.getString("firstName")).put("lastName", u.getString("lastName")));
		return route;
	}

	private static void sort(List<JSONObject> list, final String sortBy) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = 0;
				if ("time".equals(sortBy))
					c = a.optString("sheduledTime").compareTo(b.optString("sheduledTime"));
				// Newest first; the id breaks ties within a second.
				return c != 0 ? c : b.optInt("routeId") - a.optInt("routeId");
			}
		});
	}

	private static List<JSONObject> page(List<JSONObject> list, JSONObject q) {
		int limit = number(str(q, "limit"), 10), page = number(str(q, "page"), 1);
		int from = Math.max(0, (page - 1) * limit);
		return list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()));
	}

	private static String routeNo(String number) {
		return number.replaceAll("\\s", "").toUpperCase(Locale.US);
	}

	private static JSONArray strings(JSONArray in, int length) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; in != null && i < in.length(); i++)
			out.put(in.isNull(i) ? "" : in.getString(i));
		while (out.length() < length)
			out.put("");
		return out;
	}

	// ---- hours and pay periods

	private JSONObject addHours(JSONObject q) throws Exception {
		String userId = str(q, "userId");
		JSONArray days = q.optJSONArray("hours");
		if (empty(userId) || days == null || days.length() == 0)
			return code(0);
		for (int i = 0; i < days.length(); i++) {
			JSONObject d = days.getJSONObject(i);
			String date = str(d, "date");
			day(date); // must be yyyy-MM-dd
			JSONObject h = hours.get(userId + "|" + date);
			if (h == null) {
				h = new JSONObject().put("id", "" + ++lastHourId).put("date", date).put("userId", userId);
				hours.put(userId + "|" + date, h);
			}
			h.put("regular_time", time24(str(d, "regular_time")));
			h.put("over_time", time24(str(d, "over_time")));
			h.put("double_over_time", time24(str(d, "double_over_time")));
		}
		String[] rate = { str(q, "rt_rate"), str(q, "ot_rate"), str(q, "misc_rate") };
		for (String s : rate)
			if (s.length() > 0)
				Double.parseDouble(s);
		if (!empty(rate[0]) || !empty(rate[1]) || !empty(rate[2])) {
			String key = userId + "|" + period(str(q, "payperiod_id"), str(days.getJSONObject(0), "date"));
			String[] old = rates.get(key);
			for (int i = 0; i < 3 && old != null; i++)
				if (rate[i].length() == 0)
					rate[i] = old[i];
			rates.put(key, rate);
			rates.put(userId, rate);
		}
		return code(1);
	}

	private JSONObject getHours(JSONObject q) throws Exception {
		String userId = str(q, "user_id"), start = str(q, "start_date"), end = str(q, "end_date");
		if (empty(userId, start, end))
			return code(0);
		long from = day(start), to = day(end);
		if (from > to) {
			long t = from;
			from = to;
			to = t;
		}
		int period = period(str(q, "periodId"), date(from));
		String[] rate = rates.get(userId + "|" + period);
		if (rate == null)
			rate = rates.get(userId);
		if (rate == null)
			rate = new String[] { "", "", "" };
		// Earnings of the whole pay period, at the default rates where none is stored.
		double total = 0;
		long first = ANCHOR + (period - 1) * 14L;
		for (int i = 0; i < 14; i++) {
			JSONObject h = hours.get(userId + "|" + date(first + i));
			if (h != null)
				total += hours(h.getString("regular_time")) * rate(rate[0], 1.00)
						+ hours(h.getString("over_time")) * rate(rate[1], 1.50)
						+ hours(h.getString("double_over_time")) * rate(rate[2], 3.00);
		}
		JSONArray list = new JSONArray();
		boolean any = false;
		for (long t = from; t <= to; t++) {
			JSONObject h = hours.get(userId + "|" + date(t));
			any |= h != null;
			if (h == null)
				h = new JSONObject().put("id", "").put("date", date(t)).put("regular_time", "00:00")
						.put("over_time", "00:00").put("double_over_time", "00:00").put("userId", userId);
			list.put(new JSONObject().put("Hour", h));
		}
		JSONObject out = code(any ? 1 : -1);
		if (any)
			out.put("hours", list);
		return out.put("regEng", rate[0]).put("ovtEng", rate[1]).put("miscEng", rate[2])
				.put("totalEng", String.format(Locale.US, "%.2f", total));
	}

	private JSONObject getPayPeriods(JSONObject q) throws Exception {
		int year = number(str(q, "year"), 0);
		if (year < 2000)
			return code(-1);
		JSONArray list = new JSONArray();
		// A period belongs to the year in which its second week ends.
		for (int i = 0, n = 0;; i++) {
			long from = ANCHOR + i * 14L;
			int y = LocalDate.ofEpochDay(from + 13).getYear();
			if (y < year)
				continue;
			if (y > year)
				break;
			JSONObject p = new JSONObject();
			p.put("id", "" + (i + 1));
			p.put("pay_period", String.format(Locale.US, "%02d", ++n));
			p.put("year", "" + year);
			p.put("week_one_from", date(from));
			p.put("week_one_to", date(from + 6));
			p.put("week_two_from", date(from + 7));
			p.put("week_two_to", date(from + 13));
			p.put("pay_date", date(from + 20));
			p.put("holidays", JSONObject.NULL);
			p.put("created", "2000-01-01 00:00:00");
			p.put("modified", "2000-01-01 00:00:00");
			list.put(new JSONObject().put("PayPeriod", p));
		}
		return code(1).put("payPeriods", list);
	}

	/** The pay period's id as sent, or else the id of the period holding the date. */
	private static int period(String id, String date) throws Exception {
		if (id.matches("\\d+"))
			return Integer.parseInt(id);
		return (int) ((day(date) - ANCHOR) / 14) + 1;
	}

	private static double hours(String hhmm) {
		String[] s = hhmm.split(":");
		return Integer.parseInt(s[0]) + Integer.parseInt(s[1]) / 60.0;
	}

	private static double rate(String rate, double fallback) {
		return rate.length() == 0 ? fallback : Double.parseDouble(rate);
	}

	// ---- helpers

	private static JSONObject code(int response) {
		try {
			return new JSONObject().put("response", response);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String str(JSONObject o, String key) {
		return o.isNull(key) ? "" : o.optString(key).trim();
	}

	private static boolean empty(String... values) {
		for (String v : values)
			if (v.length() == 0)
				return true;
		return false;
	}

	private static int number(String s, int fallback) {
		return s.matches("\\d+") ? Integer.parseInt(s) : fallback;
	}

	/** "HH:mm" from "H:mm", "HH:mm:ss" or "hh:mm a"; "" and anything else give "00:00". */
	private static String time24(String s) {
		Matcher m = TIME.matcher(s);
		if (!m.matches())
			return "00:00";
		int h = Integer.parseInt(m.group(1)) % 24, min = Integer.parseInt(m.group(2));
		if (m.group(3) != null)
			h = h % 12 + (m.group(3).equalsIgnoreCase("pm") ? 12 : 0);
		return String.format(Locale.US, "%02d:%02d", h, min);
	}

	private static long day(String date) {
		return LocalDate.parse(date).toEpochDay();
	}

	private static String date(long day) {
		return LocalDate.ofEpochDay(day).toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
