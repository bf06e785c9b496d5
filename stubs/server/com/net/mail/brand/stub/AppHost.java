package com.net.mail.brand.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mail.brand.bean.Registration;
import com.net.mail.brand.mailcarrier.R;
import com.net.mail.brand.mailcarrier.SplacScreen;
import com.net.mail.brand.webservicecconstant.BaseParser;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The host's part, in place of an Android device: starts the app's launcher, SplacScreen, under
 * Robolectric with the stand-in web service running, and prints what each screen shows as it goes
 * from the splash to the login screen and, with an account registered on the stand-in, on to the
 * home screen. Run by the README's start command; not one of the tests.
 */
@RunWith(AppRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		MailCarrierServer.start();
		Activity screen = Robolectric.buildActivity(SplacScreen.class).setup().get();
		show(screen);
		screen = follow(screen);

		String email = System.getProperty("email", "carrier@example.org");
		String password = System.getProperty("password", "secret1");
		Registration account = new Registration();
		account.setFirstName("Pat");
		account.setLastName("Carrier");
		account.setEmailId(email);
		account.setPassword(password);
		System.out.println("stand-in register " + email + ": " + BaseParser.POST(WebserviceConfig.METHOD_REGISTRATION, account));

		((EditText) screen.findViewById(R.id.edt_mail)).setText(email);
		((EditText) screen.findViewById(R.id.edt_password)).setText(password);
		System.out.println("typed " + email + " and the password, clicked Login");
		screen.findViewById(R.id.btn_login).performClick();
		screen = follow(screen);
	}

	/** Waits until the screen hands over to the next one, starts that one and prints it. */
	private static Activity follow(Activity from) throws Exception {
		for (int i = 0; i < 300 && !from.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Intent next = shadowOf(from).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(screen);
		return screen;
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
			if (text != null && text.length() > 0)
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
