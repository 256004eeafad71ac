/*
 * Collects a signed-in user's name, gender and date of birth and saves the profile as a document
 * in the Firestore users collection. onStart fills the shared NewUser from the Firebase account
 * and the language flags. The submit handler validates the form and adds the typed fields.
 * uploadData stamps times and a messaging token, writes the document, then routes to IntroActivity
 * or HomeActivity. onCreate also writes a batch of photo notifications for the current user, built
 * from local database rows.
 */
package com.lordeto.advertisementapp.activity.startup;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.ManualNotificationPogo;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class SignInActivity2 extends AppCompatActivity {
    public static final String TAG = "SignInActivity2";
    private TextInputEditText textInputName;
    private TextInputEditText textInputEmail;
    private TextView textViewDob;
    private TextView textViewMale;
    private TextView textViewFemale;
    /**
     * name and email come from the account in onStart. dob and gender are set by the picker and
     * the gender rows. An empty string means not yet chosen, which the submit handler checks.
     */
    String name = "";
    String email = "";
    String dob = "";
    String gender = "";

    /**
     * A single NewUser built in stages (onStart, submit, uploadData) and written as one document.
     */
    NewUser dbUser = new NewUser();
    /**
     * Filled asynchronously by getRegistrationToken. It stays empty if the lookup has not finished
     * or has failed.
     */
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature must precede setContentView. With no signed-in user,
            // getCurrentUser() is null and the call throws; the exception is only printed and the
            // layout still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


            createNotifications(FirebaseAuth.getInstance().getCurrentUser().getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_sign_in2);

        textInputName = findViewById(R.id.text_input_name);
        textInputEmail = findViewById(R.id.text_input_email);
        textViewDob = findViewById(R.id.textViewDob);
        textViewMale = findViewById(R.id.textViewMale);
        textViewFemale = findViewById(R.id.textViewFemale);
        Button buttonSubmit = findViewById(R.id.buttonSubmit);
        // The email is shown but cannot be edited. onStart fills it from the account.
        textInputEmail.setEnabled(false);
        // The token lookup starts here so it may finish before submit. Nothing waits for it.
        getRegistrationToken();

        textViewDob.setOnClickListener(view -> selectDateOfBirth());

        findViewById(R.id.linearLayoutMale).setOnClickListener(view -> {
            try {
                // The chosen row's label turns red and the other turns black. The same pattern
                // applies in the female handler.
                gender = "MALE";
                textViewMale.setTextColor(getResources().getColor(R.color.red));
                textViewFemale.setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
                Toast message = Toast.makeText(this, getResources().getString(R.string.male_option_selected), Toast.LENGTH_SHORT);
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
            }
        });

        findViewById(R.id.linearLayoutFemale).setOnClickListener(view -> {
            try {
                gender = "FEMALE";
                textViewFemale.setTextColor(getResources().getColor(R.color.red));
                textViewMale.setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
                Toast message = Toast.makeText(this, getResources().getString(R.string.female_option_selected), Toast.LENGTH_SHORT);
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
            }
        });

        buttonSubmit.setOnClickListener(view -> {

            // Checks run in order (name, gender, date of birth). The first one that fails shows a
            // centred toast and stops the upload.
            if (Objects.requireNonNull(textInputName.getText()).toString().isEmpty()) {
                Toast message = Toast.makeText(this, getResources().getString(R.string.error_message_name), Toast.LENGTH_SHORT);
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
                return;
            } else if (gender.isEmpty()) {
                Toast message = Toast.makeText(this, getResources().getString(R.string.error_message_gender), Toast.LENGTH_SHORT);
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
                return;
            } else if (dob.isEmpty()) {
                Toast message = Toast.makeText(this, getResources().getString(R.string.error_message_dob), Toast.LENGTH_SHORT);
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
                return;
            } else {

                // The name is taken from the field, so any edit replaces the account display name
                // set in onStart.
                dbUser.setName(textInputName.getText().toString());
                dbUser.setDob(dob);
                dbUser.setGender(gender);
            }

            uploadData();
        });
    }

    /**
     * Opens the picker at 1 January 2000, since month 0 is January in the zero-based month
     * argument. The pick is stored as dd-MM-yyyy.
     */
    private void selectDateOfBirth() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(SignInActivity2.this, (datePicker, year, month, day) -> {
            // For example, picking 5 March 1998 arrives as month 2, which becomes 3 and then "03".
            // The day becomes "05", so dob is "05-03-1998".
            month = month + 1;
            String m = month >= 1 && month <= 9 ? "0" + month : "" + month;
            String d = day >= 1 && day <= 9 ? "0" + day : "" + day;
            dob = d + "-" + m + "-" + year;
            textViewDob.setText(dob);
            try {
                textViewDob.setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000, 0, 1);
        datePickerDialog.show();
    }

    private void getRegistrationToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // On failure the token field keeps its previous value and the error is logged.
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "getInstanceId failed", task.getException());
                        return;
                    }
                    token = task.getResult().getToken();
                });
    }

    //upload data
    private void uploadData(){

        SharedPreferences prefs = getSharedPreferences("_", Context.MODE_PRIVATE);
        // A token saved in preferences under fcm_token takes precedence over the field. The
        // default "empty" marks it as absent, in which case the token field set below is kept.
        String registrationToken = prefs.getString("fcm_token", "empty");
        Log.d(TAG,"notification token:"+registrationToken);

        // Both stamps take the current time. set() replaces any existing document, so a repeat
        // submission also rewrites the creation time.
        dbUser.setUpdatedTimestamp(Calendar.getInstance().getTime());
        dbUser.setCreatedTimestamp(Calendar.getInstance().getTime());
        dbUser.setRegistrationToken(token);

        if (!registrationToken.equalsIgnoreCase("empty")) {
            dbUser.setRegistrationToken(registrationToken);
        }

        ProgressDialog progressDialog = new ProgressDialog(SignInActivity2.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        // The document id is the Firebase uid that onStart put into dbUser.
        FirebaseFirestore.getInstance().collection("users")
                .document(dbUser.getId())
                .set(dbUser)
                .addOnSuccessListener(aVoid -> {
                    progressDialog.dismiss();

                    // A value of 0 from isFirstTime routes to IntroActivity, and any other value
                    // goes straight to HomeActivity. In both cases this screen finishes first.
                    if (SharedPrefManager.isFirstTime(this) == 0L) {
                        finish();
                        startActivity(new Intent(SignInActivity2.this, IntroActivity.class));
                    } else {
                        finish();
                        startActivity(new Intent(SignInActivity2.this, HomeActivity.class));
                    }
                }).addOnFailureListener(e -> {
            // The progress dialog is dismissed on both outcomes. On failure the user stays on the
            // form and can submit again.
            progressDialog.dismiss();
            Toast toast = Toast.makeText(SignInActivity2.this, getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }


    //create new notifications
    private void createNotifications(String uid) {
        // Builds one notification per row returned by the local query and writes each to Firestore
        // right away. Every row must be a PngStatusPogo, or the cast throws; onCreate's try
        // catches it and later rows are skipped.
        List<Object> notifications = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(this);
        List<Object> dbData = db.getAllPNGStatusWithPaginationAndSearch(0, 5, "love", 0);

        for (int i = 0; i < dbData.size(); i++) {
            PngStatusPogo data = (PngStatusPogo) dbData.get(i);
            ManualNotificationPogo model = new ManualNotificationPogo();
            // The time-based id is also used as the Firestore document id below. Adding i keeps
            // the ids of one loop apart, rising with i, even within one millisecond.
            model.setNotificationId(Calendar.getInstance().getTimeInMillis() + i);
            model.setUserId(uid);
            model.setImageId(data.getId());

            Calendar calendar = Calendar.getInstance();
            // Backdates each entry by five minutes per index: i=0 is now, i=1 is 5 minutes ago,
            // i=2 is 10 minutes ago.
            calendar.add(Calendar.MINUTE, -(i * 5));
            // The timestamp is stored as text in the device's default time zone.
            model.setCreatedTimestamp(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime()));
            model.setTitle("Special " + data.getCategory() + " for you");
            model.setDescription("We found this special post for you must check you will liked this post." + data.getDescription());
            // Even indexes are marked seen and odd ones unseen: i=0 is seen, i=1 is not.
            model.setSeen(i % 2 == 0);
            model.setPhotoUrl(data.getDownloadPhotoUrl());
            model.setType("PHOTO");

            notifications.add(model);

            // The write is not awaited, so the loop moves straight on to the next row.
            FirebaseFirestore.getInstance().collection(getString(R.string.collection_notifications))
                    .document("" + model.getNotificationId())
                    .set(model);
        }

    }

    @Override
    protected void onStart() {
        // Runs after onCreate and each time the screen comes back, refilling dbUser from the
        // current account. With no signed-in user, nothing is filled.
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {

            // Objects.toString with a null default gives null rather than the text "null" when the
            // account has no photo.
            String url = Objects.toString(currentUser.getPhotoUrl(), null);
            if (url != null && !url.contains("www.")) {
                url = "https://lh3.googleusercontent.com" + url;
                dbUser.setPhotoUrl(url);
            }
            name = currentUser.getDisplayName();
            email = currentUser.getEmail();

            dbUser.setId(currentUser.getUid());
            dbUser.setName(name);
            dbUser.setEmail(email);
            dbUser.setPhotoUrl(Objects.toString(currentUser.getPhotoUrl(), null));
            // Counters start at zero on every start and are uploaded with the profile.
            dbUser.setDownloads(0L);
            dbUser.setShares(0L);
            dbUser.setEdits(0L);
            dbUser.setRank(0L);
            dbUser.setPoints(0L);
            // These are the flags written by ChooseAppLanguageActivity's toggle rows.
            dbUser.setHindi(SharedPrefManager.checkStatusSelectedOrNot(this, "hindi_status"));
            dbUser.setMarathi(SharedPrefManager.checkStatusSelectedOrNot(this, "marathi_status"));
            dbUser.setMobileNumber(currentUser.getPhoneNumber());
            dbUser.setExtra1("");
            dbUser.setExtra2("");
            dbUser.setExtra3("");
            dbUser.setExtra4("");
            dbUser.setExtra5("");

            // A name already typed is kept when the screen starts again.
            if (Objects.requireNonNull(textInputName.getText()).length() == 0)
                textInputName.setText(name);
            // The email is refreshed from the account on each start, since the field is not
            // editable.
            textInputEmail.setText(email);

        }

    }

}
