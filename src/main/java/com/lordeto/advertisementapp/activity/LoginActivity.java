/*
 * Two-step sign-in. A tap on the sign-in button opens the Google account picker, and
 * onActivityResult reads the chosen account from the returned intent. firebaseAuthWithGoogle then
 * exchanges that account's ID token for a Firebase session. The screen is left only after Firebase
 * sign-in succeeds, and any extras it received are handed on to a new splash screen.
 */
package com.lordeto.advertisementapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lordeto.advertisementapp.R;

/**
 * Google sign-in, then Firebase sign-in with that account. On success the splash screen opens
 * again and routes; a failed or cancelled sign-in shows a message and the screen stays.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to pick out the Google sign-in result from any
     * other result this activity receives.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The ID token requested here is the one firebaseAuthWithGoogle passes to Firebase;
        // without requestIdToken, account.getIdToken() would have no token to give.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.sign_in_button).setOnClickListener(v ->
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the user cancels the picker or Google sign-in
                // fails, so only a real account reaches Firebase.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Toast.makeText(this, R.string.google_fail_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // Only the ID token builds the credential; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // The listener is bound to this activity, so it is removed if the activity is stopped
        // before Firebase answers.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // The splash routes the signed-in user; the extras this screen got go on with it.
                finish();
                // finish() before starting the splash removes this screen from the back stack, so
                // Back from the routed screen does not return to the sign-in page.
                Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.google_fail_message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
