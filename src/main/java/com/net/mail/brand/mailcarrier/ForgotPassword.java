/*
 * Sends a password-reset request for an entered email address and reports the server's answer. On
 * submit it checks connectivity, then checks that the trimmed address is non-empty and passes
 * MailCarrierValidation, before posting METHOD_FORGOTPASSWORD. Each handled reply in response sets
 * alertStage to "second", so OK on that alert hides the keyboard and closes the screen. Validation
 * and connectivity alerts leave it unchanged, so OK on them just dismisses.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.net.mail.brand.util.MailCarrierValidation;
import com.net.mail.brand.util.ResponseListener;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.Utility.NoticeDialogListener;
import com.net.mail.brand.util.WebServiceJsonObjects;
import com.net.mail.brand.util.WebservicePostJsonAsyn;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is used forgot password.
 */
public class ForgotPassword extends Activity implements OnClickListener, ResponseListener, NoticeDialogListener {
	EditText edtEmailId;
	Button btnSubmit, btnCancel;
	/**
	 * Starts empty and becomes "second" only after a server reply; nothing sets it back.
	 */
	String alertStage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		initializeViews();
	}

	@Override
	protected void onResume() {
		// alertStage is not touched here, so before any reply OK on this notice only dismisses it.
		if (!Utility.checkInternetConnection(this)) {
			Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE), this, this);

		}
		super.onResume();
	}

	/**
	 * This is Initialize all views
	 */
	private void initializeViews() {
		edtEmailId = (EditText) findViewById(R.id.edt_mail);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			hideKeyBoard();
			finish();

			break;

		case R.id.btn_submit:
			if (!Utility.checkInternetConnection(this)) {
				// No request is sent and alertStage is left as is.
				Utility.showAlert(getResources().getString(R.string.internet_message), this, this);
			} else if (edtEmailId.getText().toString().trim().equalsIgnoreCase("")) {
				Utility.showAlert("Please enter Email address", this, this);
			} else if (!new MailCarrierValidation().isValidEmail(edtEmailId.getText().toString().trim())) {
				Utility.showAlert("Please enter valid Email address", this, this);
			} else {
				// The result comes back asynchronously through response rather than from this
				// call.
				new WebservicePostJsonAsyn(this ,this ,WebserviceConfig.METHOD_FORGOTPASSWORD,
						WebServiceJsonObjects.forgotPassword(edtEmailId.getText().toString().trim()),true,"").execute();

			}
			break;

		}

	}

	@Override
	public void response(String strresponse, String via) {
		// All three known codes ("-2" for an unknown address, "-1" for a server error and "1" for
		// success) lead to the same close-on-OK alert; other codes and empty replies show nothing,
		// and a JSONException is only logged.
		if (!strresponse.equalsIgnoreCase("")) {
			try {
				JSONObject mJsonObject = new JSONObject(strresponse);
				if (mJsonObject.getString("response").equalsIgnoreCase("-2")) {
					alertStage = "second";
					Utility.showAlert(getResources().getString(R.string.EMAIL_DOES_NOT_EXIST), this, this);
				} else if (mJsonObject.getString("response").equalsIgnoreCase("-1")) {
					alertStage = "second";
					Utility.showAlert(getResources().getString(R.string.SERVER_ERROR), this, this);
				} else if (mJsonObject.getString("response").equalsIgnoreCase("1")) {
					alertStage = "second";
					Utility.showAlert(getResources().getString(R.string.msg_success_for_forgotpassword), this, this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
		// True only after a server reply, so dismissing an input error keeps the form open for
		// correction.
		if (alertStage.equalsIgnoreCase("second")) {
			hideKeyBoard();
			finish();

		}
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideKeyBoard();

	}

	/**
	 * Does nothing when no view has focus, because there is then no window token to pass.
	 */
	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

}
