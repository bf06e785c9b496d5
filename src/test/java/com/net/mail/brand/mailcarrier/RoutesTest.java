/*
 * Drives the route screens end to end under Robolectric against the app's own request classes:
 * search from the home tile, adding a route through its checks and line editor, opening, editing
 * and flagging a route, and the time rules of the line adapters. Routes are seeded and read back
 * through the same parser classes the app uses, so a test checks both what a screen shows and what
 * a save stored. The private steps at the end build screens, fill forms, bind rows and drive the
 * time picker. Loads and saves run on background tasks, so steps idle the main looper or wait for
 * an alert, a toast or a text before asserting.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mail.brand.bean.AddfavoriteBean;
import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.bean.SearchResultBean;
import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.NeedUpdateParser;
import com.net.mail.brand.webservicecconstant.SearchRouteParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 7: search, add, open, edit and flag routes. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h2000dp")
public class RoutesTest {

	@Test
	public void searchListsRoutesAndTimeSortReorders() throws Exception {
		String user = TestSupport.signIn("search7@example.org");
		// Two C12 routes, at 06:30 and 21:05, and one C13 route share zip 70001, so searching
		// route 12 must find only the C12 pair.
		String early = seed(user, "70001", "C12", "06:30");
		String late = seed(user, "70001", "C12", "21:05");
		seed(user, "70001", "C13", "08:00");
		AddfavoriteBean fav = new AddfavoriteBean();
		fav.setUserid(user);
		fav.setRouteid(early);
		// The favourite is stored by running the task body on the test thread, so it exists before
		// the search runs.
		new AddFavorite(RuntimeEnvironment.getApplication(), fav, WebserviceConfig.ADDFAVORITE).doInBackground();
		HomeActivity home = home();
		// The form takes the route number without its letter, and the search adds the C, as the
		// results header shows.
		ListView list = search(home, "70001", "12", "2 Routes found");
		assertEquals("Zip - 70001", text(home, R.id.txtzip));
		assertEquals("Route No. C12", text(home, R.id.routeNumber));
		// By default the 21:05 route comes first, with its start in 12-hour form as 09:05 PM; the
		// created stamp is read back from the stored route.
		String created = detail(late).getString("created");
		assertEquals("C12 by Pat\nCreated on " + created + "\nStart Time: 09:05 PM",
				text(list, 0, R.id.txt_search_list_title));
		assertTrue(text(list, 1, R.id.txt_search_list_title).endsWith("Start Time: 06:30 AM"));
		// Neither route is flagged, so the status badge stays hidden, and the favourite icon shows
		// only on the row of the favourited 06:30 route.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.txt_search_list_status).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_search_list_add_favourite).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_search_list_add_favourite).getVisibility());

		((Spinner) home.findViewById(R.id.spinerShortBy)).setSelection(1, false);
		// Choosing the second sort entry puts the 06:30 route first; the wait covers the list
		// reloading.
		TestSupport.waitFor(() -> text(list, 0, R.id.txt_search_list_title).endsWith("06:30 AM"));
		assertTrue(text(list, 1, R.id.txt_search_list_title).endsWith("09:05 PM"));
	}

	@Test
	public void searchFindingNothingOffersToAddTheRoute() throws Exception {
		TestSupport.signIn("none7@example.org");
		HomeActivity home = home();
		// No results text is awaited here, since an empty search ends in an alert.
		search(home, "70002", "7", null);
		assertEquals("No record(s) found, would you like to add this route?", TestSupport.waitForAlert());
		// Accepting the alert opens the detail editor with the searched zip, the route number with
		// its C added, and the city route type.
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(AddRouteDetailsNew.class.getName(), it.getComponent().getClassName());
		assertEquals("70002", it.getStringExtra("ZIP_CODE"));
		assertEquals("C7", it.getStringExtra("ROUTE_NO"));
		assertEquals("city", it.getStringExtra("routetype"));
	}

	@Test
	public void searchWithNoReadableRouteThenScreenClosesMidSearch() throws Exception {
		String user = TestSupport.signIn("blank7@example.org");
		// An empty start time leaves the route unreadable to the results list.
		seed(user, "70006", "C61", "");
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("favoriteflag", false)).setup();
		HomeActivity home = c.get();
		// The one route found has no start time, so the list shows its "No Data" row alone.
		ListView list = search(home, "70006", "61", "0 Routes found");
		assertEquals("No Data", text(list, 0, R.id.txt_search_list_title));
		// The badge on the placeholder row starts no screen.
		row(list, 0).findViewById(R.id.txt_search_list_status).performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// Back on the screen, the new search is still running when the screen closes.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
		});
		// The executor drops every task, so the search started on resume never finishes and its
		// loading dialog stays up until destroy dismisses it.
		c.pause().resume();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		c.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	@Test
	public void addRouteLineTypedBeforeRowsRebindAndFailedSave() throws Exception {
		// No account is stored, so the stand-in answers the save with status 0.
		TestSupport.register("fail7@example.org", "secret1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), AddRouteDetailsNew.class)
				.putExtra("ZIP_CODE", "70108").putExtra("ROUTE_NO", "C81").putExtra("routetype", "city");
		AddRouteDetailsNew details = Robolectric.buildActivity(AddRouteDetailsNew.class, it).setup().get();
		// An adapter built over an empty list reports no rows.
		assertEquals(0, new AddRouteAdapter(details, new ArrayList<Addroute>()).getCount());
		ListView lv = (ListView) details.findViewById(R.id.addRowDinemic);
		// Row 3 is an address line.
		EditText address = (EditText) row(lv, 3).findViewById(R.id.edtAddressRow4);
		address.setText("12 Elm St");
		// Row 7 is bound before the action key, as when the keyboard opens.
		lv.getAdapter().getView(7, null, lv);
		// Binding row 7 before the action key fires checks that the typed text stays on row 3 and
		// does not land on the row bound last.
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("12 Elm St", text(lv, 3, R.id.edtAddressRow4));
		assertEquals("", text(lv, 7, R.id.edtAddressRow4));
		// The eight rows get whole hours from 7 to 14, so each time is later than the one before
		// and the save is reached.
		for (int i = 0; i < 8; i++)
			pick(lv, i, 7 + i, 0);
		details.findViewById(R.id.btnSave_addroute).performClick();
		// The failed save shows the server-down alert and leaves the screen open.
		assertEquals(details.getString(R.string.serverdown), alertAndOk());
		assertFalse(details.isFinishing());
	}

	@Test
	public void addRouteWithLinesFromHomeTile() throws Exception {
		String user = TestSupport.signIn("add7@example.org");
		HomeActivity home = home();
		home.findViewById(R.id.add_route).performClick();
		Intent toAdd = shadowOf(home).getNextStartedActivity();
		AddRouteActivity add = Robolectric.buildActivity(AddRouteActivity.class, toAdd).setup().get();
		EditText zip = (EditText) add.findViewById(R.id.edt_zipcode);
		EditText no = (EditText) add.findViewById(R.id.edt_routno);
		View next = add.findViewById(R.id.btnAddRouteDetails);
		// Each press checks one rule in turn: an empty zip, a six-digit zip, then a six-digit
		// route number; only 70107 with 12 passes, and the number reaches the editor as C12.
		next.performClick();
		assertEquals(add.getString(R.string.FILL_ZIPCODE), alertAndOk());
		zip.setText("701234");
		next.performClick();
		assertEquals(add.getString(R.string.FILL_Correct_Zip_Code), alertAndOk());
		zip.setText("70107");
		no.setText("123456");
		next.performClick();
		assertEquals(add.getString(R.string.FILL_Correct_Route_No), alertAndOk());
		no.setText("12");
		next.performClick();
		Intent toDetails = shadowOf(add).getNextStartedActivity();
		assertEquals("C12", toDetails.getStringExtra("ROUTE_NO"));

		AddRouteDetailsNew details = Robolectric.buildActivity(AddRouteDetailsNew.class, toDetails).setup().get();
		ListView lv = (ListView) details.findViewById(R.id.addRowDinemic);
		assertEquals("Route No. C12", text(details, R.id.txtRoute));
		// Adding a scan point grows the editor from eight rows to nine, as the nine saved types
		// show.
		details.findViewById(R.id.btnAddScanPoint).performClick();
		type(lv, 3, R.id.edtAddressRow4, "12 Elm St");
		type(lv, 6, R.id.edtLabelLocationRow4, "Box 4");
		// Typed without the keyboard's action key, then the rows are bound again by each pick.
		((EditText) row(lv, 5).findViewById(R.id.txtTypeRow4)).setText("Parcel");
		// Minutes after midnight for the nine rows, so 420 is 07:00, 460 is 07:40 and 870 is 02:30
		// PM.
		int[] minutes = { 7 * 60, 7 * 60 + 15, 7 * 60 + 40, 8 * 60, 9 * 60, 10 * 60, 11 * 60, 14 * 60 + 30, 15 * 60 };
		for (int i = 0; i < 9; i++) {
			// Before row 2 gets 07:40, a pick of 07:05 falls before row 1's 07:15, so it is
			// refused with an alert and the button is left empty.
			if (i == 2) {
				pick(lv, 2, 7, 5);
				assertEquals(details.getString(R.string.alertTime), alertAndOk());
				assertEquals("", text(lv, 2, R.id.btnScheduledScanPointRow4));
			}
			// Row 8 is bound while each picker is open, as when the list grows as the keyboard hides.
			pick(lv, i, minutes[i] / 60, minutes[i] % 60, 8);
		}
		// Row 2's interval is its gap from row 1: 07:40 minus 07:15 gives 00:25.
		assertEquals("02:30 PM", text(lv, 7, R.id.btnScheduledScanPointRow4));
		assertEquals("00:25", text(lv, 2, R.id.txtScheduledIntervalRow4));
		details.findViewById(R.id.btnSave_addroute).performClick();
		assertEquals("Route saved successfully", TestSupport.waitForAlert());

		// The stored type list covers every row, while the address, location, time and interval
		// lists start at row 1, so row 3's address is index 2 and row 7's time is index 6; row 0's
		// time is saved on its own in 24-hour form.
		JSONObject route = detail(found("70107", "C12", user));
		assertEquals("07:00", route.getString("sheduledTime"));
		assertEquals("[\"Hot Case\",\"Depart to Route\",\"First Delivery\",\"Address\",\"Address\",\"Parcel\","
				+ "\"Address\",\"Last Delivery\",\"Return to office\"]", route.getJSONArray("dlType").toString());
		assertEquals("12 Elm St", route.getJSONArray("dlAddress").getString(2));
		assertEquals("Box 4", route.getJSONArray("dlLocation").getString(5));
		assertEquals("02:30 PM", route.getJSONArray("dlSheduledTime").getString(6));
		assertEquals("00:25", route.getJSONArray("dlSheduledInterval").getString(1));
	}

	@Test
	public void openFoundRouteShowsItsLinesAndOffersTheEditor() throws Exception {
		String user = TestSupport.signIn("open7@example.org");
		String id = seed(user, "70003", "C31", "07:30");
		HomeActivity home = home();
		ListView found = search(home, "70003", "31", "1 Routes found");
		row(found, 0).performClick();
		Intent it = shadowOf(home).getNextStartedActivity();
		NeedUpdateNew screen = Robolectric.buildActivity(NeedUpdateNew.class, it).setup().get();
		ListView lines = (ListView) screen.findViewById(R.id.needtoUpdateList);
		// The lines load on a background task, so the adapter is set some time after setup.
		TestSupport.waitFor(() -> lines.getAdapter() != null);
		// The seeded route has four types and so four lines; row 2 shows the second address entry,
		// since addresses begin at row 1.
		assertEquals(4, lines.getAdapter().getCount());
		assertEquals("Hot Case", text(lines, 0, R.id.txtTypeRow));
		assertEquals("07:30 AM", text(lines, 0, R.id.btnScheduledScanPointRow));
		assertEquals("1 Main St", text(lines, 2, R.id.edtAddressRow));
		assertEquals("04:05 PM", text(lines, 3, R.id.btnScheduledScanPointRow));
		assertEquals("Scan Points - C31 by Pat", text(screen, R.id.txtHeaderTitle));
		// The dated label must end with the created date turned from year-month-day into two-digit
		// month/day/year.
		String[] ymd = detail(id).getString("created").substring(0, 10).split("-");
		assertTrue(text(screen, R.id.txtdated).endsWith(" " + ymd[1] + "/" + ymd[2] + "/" + ymd[0].substring(2)));

		// An offline tap on the favourite button answered with OK does not stop the editor opening.
		ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the favourite tap reports no internet; the saved network info is
		// put back afterwards.
		shadowOf(net).setActiveNetworkInfo(null);
		screen.findViewById(R.id.txtaddtofavorote).performClick();
		assertEquals(screen.getString(R.string.INTERNET_NOT_AVAILABLE), TestSupport.waitForAlert());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		// Dismissing that alert must not start any screen.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		shadowOf(net).setActiveNetworkInfo(online);

		screen.findViewById(R.id.txtneedtoupdatetaphere).performClick();
		assertEquals(screen.getString(R.string.txtneedtoupdatealert), TestSupport.waitForAlert());
		// Accepting the need-to-update prompt opens the editor on this route, passing its id,
		// number and zip.
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		it = shadowOf(screen).getNextStartedActivity();
		assertEquals(NeedToUpdateAllField.class.getName(), it.getComponent().getClassName());
		assertEquals(id, it.getStringExtra("routeId"));
		assertEquals("C31", it.getStringExtra("routeno"));
		assertEquals("70003", it.getStringExtra("zipcode"));
	}

	@Test
	public void editRouteFromNeedUpdateBadge() throws Exception {
		String user = TestSupport.signIn("edit7@example.org");
		String id = seed(user, "70004", "C41", "14:30");
		// The route is flagged for update straight through the request class, so its badge shows
		// in the search.
		AddRouteParser.postJson(WebserviceConfig.NEEDUPDATE, new JSONObject().put("userId", user).put("routeId", id));
		HomeActivity home = home();
		ListView found = search(home, "70004", "41", "1 Routes found");
		View badge = row(found, 0).findViewById(R.id.txt_search_list_status);
		assertEquals(View.VISIBLE, badge.getVisibility());
		badge.performClick();
		NeedToUpdateAllField edit = Robolectric.buildActivity(NeedToUpdateAllField.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView lines = (ListView) edit.findViewById(R.id.needtoUpdateAllRowList);
		TestSupport.waitFor(() -> lines.getAdapter() != null);
		assertEquals(4, lines.getAdapter().getCount());
		assertEquals("02:30 PM", text(lines, 0, R.id.btnScheduledScanPointRow));
		// A line changed without the keyboard's action key; row 4 is bound while row 2's picker is open.
		((EditText) row(lines, 2).findViewById(R.id.edtAddressRow)).setText("2 Oak Ave");
		// The saved lists show the added line at position 2, which takes the 15:00 pick, while the
		// edited line moves to position 3 and its address still reaches the save.
		edit.findViewById(R.id.btnAddScanPoint).performClick();
		pick(lines, 2, 15, 0, 4);
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("Route saved successfully", TestSupport.waitForAlert());

		JSONObject route = detail(id);
		// Saving from the editor clears the flag, keeps the 14:30 start and stores line times in
		// 12-hour form.
		assertEquals(0, route.getInt("needUpdate"));
		assertEquals("14:30", route.getString("sheduledTime"));
		assertEquals("[\"\",\"\",\"2 Oak Ave\",\"\"]", route.getJSONArray("dlAddress").toString());
		assertEquals("[\"02:45 PM\",\"03:00 PM\",\"03:10 PM\",\"04:05 PM\"]", route.getJSONArray("dlSheduledTime").toString());
	}

	@Test
	public void flagRouteForUpdate() throws Exception {
		String user = TestSupport.signIn("flag7@example.org");
		String id = seed(user, "70005", "C51", "07:30");
		NeedUpdateNew screen = Robolectric.buildActivity(NeedUpdateNew.class,
				new Intent(RuntimeEnvironment.getApplication(), NeedUpdateNew.class).putExtra("routeId", id)).setup().get();
		TestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.needtoUpdateList)).getAdapter() != null);
		// Declining the first prompt leads to a note, and accepting the note flags the route.
		screen.findViewById(R.id.txtneedtoupdatetaphere).performClick();
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(screen.getString(R.string.txtnote), TestSupport.waitForAlert());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Route successfully added as need to update.", TestSupport.waitForAlert());
		assertEquals(1, detail(id).getInt("needUpdate"));
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		// OK on the success alert closes the screen.
		assertTrue(screen.isFinishing());

		HomeActivity home = home();
		ListView found = search(home, "70005", "51", "1 Routes found");
		// On the next search, the flag shows as the row's status badge.
		assertEquals(View.VISIBLE, row(found, 0).findViewById(R.id.txt_search_list_status).getVisibility());
	}

	@Test
	public void editorAndViewKeepLaterTimesUnderAnotherLocale() throws Exception {
		String user = TestSupport.signIn("locale24@example.org");
		String id = seed(user, "70024", "C24", "14:30");
		Locale locale = Locale.getDefault();
		// With a Japanese default locale, times must still be read and written in 12-hour form
		// with AM and PM.
		Locale.setDefault(Locale.JAPAN);
		try {
			Intent it = new Intent(RuntimeEnvironment.getApplication(), NeedToUpdateAllField.class)
					.putExtra("routeId", id).putExtra("zipcode", "70024").putExtra("routeno", "C24");
			NeedToUpdateAllField edit = Robolectric.buildActivity(NeedToUpdateAllField.class, it).setup().get();
			ListView lines = (ListView) edit.findViewById(R.id.needtoUpdateAllRowList);
			TestSupport.waitFor(() -> lines.getAdapter() != null);
			assertEquals("02:45 PM", text(lines, 1, R.id.btnScheduledScanPointRow));
			edit.findViewById(R.id.btnSave).performClick();
			assertEquals("Route saved successfully", TestSupport.waitForAlert());
			JSONObject route = detail(id);
			assertEquals("14:30", route.getString("sheduledTime"));
			assertEquals("[\"02:45 PM\",\"03:10 PM\",\"04:05 PM\"]", route.getJSONArray("dlSheduledTime").toString());

			// setClass reuses the same intent and its extras to open the view screen on the route
			// just saved.
			NeedUpdateNew view = Robolectric.buildActivity(NeedUpdateNew.class,
					it.setClass(RuntimeEnvironment.getApplication(), NeedUpdateNew.class)).setup().get();
			ListView shown = (ListView) view.findViewById(R.id.needtoUpdateList);
			TestSupport.waitFor(() -> shown.getAdapter() != null);
			// Row 2 moves from 03:10 PM to 03:30 PM, so its interval from row 1's 02:45 PM becomes
			// 00:45, and row 3 moves by the same 20 minutes, from 04:05 PM to 04:25 PM.
			pick(shown, 2, 15, 30);
			assertEquals("03:30 PM", text(shown, 2, R.id.btnScheduledScanPointRow));
			assertEquals("00:45", text(shown, 2, R.id.txtScheduledIntervalRow));
			assertEquals("04:25 PM", text(shown, 3, R.id.btnScheduledScanPointRow));
		} finally {
			// The default locale is process-wide, so it is restored even when an assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void needUpdateRowPicksOnShortListsAndAcrossNoon() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty list must bind without error.
		shown(act, rows());
		ArrayList<Addroute> one = rows("07:30 AM");
		pick(shown(act, one), 0, 8, 0);
		assertEquals("08:00 AM", one.get(0).getSheduledTime());
		// A move into the afternoon shifts later rows by the row's own change.
		ArrayList<Addroute> four = rows("09:00 AM", "10:00 AM", "11:00 AM", "11:30 AM");
		// Row 1 goes from 10:00 AM to 1 PM, three hours later, so its interval from 09:00 AM is
		// 04:00 and rows 2 and 3 move three hours, to 02:00 PM and 02:30 PM.
		pick(shown(act, four), 1, 13, 0);
		assertEquals("04:00", four.get(1).getInterval());
		assertEquals("02:00 PM", four.get(2).getSheduledTime());
		assertEquals("02:30 PM", four.get(3).getSheduledTime());
		// A first pick of the last row, in the afternoon after a morning row.
		ArrayList<Addroute> last = rows("09:00 AM", "");
		// A last row with no time takes the pick as given, with an interval of 05:00 from 09:00 AM
		// to 02:00 PM.
		pick(shown(act, last), 1, 14, 0);
		assertEquals("02:00 PM", last.get(1).getSheduledTime());
		assertEquals("05:00", last.get(1).getInterval());
		// A row whose previous row has no time refuses to open the picker and shows the
		// previous-value alert.
		row(shown(act, rows("", "10:00 AM", "11:00 AM")), 1).findViewById(R.id.btnScheduledScanPointRow).performClick();
		assertEquals(act.getString(R.string.previousvalue), alertAndOk());
	}

	@Test
	public void editorOfOneRowRouteAndOfFailedLoad() throws Exception {
		String user = TestSupport.signIn("short24@example.org");
		// A route posted with one start time and a single type gives the editor just one row.
		String id = new JSONObject(AddRouteParser.postJson(WebserviceConfig.ADD_ROUTE_DETAILS, new JSONObject()
				.put("userId", user).put("zipcode", "70025").put("routeType", "city").put("routeNumber", "C25")
				.put("sheduledTime", "07:30").put("dlType", new JSONArray().put("Hot Case")))).getString("routeId");
		NeedToUpdateAllField edit = editor(id);
		ListView lines = (ListView) edit.findViewById(R.id.needtoUpdateAllRowList);
		pick(lines, 0, 8, 0);
		assertEquals("08:00 AM", text(lines, 0, R.id.btnScheduledScanPointRow));
		edit.findViewById(R.id.btnAddScanPoint).performClick();
		// Adding a scan point to the one-row route gives two rows.
		assertEquals(2, lines.getAdapter().getCount());

		// The first row set past the second: confirmed, it keeps the pick and clears the rows after.
		edit = editor(seed(user, "70025", "C26", "14:30"));
		ListView four = (ListView) edit.findViewById(R.id.needtoUpdateAllRowList);
		// 03:00 PM is later than row 1's 02:45 PM.
		pick(four, 0, 15, 0);
		assertEquals(edit.getString(R.string.timealertmsg), alertAndOk());
		assertEquals("03:00 PM", text(four, 0, R.id.btnScheduledScanPointRow));
		assertEquals("", text(four, 1, R.id.btnScheduledScanPointRow));
		// A save whose request finds no server says so.
		edit.new AddRouteDetailsTask(WebserviceConfig.ADD_ROUTE_DETAILS.replace("example/", "example:1/")).execute();
		TestSupport.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));

		// An unknown route id loads no rows.
		edit = editor("99999");
		assertEquals(0, ((ListView) edit.findViewById(R.id.needtoUpdateAllRowList)).getCount());
		edit.findViewById(R.id.btnSave).performClick();
		// Saving the empty editor shows a toast of its own, the second in this test after the
		// Error toast.
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void flagRouteThatFailsTellsOfTheError() throws Exception {
		TestSupport.signIn("flagfail24@example.org");
		// With an unknown route id, the flag request fails.
		NeedUpdateNew screen = Robolectric.buildActivity(NeedUpdateNew.class,
				new Intent(RuntimeEnvironment.getApplication(), NeedUpdateNew.class).putExtra("routeId", "99999")).setup().get();
		screen.findViewById(R.id.txtneedtoupdatetaphere).performClick();
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_NEGATIVE);
		TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		// The failure shows as an Error toast.
		TestSupport.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- steps

	private static HomeActivity home() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("favoriteflag", false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, it).setup().get();
		// Runs queued main-thread work so the home tiles are set up before use.
		idle();
		return home;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String alertAndOk() throws Exception {
		// Waits for the newest alert, presses its positive button and returns the message for the
		// caller to assert on.
		String msg = TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		return msg;
	}

	/** Opens the home search tile, fills its form; waits for the expected count. */
	private static ListView search(HomeActivity home, String zip, String no, String expect) throws Exception {
		home.findViewById(R.id.search_route).performClick();
		// The search form is shown by posted work, so the looper is idled before its fields are
		// filled.
		idle();
		((EditText) home.findViewById(R.id.edt_zipcode)).setText(zip);
		((EditText) home.findViewById(R.id.edt_routno)).setText(no);
		home.findViewById(R.id.btnSearch).performClick();
		idle();
		// Passing null skips the wait for searches that end in an alert; otherwise the results
		// text must match exactly.
		if (expect != null)
			TestSupport.waitFor(() -> expect.equals(text(home, R.id.txtresult)));
		return (ListView) home.findViewById(R.id.serchresult);
	}

	/** Stores a four-line route through the app's request class; returns its id. */
	private static String seed(String user, String zip, String no, String start) throws Exception {
		// Four types are given but only three entries in each other list, since those lists start
		// at the line after the start row.
		Addroute r = new Addroute();
		r.setZipcode(zip);
		r.setRouteType("city");
		r.setRouteNumber(no);
		r.setSheduledTime(start);
		r.setDltype(new String[] { "Hot Case", "Depart to Route", "Address", "Return to office" });
		r.setDlAddress(new String[] { "", "1 Main St", "" });
		r.setDlLocation(new String[] { "", "Dock", "" });
		r.setDlSheduledTime(new String[] { "02:45 PM", "03:10 PM", "04:05 PM" });
		r.setDlSheduledInterval(new String[] { "00:15", "00:25", "00:55" });
		r.setUserId(user);
		// The reply is JSON whose routeId names the stored route.
		return new JSONObject(AddRouteParser.POST(WebserviceConfig.ADD_ROUTE_DETAILS, r)).getString("routeId");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(ListView lv, int i) {
		// Idling first lets the list lay out, since getChildAt counts only laid-out children; the
		// position is taken relative to the first visible row, and the 2000dp-tall screen set on
		// the class keeps far rows laid out.
		idle();
		return lv.getChildAt(i - lv.getFirstVisiblePosition());
	}

	private static String text(ListView lv, int i, int id) {
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	/** Clicks the row's time button and sets the time in the picker; rows may be bound meanwhile. */
	private static void pick(ListView lv, int i, int hour, int minute, int... bound) {
		// Add-route rows use the Row4 button id and the view and editor adapters use the other, so
		// whichever the row holds is clicked.
		View button = row(lv, i).findViewById(R.id.btnScheduledScanPointRow4);
		if (button == null)
			button = row(lv, i).findViewById(R.id.btnScheduledScanPointRow);
		button.performClick();
		// Each listed position is bound with no recycled view while the picker is open, as a list
		// does when it grows.
		for (int b : bound)
			lv.getAdapter().getView(b, null, lv);
		// The picker is the latest dialog, and setting its time then pressing positive fires the
		// row's listener.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the route editor on a route and waits for its rows. */
	private static NeedToUpdateAllField editor(String routeId) throws Exception {
		// The zip and route number extras are the same whatever route this opens.
		NeedToUpdateAllField edit = Robolectric.buildActivity(NeedToUpdateAllField.class,
				new Intent(RuntimeEnvironment.getApplication(), NeedToUpdateAllField.class).putExtra("routeId", routeId)
						.putExtra("zipcode", "70025").putExtra("routeno", "C25")).setup().get();
		ListView lines = (ListView) edit.findViewById(R.id.needtoUpdateAllRowList);
		TestSupport.waitFor(() -> lines.getAdapter() != null);
		return edit;
	}

	private static ArrayList<Addroute> rows(String... times) {
		ArrayList<Addroute> rows = new ArrayList<Addroute>();
		// An empty time marks a row with no time picked yet.
		for (String t : times) {
			Addroute r = new Addroute();
			r.setType("Address");
			r.setSheduledTime(t);
			rows.add(r);
		}
		return rows;
	}

	/** Shows the rows in the 'need update' adapter as the activity's content. */
	private static ListView shown(Activity act, ArrayList<Addroute> rows) {
		ListView lv = new ListView(act);
		// The adapter works on the given beans, so picks change them and a test reads the results
		// straight from the list it passed.
		lv.setAdapter(new NeedToUpdateAdapter(act, rows));
		act.setContentView(lv);
		idle();
		return lv;
	}

	/** Types into a row's field and confirms with the keyboard's action key. */
	private static void type(ListView lv, int i, int id, String value) {
		EditText edit = (EditText) row(lv, i).findViewById(id);
		edit.setText(value);
		// After DONE the looper is idled so any rebinding the action causes finishes before the
		// next step.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/** The id of the newest route found by the app's search request. */
	private static String found(String zip, String routeNo, String user) throws Exception {
		SearchResultBean q = new SearchResultBean();
		q.setUserid(user);
		q.setZipcode(zip);
		q.setRoutenumber(routeNo);
		// Returns the routeId of the first entry in the reply's Routes array.
		return new JSONObject(SearchRouteParser.POST(WebserviceConfig.SEARCH_ROUTES, q)).getJSONArray("Routes")
				.getJSONObject(0).getJSONObject("Route").getString("routeId");
	}

	private static JSONObject detail(String routeId) throws Exception {
		SearchListData q = new SearchListData();
		q.setRouteId(routeId);
		// The route details sit in a Route object nested inside another Route object.
		return new JSONObject(NeedUpdateParser.POST(WebserviceConfig.ROUTEDETAILS, q)).getJSONObject("Route")
				.getJSONObject("Route");
	}
}
