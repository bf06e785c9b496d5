/*
 * Checks that each bundled HTML page opens from its link and closes with back, and that contact us
 * and the pay-rates tile start the right outside intents. Each check builds real activities under
 * Robolectric and reads the intent a click queued through the shadow's getNextStartedActivity. For
 * a page, it then builds the target screen from that intent and inspects its WebView.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.net.mail.brand.stub.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Jobs: the bundled pages (terms, tutorials, FAQ, app info), contact us and the pay-rates link. */
@RunWith(AppRunner.class)
public class PagesTest {

	private static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra("favoriteflag", false)).setup().get();
		// Runs the main-thread work posted during setup, so the home tiles are ready before a test
		// clicks them.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Opens the page from its link, checks the bundled file it shows, and closes it with back. */
	private static void page(Activity from, int link, Class<? extends Activity> screen, int web, String file)
			throws Exception {
		from.findViewById(link).performClick();
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(screen, it).setup().get();
		// The WebView shadow records the last URL it was asked to load, and that URL must name the
		// file inside the app's assets.
		assertEquals("file:///android_asset/" + file, shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl());
		// Opening the asset throws if the file is not bundled, and available() above zero shows it
		// is not empty.
		assertTrue(page.getAssets().open(file).available() > 0);
		// All four page screens share this back button id, and pressing it must finish the screen.
		page.findViewById(R.id.img_btn_TERM_CONDITION_BACK).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void bundledPagesShowAndClose() throws Exception {
		// The terms page is reached from the registration screen, and the other three pages from
		// the home screen.
		page(Robolectric.buildActivity(RegistrationActivity.class).setup().get(), R.id.txtTermCondition,
				TermconditionActivity.class, R.id.myweb, "termcondition.html");
		HomeActivity home = home();
		page(home, R.id.cca_tutorials, TutorialsActivity.class, R.id.infoweb, "tutorial.html");
		page(home, R.id.faq, FAQActivity.class, R.id.infoweb, "faq.html");
		page(home, R.id.menu_app_info, AppInfo.class, R.id.infoweb, "appinfo.html");
	}

	@Test
	public void contactUsMailsSupportAndPayRatesOpensItsAddress() {
		HomeActivity home = home();
		home.findViewById(R.id.menu_contact_us).performClick();
		// Contact us starts a chooser whose EXTRA_INTENT holds a send intent with the rfc822 type
		// and exactly one recipient.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "support@app.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		home.findViewById(R.id.employeesalary).performClick();
		// The pay-rates tile opens a view intent on its web address.
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.fedsdatacenter.com/usps-pay-rates/", web.getDataString());
	}
}
