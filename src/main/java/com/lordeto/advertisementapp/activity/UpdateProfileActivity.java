/*
 * Lets the user edit the profile fields of the NewUser passed in by the profile screen and writes
 * them to that user's Firestore document. onCreate fills the form from the "userDetailsDb" extra
 * and keeps the user and its date of birth. The date picker replaces the stored date, and the
 * update button sends name, mobile number, address and date of birth as separate field updates
 * before closing the screen. A banner ad is loaded into the layout's ad view.
 */
package com.lordeto.advertisementapp.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.utils.CommonMethods;

public class UpdateProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private Button buttonUpdate;
    private TextInputEditText text_input_name, text_input_email, textInputEditTextMobileNumber, textInputAddress;
    private TextView textViewDob;
    private NewUser user;
    /**
     * Holds the date of birth as shown, day-month-year; it is set from the user on open and
     * replaced by the picker.
     */
    private String dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        buttonUpdate = findViewById(R.id.buttonUpdate);
        text_input_name = findViewById(R.id.text_input_name);
        text_input_email = findViewById(R.id.text_input_email);
        textInputEditTextMobileNumber = findViewById(R.id.textInputEditTextMobileNumber);
        textInputAddress = findViewById(R.id.textInputAddress);
        textViewDob = findViewById(R.id.textViewDob);
        // Email is shown but cannot be edited, and updateData never writes it.
        text_input_email.setEnabled(false);
        loadBannerAd();
        if (getIntent().hasExtra("userDetailsDb")) {
            user = (NewUser) getIntent().getSerializableExtra("userDetailsDb");
            text_input_name.setText(user.getName());
            text_input_email.setText(user.getEmail());
            textInputEditTextMobileNumber.setText(user.getMobileNumber());
            textInputAddress.setText(user.getAddress());
            textViewDob.setText(user.getDob());
            dob = user.getDob();
        }

        buttonUpdate.setOnClickListener(this);
        textViewDob.setOnClickListener(this);
        findViewById(R.id.imageViewBackButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBackButton:
                goToHomeActivity();
                break;
            case R.id.buttonUpdate:
                updateData();
                break;
            case R.id.textViewDob:
                selectDateOfBirth();
                break;
        }
    }

    private void selectDateOfBirth() {
        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
            String month = "";
            String day = "";

            // DatePicker months start at 0, so 1 is added; for example 1999, month index 2, day 5
            // gives "05-03-1999".
            int monthInt = monthOfYear + 1;
            if (monthInt >= 1 && monthInt <= 9) {
                month = "0" + monthInt;
            } else {
                month = "" + monthInt;
            }

            if (dayOfMonth >= 1 && dayOfMonth <= 9) {
                day = "0" + dayOfMonth;
            } else {
                day = "" + dayOfMonth;
            }

            dob = day + "-" + month + "-" + year;
            textViewDob.setText(dob);

            // The colour change sits in its own try so that a failure here cannot undo the date
            // that was already set.
            try {
                textViewDob.setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // The picker opens on 1 January 2000, because the month argument is zero-based, rather
        // than on the user's stored date.
        DatePickerDialog dpDialog = new DatePickerDialog(this, listener, 2000, 00, 01);
        dpDialog.show();
    }

    private void updateData() {
        CollectionReference users = FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_users));
        // Each field is a separate update on the same document, so they are not atomic and none of
        // them is awaited.
        users.document(user.getId()).update("name", text_input_name.getText().toString().trim());
        users.document(user.getId()).update("mobileNumber", textInputEditTextMobileNumber.getText().toString().trim());
        users.document(user.getId()).update("address", textInputAddress.getText().toString().trim());
        users.document(user.getId()).update("dob", dob);
        // The toast and the close happen at once, before Firestore confirms any of the writes.
        CommonMethods.showToast(this, getString(R.string.details_updated));
        goToHomeActivity();
    }

    private void goToHomeActivity() {
        // Only finishes this screen, which returns to whatever screen is below it in the task.
        finish();
    }

    private void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request loads into the ad view from the layout, and the banner is shown before any
        // ad arrives.
        adView.loadAd(adRequest);
    }
}
