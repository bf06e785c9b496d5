/*
 * Collects a new account's name, email and password, checks them on the UI thread and posts them
 * to the registration service through RegistrationTask. The submit listener walks a fixed chain of
 * checks and stops at the first failure, showing an alert and focusing the field at fault. On a
 * success reply the task stores the returned user id and the email in shared preferences. It then
 * opens HomeActivity as a new task with an email chooser on top. Alerts use this activity as their
 * dialog listener, and its buttons do nothing.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.net.mail.brand.bean.Registration;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;
import com.net.mail.brand.util.MailCarrierValidation;
import com.net.mail.brand.util.NetConnectionDetector;
import com.net.mail.brand.util.UIUtil;
import com.net.mail.brand.util.Utility;
import com.net.mail.brand.webservicecconstant.BaseParser;
import com.net.mail.brand.webservicecconstant.GetStatusCode;
import com.net.mail.brand.webservicecconstant.WebServiceMethodClass;
import com.net.mail.brand.webservicecconstant.WebserviceConfig;

import org.json.JSONObject;

public class RegistrationActivity extends Activity implements Utility.NoticeDialogListener {

	BaseParser baseParser;
	private EditText edt_fname;
	private EditText edt_lname;
	private EditText edt_email;
	private EditText edt_password;
	private EditText edt_cfrmpass;
	private Button btn_reg;
	private CheckBox chk_trmcond;
	private Button btn_cancel;
	/**
	 * Follows the checkbox through its change listener; the submit check reads the checkbox
	 * directly.
	 */
	boolean termsAccepted;
	MailCarrierSharedPrefrence mSharedPrefrence;
	/**
	 * The running task, set back to null when it finishes or is cancelled.
	 */
	RegistrationTask registrationTask;
	Boolean isInternetPresent = false;
	NetConnectionDetector netConnectionDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		
		mSharedPrefrence = new MailCarrierSharedPrefrence(this);
		netConnectionDetector = new NetConnectionDetector(this);
		initiation();
		baseParser = new BaseParser();

		btn_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Connectivity is checked first, before any field; a second check through
				// NetConnectionDetector runs just before sending.
				if (!Utility.checkInternetConnection(RegistrationActivity.this)) {
					Utility.showAlert(getResources().getString(R.string.internet_message), RegistrationActivity.this,
							RegistrationActivity.this);
				}

				else if (!TextUtils.isEmpty(edt_fname.getText().toString().trim())
						&& !edt_fname.getText().toString().startsWith(" ")) {
					// Names must be non-blank and must not begin with a space. The length test
					// counts the raw text, so a two-letter name plus a trailing space has length 3
					// and passes.
					if (edt_fname.getText().length() < 3) {
						Utility.showAlert(getResources().getString(R.string.SHORT_LENGHT_FIRST_NAME),
								RegistrationActivity.this, RegistrationActivity.this);
						edt_fname.requestFocus();

					}
					else if (!TextUtils.isEmpty(edt_lname.getText().toString().trim())
							&& !edt_lname.getText().toString().startsWith(" ")) {
							
						// The same rule applies to the last name.
						if (edt_lname.getText().length() < 3) {
							Utility.showAlert(getResources().getString(R.string.SHORT_LENGHT_LAST_NAME),
									RegistrationActivity.this, RegistrationActivity.this);
							edt_lname.requestFocus();
						}
								 
						else if (TextUtils.isEmpty(edt_email.getText())) {

							// Emptiness is tested on the untrimmed text, so a spaces-only email
							// passes here and is left to the format check that follows.
							Utility.showAlert(getResources().getString(R.string.FILL_EMAIL), RegistrationActivity.this,
									RegistrationActivity.this);
							edt_email.requestFocus();

						} else if (!new MailCarrierValidation().isValidEmail(edt_email.getText().toString().trim())) {

							Utility.showAlert(getResources().getString(R.string.CORRECT_EMAIL_FORMAT),
									RegistrationActivity.this, RegistrationActivity.this);
							edt_email.requestFocus();

						} else if (TextUtils.isEmpty(edt_password.getText())) {

							Utility.showAlert(getResources().getString(R.string.FILL_PASSWORD), RegistrationActivity.this,
									RegistrationActivity.this);
							edt_password.requestFocus();

						} else if (!(edt_password.getText().length() < 6 || edt_password.getText().length() > 15)) {

							// Reached only when the password length is 6 to 15 inclusive; a
							// 5-character or 16-character password falls through to the
							// txtpasswordalert branch further down.
							if (TextUtils.isEmpty(edt_cfrmpass.getText())) {
								Utility.showAlert(getResources().getString(R.string.FILL_CONFIRMPASSWORD),
										RegistrationActivity.this, RegistrationActivity.this);
								edt_cfrmpass.requestFocus();

							} else if (!edt_password.getText().toString().trim()
									.equals(edt_cfrmpass.getText().toString().trim())) {

								// Passwords are compared after trimming, so a trailing space in
								// either field is ignored here, though the length test above
								// counted it.
								Utility.showAlert(getResources().getString(R.string.DIFFERENT_PASSWORD),
										RegistrationActivity.this, RegistrationActivity.this);
								edt_cfrmpass.requestFocus();

							} else if (!chk_trmcond.isChecked()) {

								Utility.showAlert(getResources().getString(R.string.AGREE), RegistrationActivity.this,
										RegistrationActivity.this);
								chk_trmcond.requestFocus();
							} else {

								// All checks have passed; the task starts only if
								// NetConnectionDetector still reports a connection.
								isInternetPresent = netConnectionDetector.isConnectingToInternet();
								if (isInternetPresent) 
									{
									// Each tap that gets this far starts a new task and replaces
									// the stored reference.
									registrationTask = new RegistrationTask(WebserviceConfig.METHOD_REGISTRATION);
									registrationTask.execute();
								
							 } else {
									Utility.showAlert(getResources().getString(R.string.INTERNET_NOT_AVAILABLE),
											RegistrationActivity.this, RegistrationActivity.this);
								}
							}
						} else 
						{
							Utility.showAlert(getResources().getString(R.string.txtpasswordalert),
									RegistrationActivity.this, RegistrationActivity.this);
							edt_password.requestFocus();
						}
					}
					else {
						Utility.showAlert(getResources().getString(R.string.FILL_LASTNAME), RegistrationActivity.this,
								RegistrationActivity.this);
						edt_lname.requestFocus();
					}

				}

				else {
					Utility.showAlert(getResources().getString(R.string.FILL_FIRSTNAME), RegistrationActivity.this,
							RegistrationActivity.this);
					edt_fname.requestFocus();
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		chk_trmcond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					termsAccepted = true;
				} else {
					termsAccepted = false;
				}
			}
		});
	}

	public void initiation() {
		edt_fname = (EditText) findViewById(R.id.edt_fname);
		edt_lname = (EditText) findViewById(R.id.edt_lname);
		edt_email = (EditText) findViewById(R.id.edt_mail);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_cfrmpass = (EditText) findViewById(R.id.edt_cpass);
		chk_trmcond = (CheckBox) findViewById(R.id.chktermscondition);
		btn_cancel = (Button) findViewById(R.id.btn_can);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		findViewById(R.id.txtTermCondition).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegistrationActivity.this, TermconditionActivity.class));
			}

		});
	}

	/**
	 * Posts the registration bean off the UI thread and turns the reply's status code into the
	 * next screen or an alert. A non-cancelable progress dialog covers the screen until
	 * onPostExecute.
	 */
	class RegistrationTask extends AsyncTask<String, Integer, String> {
		String url;
		WebServiceMethodClass net;
		Registration regBean;
	    ProgressDialog pDialog;
		/**
		 * Set when the POST throws; the result string then holds the exception message instead of
		 * a reply.
		 */
		boolean error = false;

		public RegistrationTask(String url) {
			this.url = url;
			this.net = new WebServiceMethodClass();
			Log.d("rrrrrrrrrrrrrrrrr", "reg AsyncTask const");
			this.regBean = new Registration();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.pDialog = new ProgressDialog(RegistrationActivity.this);
			this.pDialog.setCancelable(false);
			this.pDialog.setTitle("Loading");
			this.pDialog.setMessage("Please wait...");
			this.pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				// Field values are trimmed before being sent.
				regBean.setFirstName(edt_fname.getText().toString().trim());
				regBean.setLastName(edt_lname.getText().toString().trim());
				regBean.setEmailId(edt_email.getText().toString().trim());
				regBean.setPassword(edt_password.getText().toString().trim());
				response = BaseParser.POST(this.url, this.regBean);

			} catch (Exception e) {
				// Any exception, including a network failure, ends here instead of propagating.
				error = true;
				response = e.getMessage();
			}
			return response;
		}

		@Override
		protected void onCancelled() {
			// Both cancel paths only clear the outer task reference.
			onCancelled(null);
		}

		@Override
		protected void onCancelled(String result) {

			registrationTask = null;
		}

		@Override
		protected void onPostExecute(String result) {
			int statusCode;
			// The progress dialog is dismissed on both branches before any alert or screen change.
			if (error) {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				try {

					// Status codes: 0 asks for an email, 1 means the account was created, -2 means
					// the email is already registered, and any other value is treated as a server
					// error.
					statusCode = GetStatusCode.getStatusCode(result);
					Log.e("Codeeeeeeeeeeeeeeee", "" + statusCode);
					if (statusCode == 0) {
						UIUtil.showMsgDialog(RegistrationActivity.this, "Message", "Enter Email ID");
						Log.d("eeeeeeeeemmmmmmptry", "" + statusCode);
					} else if (statusCode == 1) {
						JSONObject mJsonObject;
						// Only the success reply is parsed for "userId"; a missing key throws and
						// is only logged, so the user stays on this screen.
						mJsonObject = new JSONObject(result);
						mSharedPrefrence.setUserId(mJsonObject.getString("userId"));
						mSharedPrefrence.setEmailId(regBean.getEmailId());
						Log.d("dddddddddddddone", "" + statusCode);

						// Email intent prefilled with the new address, later shown through a
						// chooser.
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[] { regBean.getEmailId() });
						email.putExtra(Intent.EXTRA_SUBJECT, "Welcome");
						email.putExtra(Intent.EXTRA_TEXT, "U r register on mailcarrier app");
						/* Send it off to the Activity-Chooser, on top of Home (started below) */
						email.setType("message/rfc822");
						
						
						
						UIUtil.toast(
								RegistrationActivity.this,
								"Congratulations!" + " You have successfully created your account. Please check your Email");
						
						Intent it = new Intent(RegistrationActivity.this, HomeActivity.class);
						it.putExtra("favoriteflag", true);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						// startActivities puts the later intent on top, so the chooser appears
						// above the cleared-task HomeActivity; finish then removes this screen.
						startActivities(new Intent[] { it, Intent.createChooser(email, "Choose an Email client :") });
						finish();
					}
					else if (statusCode == -2) {
						Log.d("eeeeeeeeeeemmmmmmmmmmmmm", "" + statusCode);
						Utility.showAlert(getResources().getString(R.string.EMAIL_ALEARDY_EXIST), RegistrationActivity.this,
								RegistrationActivity.this);
					} else {
						Utility.showAlert(getResources().getString(R.string.SERVER_ERROR), RegistrationActivity.this,
								RegistrationActivity.this);
						Log.d("ssssssssssssssssseeeeeeeeeeeeeee", "" + statusCode);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
			// Cleared after every completion, whether or not registration succeeded.
			registrationTask = null;

		}
	}

	/**
	 * Alerts from this screen need no follow-up, so neither button does anything.
	 */
	@Override
	public void onDialogPositiveClick(DialogInterface dialog) {
	}

	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}
}
