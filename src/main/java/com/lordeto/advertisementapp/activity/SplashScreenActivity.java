/*
 * Splash screen that pulses the logo while it decides where to send the user. onStart asks
 * SharedPrefManager.isFirstTime for a value, and 0 takes the first-run path. On that path it
 * creates the notification channel and, for a signed-in Firebase user, asks the API whether the
 * user exists, creates the user if not, and then opens IntroActivity. Any other value sends a
 * signed-in user straight to HomeActivity. Without a signed-in user both paths open LoginActivity.
 * The launch extras are copied to Home and Login but not to Intro.
 */
package com.lordeto.advertisementapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.startup.IntroActivity;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.CreateUserReq;
import com.lordeto.advertisementapp.models.GenericRes;
import com.lordeto.advertisementapp.models.GetUserDetailsRes;
import com.lordeto.advertisementapp.utils.SharedPrefManager;
import com.lordeto.advertisementapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {

    APIInterface apiInterface;

    TextView textViewSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        try {
            ImageView imageViewLogo = findViewById(R.id.imageViewLogo);
            // Fades from transparent to opaque over 1000 ms, then reverses, and repeats without
            // end until the activity goes away.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            animation.setStartOffset(0);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            imageViewLogo.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only 0 takes the first-run path. Any other value skips the server check entirely.
        if (SharedPrefManager.isFirstTime(this) == 0) {
            // create the notification channel
            Utils.createNotificationChannel(SplashScreenActivity.this);

            // fetch the current Firebase user
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

            if (firebaseUser != null) {
                // check if user data exist
                checkIfUserDataExist(firebaseUser, false);
            } else {
                // redirect to login page
                finish();
                Intent loginIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                if (getIntent().getExtras() != null) {
                    loginIntent.putExtras(getIntent().getExtras());
                }
                startActivity(loginIntent);
            }
        } else {

            // fetch the current Firebase user
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

            if (firebaseUser != null) { // show home screen
                finish();
                Intent homeIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                if (getIntent().getExtras() != null) {
                    homeIntent.putExtras(getIntent().getExtras());
                }
                startActivity(homeIntent);
            } else { // show login screen
                finish();
                Intent loginIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                if (getIntent().getExtras() != null) {
                    loginIntent.putExtras(getIntent().getExtras());
                }
                startActivity(loginIntent);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A 200 status means the user exists and Intro opens. Every other status, not only a not-found
     * one, is treated as a missing user and leads to createUser. A network failure shows a toast
     * and leaves the splash screen open.
     */
    private void checkIfUserDataExist(FirebaseUser firebaseUser, boolean createUser) {
        apiInterface.getUserByFirebaseId(firebaseUser.getUid()).enqueue(new Callback<GetUserDetailsRes>() {
            @Override
            public void onResponse(Call<GetUserDetailsRes> call, Response<GetUserDetailsRes> response) {
                if (response.code() == 200) { // User Exist
                    launchIntroActivity(firebaseUser);
                } else {
                    createUser(firebaseUser);
                }
            }

            @Override
            public void onFailure(Call<GetUserDetailsRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(SplashScreenActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the request from the Firebase uid and email, adds the photo URL only when the account
     * has one, and enables all three language flags.
     */
    private void createUser(FirebaseUser firebaseUser) {
        CreateUserReq createUserReq = new CreateUserReq();
        createUserReq.setFirebaseId(firebaseUser.getUid());
        createUserReq.setEmail(firebaseUser.getEmail());
        if (firebaseUser.getPhotoUrl() != null) {
            createUserReq.setPhotoUrl(firebaseUser.getPhotoUrl().toString());
        }
        createUserReq.setHindiPost(true);
        createUserReq.setMarathiPost(true);
        createUserReq.setEnglishPost(true);

        apiInterface.addUser(createUserReq).enqueue(new Callback<GenericRes>() {
            @Override
            public void onResponse(Call<GenericRes> call, Response<GenericRes> response) {
                // Only 201 continues. Any other status leaves the splash showing with a message.
                if (response.code() == 201) {
                    launchIntroActivity(firebaseUser);
                } else {
                    Toast.makeText(SplashScreenActivity.this, "Something went Wrong! Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(SplashScreenActivity.this, "Something went Wrong! Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens IntroActivity only for a non-null user and, unlike the other routes, copies no extras.
     */
    private void launchIntroActivity(FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            finish();
            startActivity(new Intent(SplashScreenActivity.this, IntroActivity.class));
        }
    }
}
