/*
 * Shows the signed-in user's profile and a settings menu, and routes each tap on the screen to the
 * right action. onCreate binds the views, registers this activity as the one click listener for
 * all of them, and then fills the profile from the NewUser passed in the launching intent. That
 * stored user is later needed by the edit-profile screen and by the status-language dialog, which
 * writes the choice to Firestore. The language, notification and status choices are saved in
 * SharedPreferences through the helper classes. Logging out signs out of Firebase and Google and
 * then clears the task so that the login screen opens.
 */
package com.lordeto.advertisementapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.lordeto.advertisementapp.utils.LocaleHelper;
import com.lordeto.advertisementapp.utils.NotificationHelper;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "MyProfileActivity";
    private ImageView profile;
    private TextView username, email, textViewRank, textViewEdits, textViewDownloads, textViewShare, textViewPoints;
    private RelativeLayout relativeLayoutAppLanguage, relativeLayoutStatusLanguage, relativeLayoutNotification, relativeLayoutHelpVideo, relativeLayoutPrivacyPolicy, relativeLayoutContactUs, relativeLayoutLogout;
    private LinearLayout linearLayoutHowToEarn, linearLayoutWinners;
    private ImageView imageViewEditProfile;
    private View root;
    /**
     * Stays null unless setUserDetails finds and casts the "userDetails" extra, so code that reads
     * it must allow for null.
     */
    private NewUser userDetailsDb = null;
    /**
     * Held as fields rather than locals so that the toggle lambdas in the status-language dialog
     * can change them and the submit handler can save the final values.
     */
    boolean marathi = false, hindi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        profile = findViewById(R.id.profile);
        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        imageViewEditProfile = findViewById(R.id.imageViewEditProfile);
        textViewRank = findViewById(R.id.textViewRank);
        textViewEdits = findViewById(R.id.textViewEdits);
        textViewDownloads = findViewById(R.id.textViewDownloads);
        textViewShare = findViewById(R.id.textViewShare);
        textViewPoints = findViewById(R.id.textViewPoints);
        relativeLayoutAppLanguage = findViewById(R.id.relativeLayoutAppLanguage);
        relativeLayoutStatusLanguage = findViewById(R.id.relativeLayoutStatusLanguage);
        relativeLayoutNotification = findViewById(R.id.relativeLayoutNotification);
        relativeLayoutHelpVideo = findViewById(R.id.relativeLayoutHelpVideo);
        relativeLayoutPrivacyPolicy = findViewById(R.id.relativeLayoutPrivacyPolicy);
        relativeLayoutContactUs = findViewById(R.id.relativeLayoutContactUs);
        relativeLayoutLogout = findViewById(R.id.relativeLayoutLogout);
        linearLayoutHowToEarn = findViewById(R.id.linearLayoutHowToEarn);
        linearLayoutWinners = findViewById(R.id.linearLayoutWinners);
        findViewById(R.id.imageViewBackButton).setOnClickListener(this);
        relativeLayoutAppLanguage.setOnClickListener(this);
        relativeLayoutStatusLanguage.setOnClickListener(this);
        relativeLayoutNotification.setOnClickListener(this);
        relativeLayoutHelpVideo.setOnClickListener(this);
        relativeLayoutPrivacyPolicy.setOnClickListener(this);
        relativeLayoutContactUs.setOnClickListener(this);
        relativeLayoutLogout.setOnClickListener(this);
        imageViewEditProfile.setOnClickListener(this);
        linearLayoutHowToEarn.setOnClickListener(this);
        linearLayoutWinners.setOnClickListener(this);

        // Runs after every view lookup, because setUserDetails writes into these views.
        setUserDetails();
    }

    private void setUserDetails() {
        try {
            // Without the extra, the views keep their layout defaults and userDetailsDb stays
            // null.
            if (getIntent().hasExtra("userDetails")) {
                // The cast works only if the sender put a NewUser under this key; any failure here
                // or below is caught and only logged, leaving the screen partly filled.
                userDetailsDb = (NewUser) getIntent().getExtras().get("userDetails");
                username.setText(userDetailsDb.getName());
                email.setText(userDetailsDb.getEmail());
                textViewPoints.setText(CommonMethods.format(userDetailsDb.getPoints()));
                textViewShare.setText(CommonMethods.format(userDetailsDb.getShares()));
                textViewDownloads.setText(CommonMethods.format(userDetailsDb.getDownloads()));
                textViewEdits.setText(CommonMethods.format(userDetailsDb.getEdits()));
                // The ordinal rank goes into the rank_msg template, for example 3 becoming
                // something like "3rd" in the placed text.
                textViewRank.setText(String.format(getString(R.string.rank_msg), CommonMethods.ordinalNo(userDetailsDb.getRank())));
                // Users with no mobile number get the rank_msg_mobile wording instead, which
                // replaces the text set on the line above.
                if (userDetailsDb.getMobileNumber() == null) {
                    textViewRank.setText(String.format(getString(R.string.rank_msg_mobile), CommonMethods.ordinalNo(userDetailsDb.getRank())));
                }
                if (userDetailsDb.getPhotoUrl() != null) {
                    // Glide shows a quarter-size thumbnail first and caches both original and
                    // transformed images on disk; with no photo URL the layout's default image
                    // stays.
                    Glide.with(this)
                            .load(userDetailsDb.getPhotoUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.25f)
                            .into(profile);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in getting details");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in onCreate; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.imageViewBackButton:
                goToHomeActivity();
                break;
            case R.id.relativeLayoutAppLanguage:
                showDialogAppLanguageSelection(v);
                break;
            case R.id.relativeLayoutLogout:
                logout();
                break;
            case R.id.relativeLayoutStatusLanguage:
                showDialogStatusLanguageSelection(v);
                break;
            case R.id.relativeLayoutNotification:
                showDialogNotificationSettings(v);
                break;
            case R.id.relativeLayoutHelpVideo:
                // The help video, privacy policy and contact entries each open a URL from string
                // resources in whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_url))));
                break;
            case R.id.relativeLayoutPrivacyPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
            case R.id.relativeLayoutContactUs:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_url))));
                break;
            case R.id.linearLayoutWinners:
                startActivity(new Intent(this, WinnersActivity.class));
                break;
            case R.id.imageViewEditProfile: {
                Intent intent = new Intent(this, UpdateProfileActivity.class);
                // The key "userDetailsDb" must match the one UpdateProfileActivity reads; the
                // value is null if this screen got no user.
                intent.putExtra("userDetailsDb", userDetailsDb);
                startActivity(intent);
                break;
            }
            case R.id.linearLayoutHowToEarn:
                showDialogHowToEarn(v);
                break;
        }
    }

    private void logout() {
        // The dialog cannot be cancelled, so the user waits until the Google sign-out task reports
        // back.
        final ProgressDialog progressDialog = new ProgressDialog(MyProfileActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The options are built the same way as a sign-in client, with ID token and email
        // requested, so that GoogleSignIn returns a client for this account setup.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build());
        // Firebase sign-out takes effect at once, before the Google sign-out task finishes.
        FirebaseAuth.getInstance().signOut();
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, task -> {
                    progressDialog.dismiss();
                    startActivity(new Intent(this, LoginActivity.class));
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // back from the login screen does not return to the profile.
                    finishAffinity();
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        progressDialog.dismiss();
                        CommonMethods.showToast(MyProfileActivity.this, getString(R.string.tech_issue));
                    }
                });
    }

    /**
     * Lets the user toggle Hindi and Marathi status content independently (both, one, or none),
     * and saves the choice only when Submit is pressed.
     */
    public void showDialogStatusLanguageSelection(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_status_lanuage, viewGroup, false);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            AppCompatImageView imageViewHindi = dialogView.findViewById(R.id.imageViewHindi);
            AppCompatImageView imageViewMarathi = dialogView.findViewById(R.id.imageViewMarathi);
            // The fields are reloaded from preferences each time the dialog opens, so toggles from
            // a dialog closed without Submit are thrown away.
            marathi = SharedPrefManager.checkStatusSelectedOrNot(this, "marathi_status");
            hindi = SharedPrefManager.checkStatusSelectedOrNot(this, "hindi_status");
            if (!hindi) {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            } else {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            if (!marathi) {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            } else {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            // Each toggle flips only the field and its icon; nothing is saved until Submit.
            dialogView.findViewById(R.id.relativeLayoutHindi).setOnClickListener(v1 -> {
                if (hindi) {
                    hindi = false;
                    imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                } else {
                    hindi = true;
                    imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
                }
            });
            dialogView.findViewById(R.id.relativeLayoutMarathi).setOnClickListener(v12 -> {
                if (marathi) {
                    marathi = false;
                    imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                } else {
                    marathi = true;
                    imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
                }
            });

            if (hindi) {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            } else {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
            if (marathi) {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            } else {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }

            // Saves locally first, then issues two separate Firestore updates that are not atomic.
            // This callback runs after the surrounding try has exited; without userDetailsDb only
            // the local choice is saved.
            dialogView.findViewById(R.id.textViewSubmit).setOnClickListener(view -> {
                SharedPrefManager.setBooleanData(MyProfileActivity.this, "hindi_status", hindi);
                SharedPrefManager.setBooleanData(MyProfileActivity.this, "marathi_status", marathi);
                if (userDetailsDb != null) {
                    CollectionReference users = FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_users));
                    users.document(userDetailsDb.getId()).update("isMarathi", marathi);
                    users.document(userDetailsDb.getId()).update("isHindi", hindi);
                }
                alertDialog.dismiss();
            });
            // Failures while building the dialog are reported with the app-language error message
            // shown by the other dialogs too.
            alertDialog.show();
        } catch (Exception e) {
            CommonMethods.showToast(MyProfileActivity.this, getString(R.string.app_language_exception));
        }
    }

    /**
     * Each button dismisses the dialog, saves the language and recreates the activity.
     */
    public void showDialogAppLanguageSelection(View v) {
        // The codes "en", "hi" and "mr" are passed to setLanguage, which stores them and applies
        // them through LocaleHelper.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_app_lanuage, viewGroup, false);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            dialogView.findViewById(R.id.buttonEnglish).setOnClickListener(view -> {
                alertDialog.dismiss();
                setLanguage("en");
            });

            dialogView.findViewById(R.id.buttonHindi).setOnClickListener(view -> {
                alertDialog.dismiss();
                setLanguage("hi");
            });

            dialogView.findViewById(R.id.buttonMarathi).setOnClickListener(v1 -> {
                alertDialog.dismiss();
                setLanguage("mr");
            });

            alertDialog.show();
        } catch (Exception e) {
            CommonMethods.showToast(MyProfileActivity.this, getString(R.string.app_language_exception));
        }
    }

    /**
     * Both buttons only close the dialog; the content comes from the dialog layout itself.
     */
    public void showDialogHowToEarn(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_how_to_earn_diamond, viewGroup, false);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            dialogView.findViewById(R.id.textViewClose).setOnClickListener(view -> {
                alertDialog.dismiss();
            });

            dialogView.findViewById(R.id.textViewCheckMyRank).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        } catch (Exception e) {
            CommonMethods.showToast(MyProfileActivity.this, getString(R.string.app_language_exception));
        }
    }

    private void setLanguage(String lang) {
        try {
            // The key and file names come from string resources, so other readers of the language
            // setting must use the same ones.
            SharedPreferences languagePref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.sharedPreferenceName), MODE_PRIVATE);
            SharedPreferences.Editor languagePrefsEditor = languagePref.edit();
            languagePrefsEditor.putString(getResources().getString(R.string.languagePref), lang);
            // apply writes the preference in the background, so recreate below is not held up by
            // disk I/O.
            languagePrefsEditor.apply();
            // LocaleHelper is given the same code that was just stored, so the running activity
            // and later launches use the same language.
            LocaleHelper.setLocale(MyProfileActivity.this, lang);
            // recreate rebuilds the activity so all text is reloaded from resources in the new
            // locale.
            this.recreate();
        } catch (Exception e) {
            Log.e(TAG, "Error:" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, the home screen is started
        // again.
        super.onBackPressed();
        goToHomeActivity();
    }

    private void goToHomeActivity() {
        // finish only marks the activity to close; the startActivity call that follows still runs.
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    public void showDialogNotificationSettings(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_notification_setting, viewGroup, false);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            SwitchCompat switchSpecialSuggestionForMe = dialogView.findViewById(R.id.switchSpecialSuggestionForMe);
            SwitchCompat switchMyRankUpdates = dialogView.findViewById(R.id.switchMyRankUpdates);
            SwitchCompat switchSpecialHashTag = dialogView.findViewById(R.id.switchSpecialHashTag);
            SwitchCompat switchTrendingPost = dialogView.findViewById(R.id.switchTrendingPost);
            // Each switch is set from its saved value before its listener is attached, so this
            // initial state does not trigger subscribe or unsubscribe calls.
            switchSpecialSuggestionForMe.setChecked(SharedPrefManager.getNotificationData(this, "special_post_for_me"));
            switchMyRankUpdates.setChecked(SharedPrefManager.getNotificationData(this, "rank_updates"));
            switchSpecialHashTag.setChecked(SharedPrefManager.getNotificationData(this, "special_hashtag"));
            switchTrendingPost.setChecked(SharedPrefManager.getNotificationData(this, "single_photo"));
            // Each switch stores its state and subscribes to or unsubscribes from the notification
            // topic with the same name as the preference key, so the saved flag and the
            // subscription change together.
            switchSpecialSuggestionForMe.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPrefManager.setNotificationData(this, "special_post_for_me", isChecked);
                if (isChecked)
                    NotificationHelper.subscribeToTopic("special_post_for_me", this);
                else
                    NotificationHelper.unSubscribeToTopic("special_post_for_me", this);
            });
            switchMyRankUpdates.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPrefManager.setNotificationData(this, "rank_updates", isChecked);
                if (isChecked)
                    NotificationHelper.subscribeToTopic("rank_updates", this);
                else
                    NotificationHelper.unSubscribeToTopic("rank_updates", this);
            });
            switchSpecialHashTag.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPrefManager.setNotificationData(this, "special_hashtag", isChecked);
                if (isChecked)
                    NotificationHelper.subscribeToTopic("special_hashtag", this);
                else
                    NotificationHelper.unSubscribeToTopic("special_hashtag", this);
            });
            switchTrendingPost.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPrefManager.setNotificationData(this, "single_photo", isChecked);
                if (isChecked)
                    NotificationHelper.subscribeToTopic("single_photo", this);
                else
                    NotificationHelper.unSubscribeToTopic("single_photo", this);
            });

            dialogView.findViewById(R.id.textViewClose).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        } catch (Exception e) {
            CommonMethods.showToast(MyProfileActivity.this, getString(R.string.app_language_exception));
        }
    }

}
