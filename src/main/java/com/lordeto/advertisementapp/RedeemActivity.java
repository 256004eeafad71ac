/*
 * Lets a signed-in user redeem 1000 points by entering a name and a GPay number, no more than once
 * per 48-hour window. getUserDetails loads the user's record from Firestore by auth uid, fills the
 * form and only then shows the redeem button. A valid click deducts 1000 points with an atomic
 * increment and, only after that succeeds, uploadTransactionData writes an unpaid redeem record
 * and restarts the 48-hour window. The progressDialog field is shared between the click handler
 * and uploadTransactionData, which dismisses it.
 */
package com.lordeto.advertisementapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.LoginActivity;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.pogo.RedeemPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RedeemActivity extends AppCompatActivity {

    private static final String TAG = "RedeemActivity";
    private Button buttonRedeem;
    private TextView textViewPoints;
    private TextInputEditText textInputName, textInputEditTextMobileNumber;
    /**
     * Set only by getUserDetails; the redeem button becomes visible only after this is loaded.
     */
    private NewUser userDetailsDB;
    /**
     * Created in the redeem click handler and dismissed in uploadTransactionData, so that method
     * must run only after the handler has shown the dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        buttonRedeem = findViewById(R.id.buttonRedeem);
        textViewPoints = findViewById(R.id.textViewPoints);
        textInputName = findViewById(R.id.textInputName);
        textInputEditTextMobileNumber = findViewById(R.id.textInputEditTextMobileNumber);
        loadBannerAd();
        getUserDetails();
        findViewById(R.id.imageViewBackButton).setOnClickListener(view -> {
            moveToHomeActivity();
        });

        buttonRedeem.setOnClickListener(view -> {
            // The name is checked first, then the GPay number; only one error is shown per click.
            if (textInputName.getText().toString().trim().isEmpty()) {
                textInputName.setError("Please enter name");
            } else if (textInputEditTextMobileNumber.getText().toString().trim().isEmpty()) {
                textInputEditTextMobileNumber.setError("Please enter GPay");
            } else {
                long hoursDiff = SharedPrefManager.hoursSinceLastRedeem(RedeemActivity.this);
                // The comparison is strict, so exactly 48 hours still blocks. Example: hoursDiff
                // 30 shows "Please try after 18 hours!!!".
                if (hoursDiff > 48) {
                    // Rechecked here against the freshly loaded Firestore value, not the value
                    // shown on the wheel screen.
                    if (userDetailsDB.getPoints() < 1000) {
                        CommonMethods.showToast(RedeemActivity.this, getString(R.string.redeem_condition));
                        return;
                    }
                    progressDialog = new ProgressDialog(RedeemActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    progressDialog.setMessage(getString(R.string.payment_msg));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The deduction is an atomic increment of -1000, so the stored total stays
                    // correct even if points changed elsewhere meanwhile.
                    FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_users)).document(userDetailsDB.getId()).update("points", FieldValue.increment(-1000)).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // An unsuccessful task is handled by the failure listener below; this
                            // only moves on to writing the redeem record after the deduction
                            // succeeded.
                            if (!task.isSuccessful()) return;
                            uploadTransactionData();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            progressDialog.dismiss();
                            CommonMethods.showToast(RedeemActivity.this, "Some Technical Issue Please try again later.");
                        }
                    });
                } else {
                    CommonMethods.showToast(RedeemActivity.this, "Please try after " + (48 - hoursDiff) + " hours!!!");
                }

            }
        });
    }

    /**
     * Runs after the 1000 points have been deducted. It builds the redeem record from the form and
     * writes it to the redeem collection.
     */
    public void uploadTransactionData() {


        RedeemPogo redeemPogo = new RedeemPogo();
        // The current epoch milliseconds serve as both the record id and its document key, so two
        // redeems in the same millisecond would share one document.
        redeemPogo.setRedeemId(Calendar.getInstance().getTimeInMillis());
        redeemPogo.setDiamonds(1000);
        redeemPogo.setPaid(false);
        redeemPogo.setUserId(userDetailsDB.getId());
        // Both timestamps are formatted as day-month-year with 24-hour time in the device's
        // default locale and time zone.
        redeemPogo.setCreatedTimestamp(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
        redeemPogo.setUpdateTimestamp(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
        redeemPogo.setName(textInputName.getText().toString().trim());
        redeemPogo.setMobile(textInputEditTextMobileNumber.getText().toString().trim());

        FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_redeem))
                .document(redeemPogo.getRedeemId() + "")
                .set(redeemPogo)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) return;
                        // The 48-hour window restarts only when the record write succeeds.
                        SharedPrefManager.setLastRedeemDateTime(RedeemActivity.this);
                        progressDialog.dismiss();
                        CommonMethods.showToast(RedeemActivity.this, getString(R.string.congrats_msg));
                        moveToHomeActivity();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the user is told of the problem and sent home; the points deduction
                // done before this call stays in place.
                progressDialog.dismiss();
                CommonMethods.showToast(RedeemActivity.this, getString(R.string.tech_issue_redeem));
                moveToHomeActivity();
            }
        });

    }

    /**
     * Finishes this screen and starts a fresh HomeActivity; both back paths and both upload
     * outcomes leave through here.
     */
    public void moveToHomeActivity() {
        finish();
        startActivity(new Intent(RedeemActivity.this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        moveToHomeActivity();
    }

    /**
     * Looks up the current auth user's document by its "id" field; with several matches the last
     * one wins, and with none the user is sent to login.
     */
    private void getUserDetails() {
        // This local dialog shadows the progressDialog field, so this dismissal never affects the
        // redeem flow's dialog.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_users))
                    .whereEqualTo("id", firebaseUser.getUid())
                    .get()
                    .addOnSuccessListener(queryDocumentSnapshots -> {
                        progressDialog.dismiss();
                        for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                            userDetailsDB = document.toObject(NewUser.class);
                        }
                        if (userDetailsDB == null) {
                            finish();
                            startActivity(new Intent(this, LoginActivity.class));
                        } else {
                            textInputName.setText(userDetailsDB.getName());
                            textInputEditTextMobileNumber.setText(userDetailsDB.getMobileNumber());
                            textViewPoints.setText(userDetailsDB.getPoints() + "");
                            // Revealed only after a successful load, which keeps the redeem click
                            // from running before userDetailsDB is set.
                            buttonRedeem.setVisibility(View.VISIBLE);
                        }
                    }).addOnFailureListener(e -> {
                // A failed fetch leaves userDetailsDB null and the form empty, and the user stays
                // on this screen.
                progressDialog.dismiss();
                Log.d(TAG, "Error:" + e.getMessage());
                CommonMethods.showToast(this, "Problem in fetching details");
            });
        } else {
            // With no signed-in user there is nothing to query, so the screen closes straight into
            // login.
            progressDialog.dismiss();
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Loads an ad request into the AdView declared in the layout and makes that view visible.
     */
    private void loadBannerAd() {
        AdView adViewBanner = findViewById(R.id.adView);
        adViewBanner.setVisibility(View.VISIBLE);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);

    }
}
