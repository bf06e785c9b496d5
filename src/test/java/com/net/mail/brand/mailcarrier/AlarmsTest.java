/*
 * Exercises the route alarm flow under Robolectric: the alarm pattern in the alarmdata
 * preferences, starting a route so its scan-point times land in the alarmValue preferences and
 * AlarmManager, the ringing service, the home countdown, and moving and stopping a route. Every
 * expected value is built from now, the minute fixed in setUp: at gives the app's stored hh:mm a
 * text, and alarm gives a request code with its HH:mm trigger. armed lists only alarms whose
 * intents are not cancelled, and many steps idle the main looper so that posted work runs before
 * the asserts.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.util.AlarmSettingPanel;
import com.net.mail.brand.util.AlarmSharedPreferences;
import com.net.mail.brand.util.PlayService;
import com.net.mail.brand.webservicecconstant.AddRouteParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the alarm pattern, starting a route, its ringing, following it on home, moving and stopping it. */
@RunWith(AppRunner.class)
public class AlarmsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Calendar now;

	/**
	 * Captured when JUnit builds the test instance, before setUp changes them, so that tearDown
	 * can restore the real defaults.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() {
		// The app puts every scan point on today's clock: the points, 30 minutes before now to 90
		// after, must cross neither midnight nor noon, so the clock is read in a zone where it is
		// eight in the evening now.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Only whole hours are added, so the local minute equals the UTC minute. At 03:xx UTC the
		// offset is (20 - 3 + 24) % 24 = 17 hours and local time is 20:xx; at 22:xx UTC it is 22
		// hours, again giving 20:xx.
		TimeZone.setDefault(new SimpleTimeZone(((20 - utcHour + 24) % 24) * 3600000, "evening"));
		// The stored times carry English AM/PM markers, which the app reads whatever the device's language.
		Locale.setDefault(Locale.JAPAN);
		now = Calendar.getInstance();
		// now is cut to the whole minute so that times built from it match the minute-precision
		// picker values and the armed alarm text.
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
	}

	@After
	public void tearDown() {
		// Both defaults are process-wide, and one test also moves the zone, so they must be
		// restored for the tests that follow.
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	@Test
	public void alarmPatternIsStoredAndShownAgain() throws Exception {
		TestSupport.signIn("alarm-pattern@example.org");
		HomeActivity home = home();
		home.findViewById(R.id.menu_alarm_setting).performClick();
		Intent toSetting = shadowOf(home).getNextStartedActivity();
		Alarmsetting setting = Robolectric.buildActivity(Alarmsetting.class, toSetting).setup().get();
		// On a fresh install one alarm is chosen and the gap choice is disabled.
		assertTrue(((RadioButton) setting.findViewById(R.id.alarm_one_time)).isChecked());
		assertFalse(setting.findViewById(R.id.alarm_Gap_Ten_Minutes).isEnabled());
		setting.findViewById(R.id.alarm_three_time).performClick();
		setting.findViewById(R.id.alarm_Gap_Ten_Minutes).performClick();
		setting.findViewById(R.id.btnSetAlarm).performClick();
		assertEquals(setting.getString(R.string.alarmSetting), ShadowToast.getTextOfLatestToast());
		// A TreeMap sorts the keys, so the two stored values compare as one fixed string.
		assertEquals("{alarmCounter=3, gapOfAlarm=10}", new TreeMap<String, Object>(app.getSharedPreferences("alarmdata", 0).getAll()).toString());

		// A new screen built from the same intent must show the stored count and gap as checked.
		Alarmsetting again = Robolectric.buildActivity(Alarmsetting.class, toSetting).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.alarm_three_time)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.alarm_Gap_Ten_Minutes)).isChecked());
	}

	@Test
	public void startRouteSetsThePatternsAlarmsForPointsAhead() throws Exception {
		String user = TestSupport.signIn("alarm-start@example.org");
		pattern(3, 10);
		// The points lie 30 minutes before now, 30 after and 90 after; the first has already
		// passed.
		NeedUpdateNew screen = openRoute(postRoute(user, "91001", -30, 30, 90), 3);
		Button start = (Button) screen.findViewById(R.id.btnsetAlarm);
		assertEquals("Start route", start.getText().toString());
		start.performClick();
		assertEquals("Stop route", start.getText().toString());
		// With three alarms and a 10-minute gap, each point ahead gets one alarm 10 minutes before
		// (codes from 1234567), one on time (from 6789012) and one 10 minutes after (from
		// 5432134). The code rises by one per point ahead: the point at 30 gives 20, 30 and 40,
		// the one at 90 gives 80, 90 and 100, and the past point gives none.
		assertEquals(Arrays.asList(alarm(1234567, 20), alarm(1234568, 80), alarm(5432134, 40),
				alarm(5432135, 100), alarm(6789012, 30), alarm(6789013, 90)), armed());
		assertTrue(route().getBoolean("alarmflag", false));
		// All three times are stored, the past one included, in the app's hh:mm a text.
		assertEquals(Arrays.asList(at(-30), at(30), at(90)), times());
		// address2 is the third point's address, as postRoute numbers them.
		assertEquals("2 Main St", route().getString("address2", ""));
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void twoAlarmsWithoutAGapAndAnOfflineStarTapStillArmOnlyPointsAhead() throws Exception {
		String user = TestSupport.signIn("alarm-rules@example.org");
		Alarmsetting setting = Robolectric.buildActivity(Alarmsetting.class).setup().get();
		setting.findViewById(R.id.alarm_two_time).performClick();
		setting.findViewById(R.id.btnSetAlarm).performClick();
		NeedUpdateNew screen = openRoute(postRoute(user, "91002", -30, 3, 30), 3);
		// With no active network, getActiveNetworkInfo returns null, which
		// Utility.checkInternetConnection reports as offline.
		shadowOf(net()).setActiveNetworkInfo(null);
		// The favourite star fails offline with an alert, and starting the route afterwards must
		// still work.
		screen.findViewById(R.id.txtaddtofavorote).performClick();
		confirm();
		screen.findViewById(R.id.btnsetAlarm).performClick();
		// The gap defaults to 5 minutes; the point 3 minutes ahead is too near for its earlier alarm.
		assertEquals(Arrays.asList(alarm(1234568, 25), alarm(6789012, 3), alarm(6789013, 30)), armed());
	}

	@Test
	public void anAlarmGoingOffPlaysTheAlarmSound() throws Exception {
		// One point 20 minutes ahead with one alarm per point; the first scheduled alarm is the
		// one fired.
		start(TestSupport.signIn("alarm-ring@example.org"), "91003", 1, 20);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Idling the main looper lets the fired intent run, after which PlayService must have been
		// started.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent toService = shadowOf(app).getNextStartedService();
		assertEquals(PlayService.class.getName(), toService.getComponent().getClassName());

		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source reports a length of 1000 ms so that playback can start, and each
		// player created is collected for inspection.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The service is created and handed the intent that started it, as the system would do.
		Robolectric.buildService(PlayService.class, toService).create().startCommand(0, 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), shadowOf(players.get(0)).getSourceUri());
	}

	@Test
	public void homeFollowsARouteStartedAfterSavingIt() throws Exception {
		TestSupport.signIn("alarm-follow@example.org");
		pattern(1, 5);
		// Builds a new route in the add screen, whose eight rows get times 10 and 5 minutes before
		// now, then every 5 minutes from 5 to 30 after.
		Intent toAdd = new Intent(app, AddRouteDetailsNew.class).putExtra("ZIP_CODE", "91004")
				.putExtra("ROUTE_NO", "7").putExtra("routetype", "Regular");
		AddRouteDetailsNew add = Robolectric.buildActivity(AddRouteDetailsNew.class, toAdd).setup().get();
		ListView rows = (ListView) add.findViewById(R.id.addRowDinemic);
		int[] minutes = { -10, -5, 5, 10, 15, 20, 25, 30 };
		for (int i = 0; i < minutes.length; i++) {
			// Each row's time button opens a picker, which pick sets to that row's minutes.
			rows.getAdapter().getView(i, null, rows).findViewById(R.id.btnScheduledScanPointRow4).performClick();
			pick(minutes[i]);
		}
		add.findViewById(R.id.btnSave_addroute).performClick();
		assertEquals("Route saved successfully", confirm());
		// With one alarm per point, only the six points ahead, from 5 to 30 minutes, are armed.
		assertEquals(6, armed().size());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.findViewById(R.id.timercount).isShown());
		// The countdown runs to the point 5 minutes ahead, shown between the point just passed and
		// the next one.
		assertCountdown(home, 5);
		assertEquals("Depart to Route " + at(-5) + ", First Delivery " + at(5) + ", Address " + at(10), points(home));
		View info = home.findViewById(R.id.timercountInfo);
		// The down and up buttons show and hide the panel that holds the three points.
		home.findViewById(R.id.btndown).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		home.findViewById(R.id.btn_up).performClick();
		assertEquals(View.INVISIBLE, info.getVisibility());
		// Next moves the countdown on to the point at 10, and the panel shifts along by one.
		home.findViewById(R.id.btnNextRoute).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertCountdown(home, 10);
		assertEquals("First Delivery " + at(5) + ", Address " + at(10) + ", Address " + at(15), points(home));

		home.findViewById(R.id.btndetails).performClick();
		AlarmRouteDetails details = Robolectric.buildActivity(AlarmRouteDetails.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) details.findViewById(R.id.mylist);
		// The details list all eight points, the past ones included; the last is the return to the
		// office at 30.
		assertEquals(8, list.getAdapter().getCount());
		View last = list.getAdapter().getView(7, null, list);
		assertEquals("Return to office " + at(30), text(last, R.id.type) + " " + text(last, R.id.time));
	}

	@Test
	public void movingTheStartOrEndTimeShiftsEveryTimeAndSetsTheAlarmsAgain() throws Exception {
		start(TestSupport.signIn("alarm-move@example.org"), "91005", 1, 10, 20, 30);
		HomeActivity home = home();
		home.findViewById(R.id.btninfosetting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		// Choosing manual is stored at once, before the dialog's done button is pressed.
		settings.findViewById(R.id.manual).performClick();
		assertEquals("manual", route().getString("nextscanpointselection", ""));

		settings.findViewById(R.id.starttime).performClick();
		// After a confirmation, a new start time of 25 shifts every point by the same 15 minutes,
		// keeping their gaps, and the alarms are set again at the new times.
		assertEquals(home.getString(R.string.countdownsetting), confirm());
		pick(25);
		assertEquals(Arrays.asList(at(25), at(35), at(45)), times());
		assertEquals(Arrays.asList(alarm(1234567, 25), alarm(1234568, 35), alarm(1234569, 45)), armed());

		settings.findViewById(R.id.endtime).performClick();
		confirm();
		// A new end time of 40 moves the last point back from 45 by 5 minutes, and every other
		// point moves with it.
		pick(40);
		assertEquals(Arrays.asList(at(20), at(30), at(40)), times());
		assertEquals(Arrays.asList(alarm(1234567, 20), alarm(1234568, 30), alarm(1234569, 40)), armed());

		// An evening route moved to the morning is refused and keeps its times and alarms.
		settings.findViewById(R.id.starttime).performClick();
		confirm();
		// Going 660 minutes back from about 20:00 lands at about 09:00 on the same day.
		pick(-11 * 60);
		assertEquals("One Day Check", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(at(20), at(30), at(40)), times());
		assertEquals(Arrays.asList(alarm(1234567, 20), alarm(1234568, 30), alarm(1234569, 40)), armed());
		assertTrue(route().getBoolean("alarmflag", false));
	}

	@Test
	public void stopRouteOnHomeCancelsEveryAlarmAndClearsTheRoute() throws Exception {
		// Three alarms per point and two points ahead give six alarms.
		start(TestSupport.signIn("alarm-stop@example.org"), "91006", 3, 10, 20);
		assertEquals(6, armed().size());
		HomeActivity home = home();
		home.findViewById(R.id.btnstopRoute).performClick();
		assertEquals(home.getString(R.string.btnstoptextmsg), confirm());
		assertEquals("[]", armed().toString());
		// Stopping removes every key of the alarmValue preferences, not only the flag.
		assertTrue(route().getAll().isEmpty());
		assertFalse(home.findViewById(R.id.timercount).isShown());
	}

	@Test
	public void stopWorksAfterAnOfflineTimecardTapAndFromAShorterRoutesScreen() throws Exception {
		String user = TestSupport.signIn("alarm-stop2@example.org");
		start(user, "91007", 1, 10, 20, 30);
		HomeActivity home = home();
		// The timecard tap, made offline, brings up an alert that is confirmed before the stop.
		shadowOf(net()).setActiveNetworkInfo(null);
		home.findViewById(R.id.timecard).performClick();
		confirm();
		home.findViewById(R.id.btnstopRoute).performClick();
		confirm();
		assertEquals("[]", armed().toString());

		start(user, "91008", 1, 10, 20, 30);
		// A second route is running when a one-point route's screen opens, so its button already
		// reads Stop route, and stopping from there must cancel the running route's three alarms.
		Button stop = (Button) openRoute(postRoute(user, "91009", 40), 1).findViewById(R.id.btnsetAlarm);
		assertEquals("Stop route", stop.getText().toString());
		stop.performClick();
		assertEquals("Start route", stop.getText().toString());
		assertEquals("[]", armed().toString());
		// The default of true means this passes only when alarmflag is stored as false.
		assertFalse(route().getBoolean("alarmflag", true));
	}

	@Test
	public void theAlarmSettingScreenArmsAndCancelsTheRouteTimesWithItsGap() throws Exception {
		start(TestSupport.signIn("alarm-screen@example.org"), "91010", 1, 20, 30);
		Alarmsetting setting = Robolectric.buildActivity(Alarmsetting.class).setup().get();
		setting.findViewById(R.id.alarm_two_time).performClick();
		setting.findViewById(R.id.alarm_Gap_Ten_Minutes).performClick();
		setting.findViewById(R.id.btnSetAlarm).performClick();
		// Called directly after the settings are saved. With a gap of 10, points at 20 and 30 get
		// alarms at 10 and 20 from codes 12345, and at 20 and 30 from codes 67890.
		setting.alarmSetForTwoTime();
		// containsAll is used because the started route's own two alarms stay armed as well.
		assertTrue(armed().containsAll(Arrays.asList(alarm(12345, 10), alarm(12346, 20), alarm(67890, 20), alarm(67891, 30))));
		setting.cancelAllAlarm();
		// Only the screen's own codes are cancelled; the route's on-time alarms from 6789012
		// remain.
		assertEquals(Arrays.asList(alarm(6789012, 20), alarm(6789013, 30)), armed());
	}

	@Test
	public void aPanelScheduledAgainOrCancelledLeavesNoStrayAlarms() throws Exception {
		pattern(1, 5);
		ArrayList<Addroute> points = new ArrayList<Addroute>();
		for (int minutes : new int[] { 10, 20 }) {
			points.add(new Addroute());
			points.get(points.size() - 1).setSheduledTime(at(minutes));
		}
		AlarmSettingPanel panel = new AlarmSettingPanel(app, points);
		panel.setAlarmFromHome();
		panel.setAlarmFromHome();
		panel.setAlarmFromHome();
		// Three calls in a row must still leave one alarm per point, with codes from 1234567 at
		// the exact times.
		assertEquals(Arrays.asList(alarm(1234567, 10), alarm(1234568, 20)), armed());
		panel.cancelAlarm();
		assertEquals("[]", armed().toString());
	}

	@Test
	public void routeDetailsListEveryPointWithoutTheAlarmFlag() {
		// Writes two points' type, address and time straight into the route preferences with no
		// alarmflag key, and the list must still show both points.
		SharedPreferences.Editor stored = route().edit();
		for (int i = 0; i < 2; i++)
			stored.putString("type" + i, "Stop " + i).putString("address" + i, i + " Main St").putString("timeatindext" + i, at(10 * i));
		stored.commit();
		AlarmRouteDetails details = Robolectric.buildActivity(AlarmRouteDetails.class).setup().get();
		assertEquals(2, ((ListView) details.findViewById(R.id.mylist)).getAdapter().getCount());
	}

	@Test
	public void aManualCountUpEndsWithTheHomeScreen() throws Exception {
		start(TestSupport.signIn("alarm-countup@example.org"), "91011", 1, 10, 20);
		ActivityController<HomeActivity> controller = homeController();
		manual(controller.get());
		// After manual mode is set, 11 minutes of main-looper time pass, so the point at 10 is
		// behind and the counter counts up as a negative value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		TextView counter = (TextView) controller.get().findViewById(R.id.coutdownTime);
		String shown = counter.getText().toString();
		assertTrue(shown, shown.startsWith("-"));
		// After the activity is destroyed, three more seconds of looper time must leave the text
		// unchanged, so its timer stopped with it.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, counter.getText().toString());
	}

	@Test
	public void aNewRouteAfterManualModeCountsDownAndItsSettingsOpenOnceAllPointsPassed() throws Exception {
		String user = TestSupport.signIn("alarm-manual@example.org");
		start(user, "91012", 1, 10, 20, 30);
		ActivityController<HomeActivity> controller = homeController();
		HomeActivity home = controller.get();
		manual(home);
		// Manual mode is set on the first route, which is then stopped.
		home.findViewById(R.id.btnstopRoute).performClick();
		confirm();
		start(user, "91013", 1, 10, 20, 30);
		// Pausing and resuming home picks up the new route, which counts down again instead of
		// staying manual.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertCountdown(home, 10);

		// Two hours later every point has passed.
		String first = at(10);
		// first is formatted before the zone changes, because at formats in the default zone; the
		// new zone adds two hours to every clock reading but leaves now alone.
		TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + 2 * 3600000, "later"));
		controller.pause().resume();
		home.findViewById(R.id.btnNextRoute).performClick();
		home.findViewById(R.id.btninfosetting).performClick();
		// Once every point has passed, the settings dialog shows the first point's time as the
		// start time.
		assertEquals(first, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.starttime)).getText().toString());
	}

	@Test
	public void aVolumeKeyKeepsTheFavouritesShown() throws Exception {
		TestSupport.signIn("alarm-keys@example.org");
		HomeActivity home = home();
		home.findViewById(R.id.favorites).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyFavoritesFragment);
		assertFalse(home.isFinishing());
	}

	// ---- steps

	private ActivityController<HomeActivity> homeController() {
		// Starts home as a plain launch with favoriteflag false, then idles the main looper so
		// that work it posts on start has run.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				new Intent(app, HomeActivity.class).putExtra("favoriteflag", false)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Chooses manual mode in the home screen's route settings. */
	private static void manual(HomeActivity home) {
		home.findViewById(R.id.btninfosetting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.manual).performClick();
		settings.findViewById(R.id.done).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private HomeActivity home() {
		return homeController().get();
	}

	/**
	 * Sets the alarm count per point and the minutes between alarms, read when a route is started
	 * afterwards.
	 */
	private void pattern(int count, int gap) {
		AlarmSharedPreferences pattern = new AlarmSharedPreferences(app);
		pattern.setAlarmCounter(count);
		pattern.setGapOfAlarm(gap);
	}

	/** Starts, on its screen, a new route whose scan points lie the given minutes from now. */
	private void start(String user, String zip, int alarmsPerPoint, int... minutes) throws Exception {
		pattern(alarmsPerPoint, 5);
		openRoute(postRoute(user, zip, minutes), minutes.length).findViewById(R.id.btnsetAlarm).performClick();
	}

	/** Stores a route on the server whose scan points lie the given minutes from now. */
	private String postRoute(String user, String zip, int... minutes) throws Exception {
		// The first minute becomes the route's own time, as 24-hour HH:mm, with address 0 Main St.
		// Each later minute i becomes a detail line with address i Main St and time at(minute). At
		// least one minute is needed, or the arrays get a negative size.
		int n = minutes.length;
		String[] type = new String[n], address = new String[n - 1], time = new String[n - 1], blank = new String[n - 1];
		type[0] = "Stop 0";
		for (int i = 1; i < n; i++) {
			type[i] = "Stop " + i;
			address[i - 1] = i + " Main St";
			time[i - 1] = at(minutes[i]);
			blank[i - 1] = "";
		}
		Addroute route = new Addroute();
		route.setRouteId("");
		route.setZipcode(zip);
		route.setRouteType("Regular");
		route.setRouteNumber("7");
		route.setAddress("0 Main St");
		route.setLocation("");
		route.setSheduledTime(format("HH:mm", minutes[0]));
		route.setUserId(user);
		route.setDltype(type);
		route.setDlAddress(address);
		route.setDlLocation(blank);
		route.setDlSheduledTime(time);
		route.setDlSheduledInterval(blank);
		return new JSONObject(AddRouteParser.POST(WebserviceConfig.ADD_ROUTE_DETAILS, route)).getString("routeId");
	}

	private NeedUpdateNew openRoute(String routeId, final int points) throws Exception {
		Intent intent = new Intent(app, NeedUpdateNew.class).putExtra("routeId", routeId).putExtra("favoriteflage", 0);
		NeedUpdateNew screen = Robolectric.buildActivity(NeedUpdateNew.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.needtoUpdateList);
		// Waits until the route's detail list has loaded all its points, so the screen is ready
		// for clicks.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == points);
		return screen;
	}

	private static String confirm() throws Exception {
		String message = TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		return message;
	}

	/** Sets the time picker that shows to the given minutes from now. */
	private void pick(int minutes) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hour and minute come from now shifted by the given minutes, and the positive button then
		// applies them.
		picker.updateTime(minutes(minutes).get(Calendar.HOUR_OF_DAY), minutes(minutes).get(Calendar.MINUTE));
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ConnectivityManager net() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private SharedPreferences route() {
		return app.getSharedPreferences("alarmValue", 0);
	}

	private List<String> times() {
		List<String> times = new ArrayList<String>();
		// Reads timeatindext0, 1, 2 and so on, stopping at the first missing index.
		for (int i = 0; route().contains("timeatindext" + i); i++)
			times.add(route().getString("timeatindext" + i, ""));
		return times;
	}

	/** The alarms still armed, as "request-code HH:mm". */
	private List<String> armed() {
		List<String> armed = new ArrayList<String>();
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms())
			if (!shadowOf(a.operation).isCanceled())
				armed.add(shadowOf(a.operation).getRequestCode() + " "
						+ new SimpleDateFormat("HH:mm", Locale.US).format(new Date(a.getTriggerAtMs())));
		// Sorted as text, so the result does not depend on the order in which alarms were
		// scheduled.
		Collections.sort(armed);
		return armed;
	}

	private String alarm(int requestCode, int minutes) {
		return requestCode + " " + format("HH:mm", minutes);
	}

	private String at(int minutes) {
		// The app's stored time text, such as 08:25 PM; Locale.US keeps the markers in English
		// under the Japanese default.
		return format("hh:mm a", minutes);
	}

	private String format(String pattern, int minutes) {
		return new SimpleDateFormat(pattern, Locale.US).format(minutes(minutes).getTime());
	}

	private Calendar minutes(int minutes) {
		Calendar time = (Calendar) now.clone();
		time.add(Calendar.MINUTE, minutes);
		return time;
	}

	/** The countdown shows the time to the next point: at most the minutes from setUp's minute. */
	private static void assertCountdown(HomeActivity home, int minutes) {
		String shown = text(home.findViewById(R.id.timercount), R.id.coutdownTime);
		// The shown text is fixed-width 00:mm:ss, so string order matches time order. For 5
		// minutes it must be above 00:03:00 and at most 00:05:00, allowing for the time passed
		// since setUp.
		assertTrue(shown, shown.compareTo(String.format("00:%02d:00", minutes - 2)) > 0
				&& shown.compareTo(String.format("00:%02d:00", minutes)) <= 0);
	}

	/** The previous, current and next scan points, as "type time". */
	private static String points(HomeActivity home) {
		View v = home.findViewById(R.id.timercountInfo);
		return text(v, R.id.p_txttype) + " " + text(v, R.id.p_txttime) + ", " + text(v, R.id.c_txttype) + " "
				+ text(v, R.id.c_txttime) + ", " + text(v, R.id.n_txttype) + " " + text(v, R.id.n_txttime);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
