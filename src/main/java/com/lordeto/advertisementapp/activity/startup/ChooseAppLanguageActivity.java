/*
 * Shows a full-screen language picker plus Hindi and Marathi toggle rows. Each language button
 * stores its code in the app's shared preferences along with a first-run marker, applies it
 * through LocaleHelper, and replaces this screen with LoginActivity. The toggle rows flip the
 * hindi and marathi fields, swap their check icons, and write both flags back through
 * SharedPrefManager under hindi_status and marathi_status. SignInActivity2 later reads these same
 * keys.
 */
package com.lordeto.advertisementapp.activity.startup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.LoginActivity;
import com.lordeto.advertisementapp.utils.LocaleHelper;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

/**
 * Startup screen for picking the app language. Tapping a language button saves the choice and
 * moves on to LoginActivity.
 */
public class ChooseAppLanguageActivity extends AppCompatActivity {
    public static final String TAG = "ChooseAppLanguage";
    /**
     * Current toggle state for each row. The click handlers below read and change it, and copy it
     * into preferences after every tap.
     */
    private boolean hindi;
    private boolean marathi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so this block comes first. A
        // failure here is only printed, and the layout still loads.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_choose_app_language);

        // All three buttons go through setLanguage. Only the language code passed in differs.
        findViewById(R.id.buttonEnglish).setOnClickListener(v -> setLanguage("en"));

        findViewById(R.id.buttonHindi).setOnClickListener(v -> setLanguage("hi"));

        findViewById(R.id.buttonMarathi).setOnClickListener(v -> setLanguage("mr"));


        AppCompatImageView imageViewHindi = findViewById(R.id.imageViewHindi);
        AppCompatImageView imageViewMarathi = findViewById(R.id.imageViewMarathi);

        // Both flags are written as true each time the screen is created, and then read back into
        // the fields.
        SharedPrefManager.setBooleanData(this, "hindi_status", true);
        SharedPrefManager.setBooleanData(this, "marathi_status", true);
        marathi = SharedPrefManager.checkStatusSelectedOrNot(this, "marathi_status");
        hindi = SharedPrefManager.checkStatusSelectedOrNot(this, "hindi_status");

        findViewById(R.id.relativeLayoutHindi).setOnClickListener(view -> {

            if (hindi) {
                hindi = false;
                imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            } else {
                hindi = true;
                imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            // Both keys are written on every tap, so the stored pair always matches the two
            // fields, whichever row changed.
            SharedPrefManager.setBooleanData(this, "hindi_status", hindi);
            SharedPrefManager.setBooleanData(this, "marathi_status", marathi);
        });

        findViewById(R.id.relativeLayoutMarathi).setOnClickListener(view -> {

            if (marathi) {
                marathi = false;
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            } else {
                marathi = true;
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            SharedPrefManager.setBooleanData(this, "hindi_status", hindi);
            SharedPrefManager.setBooleanData(this, "marathi_status", marathi);
        });
    }

    /**
     * Saves the code with apply(), which returns before the disk write finishes, then sets the
     * locale before leaving. If any step throws, the error is logged and the user stays on this
     * screen to pick again.
     */
    private void setLanguage(String language) {
        try {
            //inserting in preference that this is not the first time that app is launched
            SharedPreferences pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.sharedPreferenceName), MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(getResources().getString(R.string.languagePref), language);
            // The first-run marker is stored as the long value 1 under the IsFirstTime key.
            edit.putLong(getResources().getString(R.string.IsFirstTime), 1);
            edit.apply();


            LocaleHelper.setLocale(this, language);

            // Finishing before starting LoginActivity takes this picker off the back stack, so
            // Back from login does not return here.
            finish();
            Intent intent = new Intent(ChooseAppLanguageActivity.this, LoginActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            Log.e(TAG, "Error:" + ex.getMessage());
        }

    }

}
