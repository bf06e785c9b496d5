/*
 * Drives the account screens under Robolectric, typing into their forms and reading the alerts
 * they raise. Each form test submits several times, fixing one field per round, so the expected
 * messages also pin the order in which a screen checks its fields. Results are read from the next
 * started intent, from whether the screen is finishing, and from the user id kept in
 * MailCarrierSharedPrefrence.
 */
package com.net.mail.brand.mailcarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.db.FavoriteConnection;
import com.net.mail.brand.stub.AppRunner;
import com.net.mail.brand.stub.MailCarrierServer;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs: register, log in (refusals), forgot password, change password, log out. */
@RunWith(AppRunner.class)
public class AccountsTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the button, returns the alert that shows and closes it with OK. */
	private static String submit(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		String message = TestSupport.waitForAlert();
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		return message;
	}

	/**
	 * Clicks the link, checks that it started the given screen, and builds that screen from the
	 * same intent so that its extras arrive.
	 */
	private static <T extends Activity> T open(Activity from, int link, Class<T> screen) {
		from.findViewById(link).performClick();
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	/**
	 * Opens registration through the login screen's link and fills in the form; the last name and
	 * password are fixed, and confirm may differ from the password to trigger the mismatch
	 * message.
	 */
	private static RegistrationActivity registration(String first, String email, String confirm) {
		RegistrationActivity reg = open(Robolectric.buildActivity(LoginActivity.class).setup().get(),
				R.id.txt_register, RegistrationActivity.class);
		type(reg, R.id.edt_fname, first);
		type(reg, R.id.edt_lname, "Carrier");
		type(reg, R.id.edt_mail, email);
		type(reg, R.id.edt_password, "secret1");
		type(reg, R.id.edt_cpass, confirm);
		return reg;
	}

	/**
	 * Opens home with favoriteflag false, unlike the true value that registration sends.
	 */
	private static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra("favoriteflag", false)).setup().get();
	}

	@Test
	public void registerChecksTheFormThenCreatesTheAccountOnce() throws Exception {
		MailCarrierServer.start();
		RegistrationActivity reg = registration("Al", "reg.example.org", "secret2");
		// Each submit fixes the field the previous alert named, so the messages run in order:
		// first-name length, email format, password match, then the terms box.
		assertEquals(reg.getString(R.string.SHORT_LENGHT_FIRST_NAME), submit(reg, R.id.btn_reg));
		type(reg, R.id.edt_fname, "Alex");
		assertEquals(reg.getString(R.string.CORRECT_EMAIL_FORMAT), submit(reg, R.id.btn_reg));
		type(reg, R.id.edt_mail, "reg@example.org");
		assertEquals(reg.getString(R.string.DIFFERENT_PASSWORD), submit(reg, R.id.btn_reg));
		type(reg, R.id.edt_cpass, "secret1");
		assertEquals(reg.getString(R.string.AGREE), submit(reg, R.id.btn_reg));
		// This time the form passes every check, so the screen registers the account and finishes
		// on its own.
		reg.findViewById(R.id.chktermscondition).performClick();
		reg.findViewById(R.id.btn_reg).performClick();
		TestSupport.waitFor(() -> reg.isFinishing());
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(reg).getNextStartedActivity().getAction()); // the welcome mail, over Home
		// Home is the second started intent, after the chooser, and it carries favoriteflag true.
		Intent toHome = shadowOf(reg).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		assertTrue(toHome.getBooleanExtra("favoriteflag", false));
		assertTrue(new MailCarrierSharedPrefrence(reg).getUserId().matches("\\d+"));
		// Change Password shows the email of the user who has just registered.
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals("reg@example.org", ((EditText) change.findViewById(R.id.edt_mail)).getText().toString());

		// Registering the same email again must be refused, with the screen left open.
		RegistrationActivity again = registration("Alex", "reg@example.org", "secret1");
		again.findViewById(R.id.chktermscondition).performClick();
		assertEquals(again.getString(R.string.EMAIL_ALEARDY_EXIST), submit(again, R.id.btn_reg));
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordAndAnUnknownEmail() throws Exception {
		// The account exists, so a wrong password and an unknown email must give two different
		// messages.
		TestSupport.register("refused@example.org", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_mail, "refused@example.org");
		type(login, R.id.edt_password, "secret2");
		assertEquals(login.getString(R.string.INCORRECT_USERNAME_PASSWORD), submit(login, R.id.btn_login));
		type(login, R.id.edt_mail, "nobody@example.org");
		assertEquals(login.getString(R.string.USER_NOT_EXIST), submit(login, R.id.btn_login));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", new MailCarrierSharedPrefrence(login).getUserId());
	}

	@Test
	public void forgotPasswordAnswersKnownAndUnknownEmails() throws Exception {
		TestSupport.register("forgot@example.org", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each case opens its own forgot-password screen from the same login screen.
		ForgotPassword unknown = open(login, R.id.txt_forgot_password, ForgotPassword.class);
		type(unknown, R.id.edt_mail, "lost@example.org");
		assertEquals(unknown.getString(R.string.EMAIL_DOES_NOT_EXIST), submit(unknown, R.id.btn_submit));

		ForgotPassword known = open(login, R.id.txt_forgot_password, ForgotPassword.class);
		type(known, R.id.edt_mail, "forgot@example.org");
		known.findViewById(R.id.btn_submit).performClick();
		// The success alert appears while the screen stays open; only its OK button finishes the
		// screen.
		assertEquals(known.getString(R.string.msg_success_for_forgotpassword), TestSupport.waitForAlert());
		assertFalse(known.isFinishing());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertTrue(known.isFinishing());
	}

	@Test
	public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
		TestSupport.signIn("change@example.org");
		ChangePasswordActivity change = open(home(), R.id.menu_change_password, ChangePasswordActivity.class);
		assertEquals("change@example.org", ((EditText) change.findViewById(R.id.edt_mail)).getText().toString());
		// The new and confirm fields differ only in case. With the old password empty, that
		// omission is reported first; once it is filled in, the mismatch message comes.
		type(change, R.id.edt_new_password, "Secret2");
		type(change, R.id.edt_confirm_pass, "secret2");
		assertEquals(change.getString(R.string.FILL_OLD_PASSWORD), submit(change, R.id.btn_submit));
		type(change, R.id.edt_old_password, "secret9");
		assertEquals(change.getString(R.string.PASSWORD_MATCH), submit(change, R.id.btn_submit));
		// A four-character new password still differs from the confirm field, yet the length
		// message comes, so length is checked before the match.
		type(change, R.id.edt_new_password, "Sec2");
		assertEquals(change.getString(R.string.txtpasswordalert), submit(change, R.id.btn_submit));
		type(change, R.id.edt_new_password, "Secret2");
		type(change, R.id.edt_confirm_pass, "Secret2");
		submit(change, R.id.btn_submit); // the confirmation: OK sends the request
		// secret9 is not the old password, so the server's reply raises this alert and the screen
		// stays open.
		assertEquals(change.getString(R.string.INVALID_OLD_PASSWORD), TestSupport.waitForAlert());
		TestSupport.clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertFalse(change.isFinishing());
		// With secret1 as the old password the change goes through: the screen finishes and shows
		// a toast.
		type(change, R.id.edt_old_password, "secret1");
		submit(change, R.id.btn_submit);
		TestSupport.waitFor(() -> change.isFinishing());
		assertEquals(change.getString(R.string.PASSWORD_CHANGED), ShadowToast.getTextOfLatestToast());

		// A login screen that finishes with the new password shows that the server took the
		// change.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_mail, "change@example.org");
		type(login, R.id.edt_password, "Secret2");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitFor(() -> login.isFinishing());
	}

	@Test
	public void logoutForgetsTheUserAndTheirFavorites() throws Exception {
		TestSupport.signIn("logout@example.org");
		// A minimal favourite row, enough for selectData to list it before logout.
		SearchListData route = new SearchListData();
		route.setRouteId("1");
		route.setCreated("2026-01-01 08:00:00");
		route.setSheduledTime("08:00");
		ArrayList<SearchListData> routes = new ArrayList<SearchListData>();
		routes.add(route);
		new FavoriteConnection(RuntimeEnvironment.getApplication()).insertDataRoute(routes);

		HomeActivity home = home();
		// Confirming logout must clear the user id and the favourites, then go to login.
		assertEquals(home.getString(R.string.LOGOUT), submit(home, R.id.menu_logout));
		assertEquals("", new MailCarrierSharedPrefrence(home).getUserId());
		assertTrue(new FavoriteConnection(RuntimeEnvironment.getApplication()).selectData().isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		// With no stored user, the splash screen must send the user on to login.
		SplacScreen splash = Robolectric.buildActivity(SplacScreen.class).setup().get();
		TestSupport.waitFor(() -> splash.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
