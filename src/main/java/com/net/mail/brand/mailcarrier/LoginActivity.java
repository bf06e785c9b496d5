/*
 * Validates the email and password locally, posts them with WebservicePostJsonAsyn, and acts in
 * response() on the status code the server returns. The Activity is its own click listener,
 * response listener and dialog listener, so onDialogPositiveClick dismisses every alert it shows.
 * Checks run in this order: connection, empty email, email format, empty password, and only the
 * first failure is shown. On success the stored user id comes from the reply's userId field and
 * the email from the field's text, and the new HomeActivity task replaces this one.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.MailCarrierValidation;
import com.net.mail.brand.util.ResponseListener;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.Utility.NoticeDialogListener;
import com.net.mail.brand.util.WebServiceJsonObjects;
import com.net.mail.brand.util.WebservicePostJsonAsyn;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import org.json.JSONObject;

/**
 * Login screen. Opened by the splash when no user id is stored, and after logout. On success the
 * user id and email are stored and HomeActivity opens; the server refuses with -1 (wrong password)
 * or -2 (unknown email).
 */
public class LoginActivity extends Activity implements OnClickListener, ResponseListener, NoticeDialogListener {
	EditText edtEmailId, edtPassword;
	Button btnLogin;
	MailCarrierSharedPrefrence mSharedPrefrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		initializeViews();
	}

	/**
	 * This is Initialize all views
	 */
	private void initializeViews() {
		edtEmailId = (EditText) findViewById(R.id.edt_mail);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		findViewById(R.id.txt_register).setOnClickListener(this);
		findViewById(R.id.txt_forgot_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (!Utility.checkInternetConnection(this)) {
				Utility.showAlert(getResources().getString(R.string.internet_message), this, this);
			} else if (edtEmailId.getText().toString().trim().equalsIgnoreCase("")) {
				Utility.showAlert(getResources().getString(R.string.FILL_EMAIL), this, this);
			} else if (!new MailCarrierValidation().isValidEmail(edtEmailId.getText().toString().trim())) {
				Utility.showAlert(getResources().getString(R.string.CORRECT_EMAIL_FORMAT), this, this);
			} else if (edtPassword.getText().toString().equalsIgnoreCase("")) {
				Utility.showAlert(getResources().getString(R.string.FILL_PASSWORD), this, this);
			} else {
				hideKeyBoard();
				// The email is sent trimmed, the same value that is later stored as the email id.
				new WebservicePostJsonAsyn(this, this, WebserviceConfig.METHOD_LOGIN,
						WebServiceJsonObjects.login(edtEmailId.getText().toString().trim(),
								edtPassword.getText().toString()), true, "").execute();
			}
			break;

		case R.id.txt_register:
			// Login stays underneath: registration's Cancel finishes back to it.
			startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
			break;

		case R.id.txt_forgot_password:
			startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
			break;
		}
	}

	@Override
	public void response(String strresponse, String via) {
		// An empty reply does nothing at all: no alert is shown and the user stays on this screen.
		if (!strresponse.equalsIgnoreCase("")) {
			try {
				int statusCode = GetStatusCode.getStatusCode(strresponse);
				if (statusCode == 1) {
					// Parsed again because getStatusCode is given the raw text; a missing userId
					// throws JSONException, which the catch below only logs, so no alert appears.
					JSONObject mJsonObject = new JSONObject(strresponse);
					mSharedPrefrence.setUserId(mJsonObject.getString("userId"));
					mSharedPrefrence.setEmailId(edtEmailId.getText().toString().trim());
					// HomeActivity reads this extra unguarded; true restores the user's favorites.
					Intent it = new Intent(LoginActivity.this, HomeActivity.class);
					it.putExtra("favoriteflag", true);
					// NEW_TASK with CLEAR_TASK empties the back stack, so Back from HomeActivity
					// does not return to login.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(it);
					finish();
				} else if (statusCode == -1) {
					Utility.showAlert(getResources().getString(R.string.INCORRECT_USERNAME_PASSWORD), this, this);
				} else if (statusCode == -2) {
					Utility.showAlert(getResources().getString(R.string.USER_NOT_EXIST), this, this);
				} else {
					Utility.showAlert(getResources().getString(R.string.SERVER_ERROR), this, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError() {
		// Shown for any failure the posting task reports through onError; it reads the same as an
		// unexpected status code.
		Utility.showAlert(getResources().getString(R.string.SERVER_ERROR), this, this);
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}

	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		// getCurrentFocus is null when no view has focus, and then the keyboard is left as it is.
		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
