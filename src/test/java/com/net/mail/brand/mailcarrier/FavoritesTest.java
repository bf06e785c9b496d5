/*
 * Robolectric tests drive the route screen (NeedUpdateNew) and the home screen (HomeActivity) to
 * check favourites end to end. Each test signs in, then creates routes by posting straight to the
 * web service through addRoute. It marks them as favourites through favourite(), which opens a
 * route online and taps its star. Results are checked in two places: the local FavoriteConnection
 * store, read offline through offline() or the favourites list, and the server list from
 * serverFavourites. network() swaps the shadowed active network and returns the previous one, so a
 * test can go offline and later restore the same connection.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.GetFavoriteBean;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.GetFavoriteData;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: favourites added and removed, listed, opened offline and acted on, removed from the list, restored at start. */
@RunWith(AppRunner.class)
public class FavoritesTest {

	@Test
	public void addAndRemoveOnTheRouteScreen() throws Exception {
		String user = TestSupport.signIn("fav-add@example.org");
		String id = addRoute(user, "81001", "06:00", "1 Elm", "2 Oak");
		NeedUpdateNew route = favourite(id);
		// Opened with the offline extra, the screen's lines can only come from the copy stored on
		// the phone when the route was favourited.
		assertEquals("[1 Elm, 2 Oak]", lines(offline(id)).toString());
		assertTrue(serverFavourites(user).contains(id));

		// On a route that is already a favourite, the star asks for confirmation before removing
		// it.
		route.findViewById(R.id.txtaddtofavorote).performClick();
		assertEquals(route.getString(R.string.msgfavorite), TestSupport.waitForAlert());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Route removed from favorites.");
		// Removal empties the local store as well as the server list checked next; the screen
		// serves as the Context.
		assertTrue(new FavoriteConnection(route).selectData().isEmpty());
		assertFalse(serverFavourites(user).contains(id));

		// Added again, the route has its lines once.
		ShadowToast.reset();
		// Unlike removal, adding shows no confirmation dialog; the toast appears straight away.
		route.findViewById(R.id.txtaddtofavorote).performClick();
		waitForToast("Route added to favorites.");
		assertEquals("[1 Elm, 2 Oak]", lines(offline(id)).toString());
	}

	@Test
	public void listOfflineNewestFirstAndByTime() throws Exception {
		String user = TestSupport.signIn("fav-list@example.org");
		// Starts offline and keeps the current connection so it can be restored below.
		NetworkInfo online = network(null);
		HomeActivity home = openFavourites();
		// With no favourites stored, the empty-state view is what shows.
		assertTrue(home.findViewById(R.id.noresultfound).isShown());
		network(online);

		String early = addRoute(user, "81002", "06:15", "3 Ash");
		favourite(early);
		Thread.sleep(1100); // the list orders by the routes' created time, in seconds
		String late = addRoute(user, "81003", "09:30", "4 Fir");
		favourite(late);
		// Offline again, so the two rows below must come from the local store.
		network(null);
		home = openFavourites();
		assertFalse(home.findViewById(R.id.noresultfound).isShown());
		List<String> rows = rows(home);
		assertEquals(2, rows.size());
		// By default the later-created route comes first; a start time of 09:30 is shown in
		// 12-hour form as 09:30 AM.
		assertTrue(rows.get(0), rows.get(0).endsWith("Start Time: 09:30 AM"));
		assertTrue(rows.get(1), rows.get(1).endsWith("Start Time: 06:15 AM"));

		((Spinner) home.findViewById(R.id.spinerShortBy)).setSelection(1);
		// The spinner's second entry reorders the same two rows by start time, earliest first.
		rows = rows(home);
		assertTrue(rows.get(0), rows.get(0).endsWith("Start Time: 06:15 AM"));
		assertTrue(rows.get(1), rows.get(1).endsWith("Start Time: 09:30 AM"));
	}

	@Test
	public void openFavouriteOffline() throws Exception {
		String user = TestSupport.signIn("fav-open@example.org");
		String id = addRoute(user, "81004", "07:00", "5 Elm", "6 Yew", "7 Box");
		favourite(id);
		NetworkInfo online = network(null);
		HomeActivity home = openFavourites();
		// addRoute sets each route number to "C" plus the zip, so this finds the row for zip
		// 81004.
		row(home, "C81004").performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(NeedUpdateNew.class.getName(), open.getComponent().getClassName());
		// Opening a row from the offline list passes the offline flag to the route screen.
		assertTrue(open.getBooleanExtra("offline", false));
		NeedUpdateNew route = Robolectric.buildActivity(NeedUpdateNew.class, open).setup().get();
		assertEquals("[5 Elm, 6 Yew, 7 Box]", lines(route).toString());

		// Online again, "Tap here" and the star act on that route.
		network(online);
		// With the network back, the positive answer to "Tap here" opens the full edit screen for
		// that route.
		route.findViewById(R.id.txtneedtoupdatetaphere).performClick();
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		Intent edit = shadowOf(route).getNextStartedActivity();
		assertEquals(NeedToUpdateAllField.class.getName(), edit.getComponent().getClassName());
		// The route number, zip and type "Park" come back exactly as addRoute posted them.
		assertEquals(id + " C81004 81004 Park", edit.getStringExtra("routeId") + " " + edit.getStringExtra("routeno")
				+ " " + edit.getStringExtra("zipcode") + " " + edit.getStringExtra("routeType"));

		// A fresh screen is built from the same offline intent for each path, so the earlier
		// dialogs and started activity don't carry over.
		route = Robolectric.buildActivity(NeedUpdateNew.class, open).setup().get();
		route.findViewById(R.id.txtneedtoupdatetaphere).performClick();
		TestSupport.waitForAlert();
		// Declining the first alert leads to a second one; accepting that one marks the route as
		// needing an update.
		TestSupport.clickAlert(AlertDialog.BUTTON_NEGATIVE);
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Route successfully added as need to update.", TestSupport.waitForAlert());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);

		route = Robolectric.buildActivity(NeedUpdateNew.class, open).setup().get();
		// The star on a favourite opened offline still removes it both locally and on the server.
		route.findViewById(R.id.txtaddtofavorote).performClick();
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Route removed from favorites.");
		assertTrue(new FavoriteConnection(route).selectData().isEmpty());
		assertFalse(serverFavourites(user).contains(id));
	}

	@Test
	public void removeFromTheList() throws Exception {
		String user = TestSupport.signIn("fav-remove@example.org");
		String kept = addRoute(user, "81005", "13:45", "8 Elm");
		favourite(kept);
		String gone = addRoute(user, "81006", "05:00", "9 Oak");
		favourite(gone);
		// An older favourite kept with no start time and no user id.
		SearchListData old = new SearchListData();
		old.setRouteId("99");
		old.setRouteNumber("C99");
		old.setFirstName("Ann");
		old.setCreated("2000-01-01 08:00:00");
		// An empty start time and an empty user id mimic a record that lacks both fields.
		old.setSheduledTime("");
		old.setUserId("");
		ArrayList<SearchListData> stored = new ArrayList<SearchListData>();
		stored.add(old);
		// Written straight into the local store through the application context; the call returns
		// true when the insert succeeds.
		assertTrue(new FavoriteConnection(RuntimeEnvironment.getApplication()).insertDataRoute(stored));
		HomeActivity home = openFavourites();
		// The list shows the two favourites plus the record inserted directly.
		assertEquals(3, rows(home).size());

		// The favourite icon inside a row removes that route after the same confirmation as the
		// star.
		row(home, "C81006").findViewById(R.id.img_search_list_add_favourite).performClick();
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Route removed from favorites.");
		List<String> rows = rows(home);
		assertEquals(2, rows.size());
		// 13:45 is shown in 12-hour form as 01:45 PM.
		assertTrue(rows.get(0), rows.get(0).endsWith("Start Time: 01:45 PM"));
		// The older record is listed by its number and first name, and its empty start time leaves
		// the label with nothing after it.
		assertTrue(rows.get(1), rows.get(1).startsWith("C99 by Ann") && rows.get(1).endsWith("Start Time: "));
		// Only the removed route leaves the server list; the other one stays.
		assertFalse(serverFavourites(user).contains(gone));
		assertTrue(serverFavourites(user).contains(kept));
	}

	@Test
	public void restoreAtStart() throws Exception {
		String user = TestSupport.signIn("fav-restore@example.org");
		String first = addRoute(user, "81007", "06:00", "10 Elm", "11 Oak");
		favourite(first);
		String second = addRoute(user, "81008", "07:00", "12 Ash", "13 Fir", "14 Yew");
		favourite(second);
		// A new install: nothing stored on the phone.
		RuntimeEnvironment.getApplication().deleteDatabase("addtofavorite.db");

		// The favoriteflag extra set to true makes the home screen fetch the user's favourites at
		// start, which is what refills the deleted database.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("favoriteflag", true);
		Robolectric.buildActivity(HomeActivity.class, start).setup();
		// The latest dialog is taken as the loading dialog, and the test waits for it to close
		// before going offline.
		final Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !loading.isShowing());
		// Offline, the rows and lines below can only come from what the start-up load stored.
		network(null);
		HomeActivity home = openFavourites();
		assertEquals(2, rows(home).size());
		assertEquals("[10 Elm, 11 Oak]", lines(offline(first)).toString());
		assertEquals("[12 Ash, 13 Fir, 14 Yew]", lines(offline(second)).toString());
	}

	@Test
	public void starOnARouteThatDidNotLoad() throws Exception {
		TestSupport.signIn("fav-missing@example.org");
		// An id that addRoute never produced, so the screen has no route to load.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NeedUpdateNew.class).putExtra("routeId", "999999");
		NeedUpdateNew route = Robolectric.buildActivity(NeedUpdateNew.class, it).setup().get();
		final Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !loading.isShowing());
		// Cleared so that only a toast raised by the tap can satisfy the wait.
		ShadowToast.reset();
		route.findViewById(R.id.txtaddtofavorote).performClick();
		waitForToast("Error");
		// A failed add leaves the screen's favoriteflag field false and stores nothing locally.
		assertFalse(route.favoriteflag);
		assertTrue(new FavoriteConnection(route).selectData().isEmpty());
	}

	/** Adds a route on the stand-in as AddRouteDetailsNew does: row 0 in the single fields, the rest in lists. */
	private static String addRoute(String user, String zip, String start, String... addresses) throws Exception {
		int n = addresses.length;
		// The list fields hold n - 1 entries, one for each address after the first, so at least
		// one address is needed; with none, n - 1 is negative and the array creation throws.
		String[] types = new String[n], rest = new String[n - 1], times = new String[n - 1], none = new String[n - 1];
		for (int i = 0; i < n; i++) {
			types[i] = i == 0 ? "Start" : "Scan";
			if (i > 0) {
				rest[i - 1] = addresses[i];
				// Each later line gets its own time; for example, i = 1 and i = 2 give 11:01 AM
				// and 11:02 AM.
				times[i - 1] = "11:0" + i + " AM";
				none[i - 1] = "";
			}
		}
		Addroute route = new Addroute();
		// Sent with an empty id; the id the route gets is read from the reply's routeId field and
		// returned.
		route.setRouteId("");
		route.setZipcode(zip);
		route.setRouteType("Park");
		route.setRouteNumber("C" + zip);
		route.setAddress(addresses[0]);
		route.setLocation("");
		route.setSheduledTime(start);
		route.setDltype(types);
		route.setDlAddress(rest);
		route.setDlLocation(none);
		route.setDlSheduledTime(times);
		route.setDlSheduledInterval(none);
		route.setUserId(user);
		return new JSONObject(AddRouteParser.POST(WebserviceConfig.ADD_ROUTE_DETAILS, route)).getString("routeId");
	}

	/** Opens the route online and taps its favourite button. */
	private static NeedUpdateNew favourite(String id) throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NeedUpdateNew.class).putExtra("routeId", id);
		NeedUpdateNew route = Robolectric.buildActivity(NeedUpdateNew.class, it).setup().get();
		final ListView list = (ListView) route.findViewById(R.id.needtoUpdateList);
		// Waits until the list adapter is set, meaning the route has loaded;
		// starOnARouteThatDidNotLoad shows that a tap with no loaded route gives an Error toast
		// instead.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		ShadowToast.reset();
		route.findViewById(R.id.txtaddtofavorote).performClick();
		waitForToast("Route added to favorites.");
		return route;
	}

	private static NeedUpdateNew offline(String id) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NeedUpdateNew.class)
				.putExtra("routeId", id).putExtra("offline", true).putExtra("favoriteflage", 1);
		// No wait is needed here, unlike favourite(), because the offline data is read locally.
		return Robolectric.buildActivity(NeedUpdateNew.class, it).setup().get();
	}

	/** The delivery lines' addresses shown on the route screen. */
	private static List<String> lines(NeedUpdateNew route) {
		ListView list = (ListView) route.findViewById(R.id.needtoUpdateList);
		List<String> out = new ArrayList<String>();
		// Each row view is built through the adapter with no recycled view, so every line is read,
		// not only the ones laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((EditText) list.getAdapter().getView(i, null, list).findViewById(R.id.edtAddressRow)).getText().toString());
		return out;
	}

	/** Starts the home screen and opens the favourites through the menu. */
	private static HomeActivity openFavourites() throws Exception {
		// favoriteflag set to false skips the start-up favourites load that restoreAtStart relies
		// on.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("favoriteflag", false);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, it).setup().get();
		home.findViewById(R.id.btn_menu).performClick();
		home.findViewById(R.id.menu_favorites).performClick();
		// The favourites screen is loaded as a fragment into content_frame, possibly later than
		// the click returns.
		TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyFavoritesFragment);
		shadowOf(Looper.getMainLooper()).idle();
		// Picking an entry closes the menu, so its item is no longer shown.
		assertFalse(home.findViewById(R.id.menu_favorites).isShown());
		return home;
	}

	/** The shown row of the route with this number. */
	private static View row(HomeActivity home, String number) {
		ListView list = (ListView) home.findViewById(R.id.serchresultfavorites);
		// Child i of the list matches entry i of rows(), which idles the looper on each call;
		// matching on number plus " by" keeps a number from matching a longer one that starts the
		// same way.
		for (int i = 0; i < rows(home).size(); i++)
			if (rows(home).get(i).startsWith(number + " by"))
				return list.getChildAt(i);
		// Fails the test when no laid-out row carries that number.
		throw new AssertionError(number + " not listed");
	}

	/** The rows the list shows. */
	private static List<String> rows(HomeActivity home) {
		// Idles the main looper first so pending list updates are laid out before the children are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.serchresultfavorites);
		List<String> out = new ArrayList<String>();
		// Reads only laid-out children, so rows scrolled out of view are not returned.
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_search_list_title)).getText().toString());
		return out;
	}

	private static List<String> serverFavourites(String user) throws Exception {
		GetFavoriteBean bean = new GetFavoriteBean();
		bean.setUserId(user);
		// Asks for the first page of 10, sorted by date; a user with more favourites would have
		// some left off, which these tests never reach.
		bean.setLimit("10");
		bean.setPage("1");
		bean.setSortBy("date");
		String reply = GetFavoriteData.POST(WebserviceConfig.MYFAVORITES, bean);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < new JSONObject(reply).getJSONArray("Routes").length(); i++)
			ids.add(new JSONObject(reply).getJSONArray("Routes").getJSONObject(i).getJSONObject("Route").getString("routeId"));
		return ids;
	}

	/** Sets the active network (null: none) and returns the one before. */
	private static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return before;
	}

	private static void waitForToast(final String text) throws Exception {
		// Only the most recent toast is compared, so earlier toasts with the same text must be
		// cleared with ShadowToast.reset before the action.
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
