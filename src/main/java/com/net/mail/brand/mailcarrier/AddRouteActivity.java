/*
 * Form for starting a new route: the user enters a zip code and route number and chooses city or
 * rural. On valid input it opens AddRouteDetailsNew with the extras ZIP_CODE, ROUTE_NO and
 * routetype. The two radio listeners keep the locked prefix field and routetype in step: city
 * gives "C" and "city", rural gives "A" and "alternate". onResume blanks both text fields, so
 * coming back from the details screen shows an empty form but keeps the chosen type.
 */
package com.net.mail.brand.mailcarrier;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.net.mail.brand.util.Utility;

public class AddRouteActivity extends Activity implements View.OnClickListener, Utility.NoticeDialogListener {

    EditText edtZipcode, edtRouteNo;
    Button btnAddRouteDetails, btnBack;
    EditText edtCode;
    RadioButton radioCity, radioRurar;
    String routetype;

    /**
     * Hides the keyboard and returns false, so the editor's default action for that key still
     * runs.
     */
    TextView.OnEditorActionListener hideKeyboardOnAction = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            hideKeyBoard();
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_route);
        initiaize();
    }

    private void initiaize() {
        // These defaults match the city choice, so submitting without touching the radios sends
        // "C" and "city".
        routetype = "city";
        edtRouteNo = (EditText) findViewById(R.id.edt_routno);
        edtZipcode = (EditText) findViewById(R.id.edt_zipcode);
        edtCode = (EditText) findViewById(R.id.edtcode);
        edtCode.setText("C");
        // The prefix field is locked, and only the radio listeners change its text.
        edtCode.setEnabled(false);
        btnAddRouteDetails = (Button) findViewById(R.id.btnAddRouteDetails);
        btnAddRouteDetails.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        edtRouteNo.setOnEditorActionListener(hideKeyboardOnAction);
        radioCity = (RadioButton) findViewById(R.id.rbcity);
        radioRurar = (RadioButton) findViewById(R.id.rbrural);
        edtZipcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On Next, focus moves to the route number. Returning true consumes every editor
                // action on this field, not only Next.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    edtRouteNo.performClick();
                    edtRouteNo.requestFocus();
                }
                return true;
            }
        });
        radioCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only the newly checked button acts. The unchecked event from the other button is
                // ignored, so each switch writes the prefix once.
                if (isChecked) {
                    edtCode.setText("C");
                    routetype = "city";
                }
            }
        });
        radioRurar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    edtCode.setText("A");
                    routetype = "alternate";
                }
            }
        });
    }

    /**
     * Both alert callbacks do nothing, so dismissing a validation alert just leaves the form as it
     * was.
     */
    @Override
    public void onDialogPositiveClick(DialogInterface dialog) {

    }

    @Override
    public void onDialogNegativeClick(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                hideKeyBoard();
                finish();
                break;
            case R.id.btnAddRouteDetails:
                // Checks run in order and the first failure shows its alert. The length limits
                // test the untrimmed text, so "12345 " (six characters) fails the zip check even
                // though it trims to five digits.
                if (edtZipcode.getText().toString().trim().equalsIgnoreCase("")) {
                    Utility.showAlert(getResources().getString(R.string.FILL_ZIPCODE), AddRouteActivity.this, this);
                } else if (edtZipcode.getText().toString().length() > 5) {
                    Utility.showAlert(getResources().getString(R.string.FILL_Correct_Zip_Code), AddRouteActivity.this, this);
                } else if (edtRouteNo.getText().toString().trim().equalsIgnoreCase("")) {
                    Utility.showAlert(getResources().getString(R.string.FILL_ROUTENO), AddRouteActivity.this, this);
                } else if (edtRouteNo.getText().toString().length() > 5) {
                    Utility.showAlert(getResources().getString(R.string.FILL_Correct_Route_No), AddRouteActivity.this, this);
                } else {
                    hideKeyBoard();
                    // ROUTE_NO is the prefix joined to the raw route number, for example "C" and
                    // "12" give "C12". The zip code is trimmed, but the route number is not.
                    String prefix = edtCode.getText().toString().trim();
                    String number = edtRouteNo.getText().toString();
                    startActivity(new Intent(AddRouteActivity.this, AddRouteDetailsNew.class).putExtra("ZIP_CODE", edtZipcode.getText().toString().trim()).putExtra("ROUTE_NO", prefix
                            + number).putExtra("routetype", routetype));
                }
                break;
        }
    }

    /**
     * Does nothing when no view has focus, since a window token is needed to hide the keyboard.
     */
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the screen first appears, so the fields start empty.
        edtRouteNo.setText("");
        edtZipcode.setText("");
    }
}
