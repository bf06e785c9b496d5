/*
 * Lets a signed-in user change their password. The email field is filled from
 * MailCarrierSharedPrefrence and locked, the form is checked on submit, and a confirmation dialog
 * comes before the server call. The alertStage field ties the dialogs to the request: each error
 * alert sets it to "first" so OK only closes the alert, while the confirmation sets "second" so OK
 * posts CHANGE_PASSWORD with both passwords and the stored user id. The reply arrives in response,
 * which either reports a wrong old password or shows a toast and closes the screen.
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
import android.widget.Toast;

import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.ResponseListener;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.util.Utility.NoticeDialogListener;
import com.net.mail.brand.util.WebServiceJsonObjects;
import com.net.mail.brand.util.WebservicePostJsonAsyn;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements change password Activity
 */
public class ChangePasswordActivity extends Activity implements OnClickListener, NoticeDialogListener,
		ResponseListener {
	EditText edtEmail, edtOldPassword, edtNewPass, edtConfirmPass;
	Button btnSubmit, btnCancel;
	/**
	 * Tells onDialogPositiveClick whether the dialog being confirmed is an error notice or the
	 * change-password confirmation; it starts empty, which also counts as not "second".
	 */
	String alertStage = "";
	MailCarrierSharedPrefrence mSharedPrefrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// Must be created before initialize, which reads the saved email from it.
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		initialize();
	}

	@Override
	protected void onResume() {
		// Checked on every resume, not only on create, so returning to the screen without a
		// connection shows the notice again.
		if (!Utility.checkInternetConnection(this)) {
			alertStage = "first";
			Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE), this, this);

		}
		super.onResume();
	}

	/**
	 * This method used for Initialization of the views
	 */
	private void initialize() {
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		edtConfirmPass = (EditText) findViewById(R.id.edt_confirm_pass);
		edtEmail = (EditText) findViewById(R.id.edt_mail);
		// The email is shown for context only; the request is built from the stored user id, not
		// from this field.
		edtEmail.setEnabled(false);
		edtEmail.setText(mSharedPrefrence.getEmailId());
		edtNewPass = (EditText) findViewById(R.id.edt_new_password);
		edtOldPassword = (EditText) findViewById(R.id.edt_old_password);
		edtOldPassword.requestFocus();
	}

	@Override
	public void onDialogPositiveClick(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
		// Only the confirmation dialog leads to the request, and both passwords are trimmed the
		// same way they were when validated.
		if (alertStage.equalsIgnoreCase("second")) {
			new WebservicePostJsonAsyn(this ,this ,WebserviceConfig.CHANGE_PASSWORD,
					WebServiceJsonObjects.changePassword(edtOldPassword.getText().toString().trim(), edtNewPass.getText()
							.toString().trim(), mSharedPrefrence.getUserId().trim()),true,"").execute();
		}
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			hideKeyBoard();
			finish();

			break;

		case R.id.btn_submit:
			// The checks run in order and stop at the first failure, so only one alert is shown
			// per press.
			if (!Utility.checkInternetConnection(this)) {
				alertStage = "first";
				Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE), this, this);

			} else if (edtOldPassword.getText().toString().trim().equalsIgnoreCase("")) {
				alertStage = "first";
				edtOldPassword.requestFocus();
				Utility.showAlert(getResources().getString(R.string.FILL_OLD_PASSWORD), this, this);
			} else if (edtNewPass.getText().toString().trim().equalsIgnoreCase("")) {
				alertStage = "first";
				edtNewPass.requestFocus();
				Utility.showAlert(getResources().getString(R.string.FILL_NEW_PASSWORD), this, this);
			} else if (edtNewPass.getText().length() < 6 || edtNewPass.getText().length() > 15) {
				alertStage = "first";
				Utility.showAlert(getResources().getString(R.string.txtpasswordalert), this, this);
			} else if (edtConfirmPass.getText().toString().trim().equalsIgnoreCase("")) {
				alertStage = "first";
				edtConfirmPass.requestFocus();
				Utility.showAlert(getResources().getString(R.string.FILL_CONFIRM_NEW_PASSWORD), this, this);
			} else if (!edtNewPass.getText().toString().trim()
					.equals(edtConfirmPass.getText().toString().trim())) {
				// Reached when the trimmed passwords differ; equals is case-sensitive, so "Abc123"
				// and "abc123" count as a mismatch.
				alertStage = "first";
				edtConfirmPass.requestFocus();
				Utility.showAlert(getResources().getString(R.string.PASSWORD_MATCH), this, this);

			} else {
				alertStage = "second";
				Utility.showAlertOKCancel("Are you sure you want to change the password ?", this, this);
			}
			break;
		}

	}

	@Override
	public void response(String strresponse, String via) {

		// An empty reply is ignored, as is any "response" value other than "-2" or "1"; a missing
		// key or bad JSON throws JSONException, which is only logged, so the screen stays open.
		if (!strresponse.equalsIgnoreCase("")) {
			try {
				JSONObject mJsonObject = new JSONObject(strresponse);
				if (mJsonObject.getString("response").equalsIgnoreCase("-2")) {
					// So the alert's OK only dismisses.
					alertStage = "first";
					Utility.showAlert(getResources().getString(R.string.INVALID_OLD_PASSWORD), this, this);
					edtOldPassword.requestFocus();
				} else if (mJsonObject.getString("response").equalsIgnoreCase("1")) {
					Toast.makeText(this, getResources().getString(R.string.PASSWORD_CHANGED), Toast.LENGTH_LONG).show();
					// The toast is already queued, so it stays visible after the activity closes.
					finish();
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
	public void onBackPressed() {
		super.onBackPressed();
		hideKeyBoard();

	}

	/**
	 * Hides the soft keyboard for whichever view holds focus; with no focused view there is no
	 * window token, so it does nothing.
	 */
	public void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

}
