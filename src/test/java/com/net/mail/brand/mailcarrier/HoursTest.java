/*
 * Robolectric tests for the hours features: the year's pay-period list (PayPeriodActivity), the
 * pay-period week sheet (LogHoursActivity), the calendar-week sheet (MainActivity) and the
 * military-time grid. Screens are reached through a home tile (homeTile) or built from an intent
 * by start(). start() runs the setup through settle(), which waits for the progress dialog the
 * screen shows while loading. pick() enters times through the TimePickerDialog, and texts() joins
 * the shown values with "|" so a whole sheet can be compared as one string. Expected dates come
 * from firstPeriod and week(), so they follow the current year. Saved data is checked by reopening
 * a screen with the same intent, and in one test by querying the GETHOURS service.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.webservicecconstant.PrevNextParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: a year's pay periods, the week's time sheets (LogHoursActivity, MainActivity), the military-time table. */
@RunWith(AppRunner.class)
public class HoursTest {

	private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	/**
	 * Header ids in the order compared with week(), whose first date is the period's or the
	 * calendar week's first day, a Saturday.
	 */
	private static final int[] DAYS = { R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thurs, R.id.tv_fri,
			R.id.tv_sat, R.id.tv_sun };
	/** Saturday's RT, Friday's OT, and the week's RT, OT and hours totals. */
	private static final int[] SHEET = { R.id.RT_mon, R.id.OT_fri, R.id.txtView_totalRTempty_logHours,
			R.id.txtView_totalOTempty_logHours, R.id.txtView_totalhrsempty_logHours };
	/**
	 * The RT rate field, the shown week's earnings, and the earnings combined over both weeks.
	 */
	private static final int[] EARNINGS = { R.id.edt_rt_entermoneyempty_logHours,
			R.id.txtView_totalearningempty_logHours, R.id.txtView_combinedearningempty_logHours };

	/** The stand-in's first period of a year: 14-day periods from Saturday 2000-01-01, dated by their end. */
	private static LocalDate firstPeriod(int year) {
		LocalDate from = LocalDate.of(2000, 1, 1);
		// Moves forward 14 days at a time until a period's last day (start + 13) falls in the
		// year; a period that starts a few days before the new year and ends in it counts as that
		// year's first.
		while (from.plusDays(13).getYear() < year)
			from = from.plusDays(14);
		return from;
	}

	private static String texts(View v, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids)
			s.append(s.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
		return s.toString();
	}

	private static String texts(Activity a, int... ids) {
		// Looks ids up from the decor view, so anything in the window can be read.
		return texts(a.getWindow().getDecorView(), ids);
	}

	private static String row(ListView list, int position) {
		// Builds the row view with no recycled view, so any position can be read whether or not it
		// is laid out.
		return texts(list.getAdapter().getView(position, null, list), R.id.textView_pay_period,
				R.id.textview_selectyear_first, R.id.textview_selectyear_second, R.id.textview_paydate, R.id.holidays);
	}

	private static String periodRow(int n, LocalDate from) {
		// For n = 1 this gives "01|" followed by the first week's range, the second week's range
		// (days 7 to 13), a pay date 20 days after the start, and "-" in the holidays column.
		return String.format("%02d|%s to %s|%s to %s|%s|-", n, MDY.format(from), MDY.format(from.plusDays(6)),
				MDY.format(from.plusDays(7)), MDY.format(from.plusDays(13)), MDY.format(from.plusDays(20)));
	}

	private static String week(LocalDate from) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 7; i++)
			s.append(i > 0 ? "|" : "").append(MDY.format(from.plusDays(i)));
		return s.toString();
	}

	/** Runs an action that shows a progress dialog, and waits until the dialog is gone. */
	private static void settle(Runnable action) throws Exception {
		// The action must show a dialog; after the looper runs, the latest dialog is the one that
		// is waited on.
		action.run();
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog progress = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !progress.isShowing());
	}

	private static <T> T start(final Class<T> screen, final Intent intent) throws Exception {
		// A one-slot array lets the lambda hand back the activity it builds; the raw Class cast
		// lets a generic class type go to buildActivity.
		final Object[] a = new Object[1];
		settle(() -> a[0] = Robolectric.buildActivity((Class) screen, intent).setup().get());
		return screen.cast(a[0]);
	}

	private static void pick(Activity a, int field, int hour, int minute) {
		a.findViewById(field).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's time and its positive button write the value back to the field; idling runs
		// any listeners that update totals.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the RT rate field, as a user does before typing, and types the rate. */
	private static void typeRtRate(Activity a, String rate) {
		EditText rt = (EditText) a.findViewById(R.id.edt_rt_entermoneyempty_logHours);
		long now = SystemClock.uptimeMillis();
		// A down event at (1, 1) with no meta state.
		rt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		rt.setText(rate);
	}

	private static Intent homeTile(int tile) throws Exception {
		// Returns the intent the tile starts rather than starting it, so callers can run it
		// through start() and wait for loading.
		Intent intent = new Intent().putExtra("favoriteflag", false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(tile).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static PayPeriodActivity payPeriods() throws Exception {
		Intent intent = homeTile(R.id.timecard);
		assertEquals(PayPeriodActivity.class.getName(), intent.getComponent().getClassName());
		return start(PayPeriodActivity.class, intent);
	}

	/** The time sheet of the current year's first pay period, as its row opens it. */
	private static Intent firstPeriodSheet() throws Exception {
		PayPeriodActivity periods = payPeriods();
		ListView list = (ListView) periods.findViewById(R.id.listView_payperiod);
		// Clicking the first row's view starts the sheet; its intent carries that pay period's
		// data to LogHoursActivity.
		list.getAdapter().getView(0, null, list).performClick();
		return shadowOf(periods).getNextStartedActivity();
	}

	@Test
	public void listsAYearsPayPeriods() throws Exception {
		TestSupport.signIn("periods@example.org");
		PayPeriodActivity a = payPeriods();
		final ListView list = (ListView) a.findViewById(R.id.listView_payperiod);
		int year = LocalDate.now().getYear(), count = 0;
		LocalDate from = firstPeriod(year);
		// Counts the periods whose last day is still in the year, which is the number of rows the
		// list must have.
		while (from.plusDays(14 * count + 13).getYear() == year)
			count++;
		assertEquals(count, list.getAdapter().getCount());
		assertEquals(periodRow(1, from), row(list, 0));
		assertEquals(periodRow(count, from.plusDays(14 * (count - 1))), row(list, count - 1));

		((Spinner) a.findViewById(R.id.spinner_year)).setSelection(1); // 2015
		// After switching years, the first row is built from the period that starts shortly before
		// that year begins.
		final String first2015 = periodRow(1, LocalDate.of(2014, 12, 27));
		// The list reloads after the spinner changes, so the test waits for the first row to
		// change.
		TestSupport.waitFor(() -> row(list, 0).equals(first2015));
		assertEquals(26, list.getAdapter().getCount());
	}

	@Test
	public void logsAWeeksHoursRatesAndEarnings() throws Exception {
		TestSupport.signIn("week@example.org");
		Intent intent = firstPeriodSheet();
		LogHoursActivity a = start(LogHoursActivity.class, intent);
		String dates = week(firstPeriod(LocalDate.now().getYear()));
		assertEquals(dates, texts(a, DAYS));
		pick(a, R.id.RT_mon, 8, 0);
		pick(a, R.id.OT_tue, 1, 30);
		pick(a, R.id.DOT_wed, 0, 45);
		typeRtRate(a, "20");
		((EditText) a.findViewById(R.id.edt_dot_entermoneyempty_logHours)).setText("40");
		int[] sheet = { R.id.txtView_totalRTempty_logHours, R.id.txtView_totalOTempty_logHours,
				R.id.txtView_totalDOTempty_logHours, R.id.txtView_totalhrsempty_logHours,
				R.id.edt_ot_entermoneyempty_logHours, R.id.edt_dot_entermoneyempty_logHours,
				R.id.txt_rt_entermoneyempty_logHours, R.id.txt_ot_entermoneyempty_logHours,
				R.id.txt_dot_entermoneyempty_logHours, R.id.txtView_totalearningempty_logHours,
				R.id.txtView_combinedearningempty_logHours };
		// 8:00 + 1:30 + 0:45 makes 10:15 total hours; the OT rate shows 30.00, 1.5 times the RT
		// rate of 20; the earnings are 8 × 20 = 160, 1.5 × 30 = 45 and 0.75 × 40 = 30, adding up
		// to $235.00.
		String shown = "8:00|1:30|0:45|10:15|30.00|40|8:00 X $20.00 = $160.00|1:30 X $30.00 = $45.00"
				+ "|0:45 X $40.00 = $30.00|$235.00|$235.00";
		assertEquals(shown, texts(a, sheet));
		settle(() -> a.findViewById(R.id.btn_Save_logHours).performClick());

		// Reopening with the same intent loads the saved sheet; the pickers now show zero-padded
		// times and the rate shows two decimals.
		LogHoursActivity again = start(LogHoursActivity.class, intent);
		assertEquals(dates, texts(again, DAYS));
		assertEquals("08:00|01:30|00:45|20.00", texts(again, R.id.RT_mon, R.id.OT_tue, R.id.DOT_wed,
				R.id.edt_rt_entermoneyempty_logHours));
		assertEquals(shown, texts(again, sheet));
	}

	@Test
	public void movesBetweenTheTwoWeeks() throws Exception {
		TestSupport.signIn("weeks@example.org");
		Intent intent = firstPeriodSheet();
		final LogHoursActivity a = start(LogHoursActivity.class, intent);
		LocalDate from = firstPeriod(LocalDate.now().getYear());
		typeRtRate(a, "10");
		pick(a, R.id.RT_mon, 8, 0);
		settle(() -> a.findViewById(R.id.txtView_Next_logHours).performClick());
		assertEquals("Payperiod: 01 Week: 2", texts(a, R.id.txtView_logHours_part));
		assertEquals(week(from.plusDays(7)), texts(a, DAYS));
		// Week 2 starts empty but keeps the rate of 10; its earnings are $0.00, and the combined
		// total still holds week 1's 8 × 10 = $80.00.
		assertEquals("00:00|10|$0.00|$80.00", texts(a, R.id.RT_mon) + "|" + texts(a, EARNINGS));
		pick(a, R.id.RT_tue, 4, 0);
		// 4 hours × 10 gives $40.00 this week, and $80 + $40 gives $120.00 combined.
		assertEquals("10|$40.00|$120.00", texts(a, EARNINGS));

		settle(() -> a.findViewById(R.id.btn_Prev_logHours).performClick());
		assertEquals("Payperiod: 01 Week: 1", texts(a, R.id.txtView_logHours_part));
		assertEquals(week(from), texts(a, DAYS));
		// Going back shows week 1's hours as they were, and the combined total still counts week
		// 2.
		assertEquals("08:00|00:00|10|$80.00|$120.00", texts(a, R.id.RT_mon, R.id.RT_tue) + "|" + texts(a, EARNINGS));
		settle(() -> a.findViewById(R.id.txtView_Next_logHours).performClick());
		assertEquals("04:00|10|$40.00|$120.00", texts(a, R.id.RT_tue) + "|" + texts(a, EARNINGS));

		// Left on week 2 with the Back key, the pay period opens again on week 1.
		a.onBackPressed();
		LogHoursActivity again = start(LogHoursActivity.class, intent);
		assertEquals("Payperiod: 01 Week: 1", texts(again, R.id.txtView_logHours_part));
		assertEquals(week(from), texts(again, DAYS));
	}

	@Test
	public void backArrowSavesOnOkAndLeavesUnsavedOnCancel() throws Exception {
		TestSupport.signIn("leave@example.org");
		Intent intent = firstPeriodSheet();
		LogHoursActivity a = start(LogHoursActivity.class, intent);
		typeRtRate(a, "12");
		pick(a, R.id.RT_mon, 7, 30);
		a.findViewById(R.id.imageview_navigation_logHours).performClick();
		assertEquals("Would you like to save log hours", TestSupport.waitForAlert());
		// The positive answer saves and then closes the screen.
		settle(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick());
		assertTrue(a.isFinishing());

		LogHoursActivity again = start(LogHoursActivity.class, intent);
		// 7.5 hours × 12 = $90.00, and the rate comes back as 12.00.
		assertEquals("07:30|12.00|$90.00|$90.00", texts(again, R.id.RT_mon) + "|" + texts(again, EARNINGS));
		pick(again, R.id.RT_mon, 9, 0);
		again.findViewById(R.id.imageview_navigation_logHours).performClick();
		TestSupport.waitForAlert();
		// The negative answer closes the screen without saving, so the 9:00 change is lost.
		TestSupport.clickAlert(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(again.isFinishing());
		assertEquals("07:30", texts(start(LogHoursActivity.class, intent), R.id.RT_mon));
	}

	@Test
	public void calendarWeekSheetLoadsBackItsHours() throws Exception {
		String user = TestSupport.signIn("calendar@example.org");
		MainActivity a = start(MainActivity.class, null);
		// The calendar sheet starts on the Saturday on or before today.
		LocalDate saturday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SATURDAY));
		assertEquals(week(saturday), texts(a, DAYS));
		pick(a, R.id.RT_mon, 8, 0);
		pick(a, R.id.OT_fri, 2, 15);
		settle(() -> a.findViewById(R.id.btn_Save_logHours).performClick());

		MainActivity again = start(MainActivity.class, null);
		assertEquals(week(saturday), texts(again, DAYS));
		// The two picked times come back, followed by RT 8:00, OT 2:15 and 10:15 total hours.
		assertEquals("08:00|02:15|8:00|2:15|10:15", texts(again, SHEET));

		// The week before holds no hours; what is picked there is saved under the dates shown.
		settle(() -> again.findViewById(R.id.btn_Prev_logHours).performClick());
		assertEquals(week(saturday.minusDays(7)), texts(again, DAYS));
		// An empty week shows zeros; its earnings field shows "0.0" with no currency sign.
		assertEquals("00:00|00:00|0:00|0:00|0:00|0.0", texts(again, SHEET) + "|"
				+ texts(again, R.id.txtView_totalearningempty_logHours));
		pick(again, R.id.RT_mon, 4, 0);
		assertEquals("04:00|00:00|4:00|0:00|4:00", texts(again, SHEET));
		settle(() -> again.findViewById(R.id.txtView_Next_logHours).performClick());
		assertEquals(week(saturday), texts(again, DAYS));
		assertEquals("08:00|02:15|8:00|2:15|10:15", texts(again, SHEET));

		Bundle range = new Bundle();
		range.putString("start_date", saturday.minusDays(7).toString());
		range.putString("end_date", saturday.minusDays(1).toString());
		// signIn returns the user id as a numeric string, which the service takes as an int.
		range.putInt("user_id", Integer.parseInt(user));
		JSONArray stored = new JSONObject(PrevNextParser.POST(WebserviceConfig.GETHOURS, range)).getJSONArray("hours");
		// The service returns one record per day of that week; the first day holds the 04:00 RT
		// picked there, and the last day holds 00:00.
		assertEquals(saturday.minusDays(7) + " 04:00", stored.getJSONObject(0).getJSONObject("Hour").getString("date")
				+ " " + stored.getJSONObject(0).getJSONObject("Hour").getString("regular_time"));
		assertEquals("00:00", stored.getJSONObject(6).getJSONObject("Hour").getString("regular_time"));
	}

	@Test
	public void militaryTimeTableShowsWhole() throws Exception {
		TestSupport.signIn("military@example.org");
		Intent intent = homeTile(R.id.time_convertor);
		MilitryTimeActivity a = Robolectric.buildActivity(MilitryTimeActivity.class, intent).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridMilitryTime);
		// The grid has 88 cells; cells 52 and 87 hold "14" and "15", and getItem returns the same
		// text the cell view shows.
		assertEquals(88, grid.getAdapter().getCount());
		assertEquals("14", ((TextView) grid.getAdapter().getView(52, null, grid)).getText().toString());
		assertEquals("15", ((TextView) grid.getAdapter().getView(87, null, grid)).getText().toString());
		assertEquals("14", grid.getAdapter().getItem(52));
	}

	@Test
	public void aWeekMoveThatCannotSaveKeepsTheSheet() throws Exception {
		TestSupport.signIn("stay@example.org");
		// The sheet is opened with a pay period's extras given directly rather than from the list.
		LogHoursActivity log = start(LogHoursActivity.class, new Intent().putExtra("Start_Date", "12/27/2014")
				.putExtra("End_Date", "01/02/2015").putExtra("payperiod", "01").putExtra("payperiod_id", "392"));
		typeRtRate(log, "10");
		pick(log, R.id.RT_mon, 8, 0);
		// A second screen with its own unsaved rate, checked below after its own week move.
		MainActivity main = start(MainActivity.class, null);
		((EditText) main.findViewById(R.id.edt_rt_entermoneyempty_logHours)).setText("12");

		ConnectivityManager net = (ConnectivityManager) log.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		// Offline, the move to the next week leaves week 1's rate and 8 × 10 = $80.00 earnings in
		// place.
		log.findViewById(R.id.txtView_Next_logHours).performClick();
		assertEquals("10|$80.00|$80.00", texts(log, EARNINGS));
		main.findViewById(R.id.btn_Prev_logHours).performClick();
		// After the failed move back, the Prev button stays enabled, Next is disabled, and the
		// typed rate of 12 is kept.
		assertEquals("true|false|12", main.findViewById(R.id.btn_Prev_logHours).isEnabled() + "|"
				+ main.findViewById(R.id.txtView_Next_logHours).isEnabled() + "|"
				+ texts(main, R.id.edt_rt_entermoneyempty_logHours));
	}

	@Test
	public void earningsShowWhereTheDecimalSeparatorIsAComma() throws Exception {
		Locale locale = Locale.getDefault();
		// A German default locale uses a comma as the decimal separator; the tests expect earnings
		// still shown with a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			TestSupport.signIn("komma@example.org");
			MainActivity main = start(MainActivity.class, null);
			((EditText) main.findViewById(R.id.edt_rt_entermoneyempty_logHours)).setText("12.5");
			pick(main, R.id.RT_mon, 7, 30);
			// 7.5 hours × 12.5 = 93.75; the calendar sheet shows it with no currency sign, the
			// pay-period sheet with one.
			assertEquals("93.75", texts(main, R.id.txtView_totalearningempty_logHours));

			LogHoursActivity log = start(LogHoursActivity.class, firstPeriodSheet());
			typeRtRate(log, "12.5");
			pick(log, R.id.RT_mon, 7, 30);
			assertEquals("12.5|$93.75|$93.75", texts(log, EARNINGS));
		} finally {
			// Restored in finally so later tests run under the original locale even if an
			// assertion fails.
			Locale.setDefault(locale);
		}
	}
}
