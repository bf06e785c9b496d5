package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.net.mail.brand.bean.Registration;
import com.net.mail.brand.stub.MailCarrierServer;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.webservicecconstant.BaseParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the screen tests: the stand-in server, a signed-in user, waiting on AsyncTasks. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Idles the main looper until the condition holds; AsyncTasks run on real threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for an alert dialog, not a request's progress dialog, and returns its message. */
	public static String waitForAlert() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Clicks a button of the alert dialog that shows, e.g. AlertDialog.BUTTON_POSITIVE. */
	public static void clickAlert(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Forgotten before the click, so that a dialog the click opens is the latest one.
		ShadowAlertDialog.reset();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the stand-in server and registers a user on it; returns the new user's id. */
	public static String register(String email, String password) throws Exception {
		MailCarrierServer.start();
		Registration registration = new Registration();
		registration.setFirstName("Pat");
		registration.setLastName("Carrier");
		registration.setEmailId(email);
		registration.setPassword(password);
		String reply = BaseParser.POST(WebserviceConfig.METHOD_REGISTRATION, registration);
		return new JSONObject(reply).getString("userId");
	}

	/** Registers a user and stores it as LoginActivity does after a successful login. */
	public static String signIn(String email) throws Exception {
		String userId = register(email, "secret1");
		MailCarrierSharedPrefrence prefs = new MailCarrierSharedPrefrence(RuntimeEnvironment.getApplication());
		prefs.setUserId(userId);
		prefs.setEmailId(email);
		return userId;
	}
}
