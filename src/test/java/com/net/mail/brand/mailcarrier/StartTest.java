/*
 * Walks the app through Robolectric from the splash to the login screen to the home screen and its
 * menu, then checks that backing out of the splash starts nothing. Robolectric does not launch the
 * activities the app starts, so each hand-over is read from the finishing activity's shadow and
 * the next activity is built from that intent.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.net.mail.brand.stub.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: start the app, log in, and move between the home screen and the menu. */
@RunWith(AppRunner.class)
public class StartTest {

	@Test
	public void splashLoginHomeAndMenu() throws Exception {
		TestSupport.register("start@example.org", "secret1");
		final SplacScreen splash = Robolectric.buildActivity(SplacScreen.class).setup().get();
		TestSupport.waitFor(() -> splash.isFinishing());
		Intent toLogin = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.edt_mail)).setText("start@example.org");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		// The login request runs off the main thread, so waitFor keeps idling the looper until the
		// login screen finishes.
		TestSupport.waitFor(() -> login.isFinishing());
		Intent toHome = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		// Idled so that work posted during setup runs before the content frame's fragment is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewHomeFragment);
		View homeRow = home.findViewById(R.id.menu_home);
		// The menu row stays hidden until btn_menu opens the menu; clicking the row closes it
		// again and leaves search_route shown.
		assertFalse(homeRow.isShown());
		home.findViewById(R.id.btn_menu).performClick();
		assertTrue(homeRow.isShown());
		homeRow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(homeRow.isShown());
		assertTrue(home.findViewById(R.id.search_route).isShown());
	}

	@Test
	public void leavingTheSplashWithBackOpensNothing() throws Exception {
		// Only created, then backed out of; after the wait the splash must not have started the
		// login screen.
		SplacScreen splash = Robolectric.buildActivity(SplacScreen.class).create().get();
		splash.onBackPressed();
		Thread.sleep(4000); // past the splash's three seconds
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
