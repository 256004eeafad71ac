/*
 * Shows the signed-in user's profile screen. Name, email and photo come from the Firebase user,
 * while the download and share counts and the backend user record are fetched asynchronously
 * through the Retrofit client, both started in onCreateView. The backend record is kept in
 * currentUser. The status-language dialog reads it to preset its two toggles, and
 * updateHindiOrMarathiPost sends the chosen flags back to the server. The remaining rows open
 * links or an email draft, or sign out of both Firebase and Google before returning to the splash
 * screen.
 */
package com.lordeto.advertisementapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.SplashScreenActivity;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.GenericRes;
import com.lordeto.advertisementapp.models.GetUserDetailsRes;
import com.lordeto.advertisementapp.models.UpdateUserReq;
import com.lordeto.advertisementapp.models.User;
import com.lordeto.advertisementapp.models.UserActionDTORes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends Fragment {

    ImageView profile;
    TextView textViewName, textViewEmail;
    private View root;
    TextView textViewDownloads,textViewShare;
    APIInterface apiInterface;
    LinearLayout linearLayoutCount;
    /**
     * Filled only by a 200 response in getUserData and null until then, so the language dialog and
     * the update call depend on that request having finished.
     */
    private User currentUser;
    /**
     * Working copies of the two language flags while the dialog is open. They are fields because
     * the click lambdas reassign them, which Java does not allow for captured local variables.
     */
    Boolean hindi,marathi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All views are looked up before the two requests below are started, because their
        // callbacks write into textViewDownloads, textViewShare and linearLayoutCount.
        root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        textViewName = root.findViewById(R.id.textViewName);
        textViewEmail = root.findViewById(R.id.textViewEmail);
        textViewDownloads = root.findViewById(R.id.textViewDownloads);
        textViewShare = root.findViewById(R.id.textViewShare);
        linearLayoutCount = root.findViewById(R.id.linearLayoutCount);
        profile = root.findViewById(R.id.profile);

        // Both calls only enqueue requests and return at once; their results arrive later on the
        // callbacks, so nothing after this point can rely on currentUser being set.
        this.getUserActionCount();
        this.getUserData();
        // This screen needs a signed-in Firebase user: getCurrentUser returns null otherwise, and
        // the lines below read from it directly.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser.getPhotoUrl() != null) {
            // Glide first shows a thumbnail at a quarter of the full size while the full image
            // loads, and DiskCacheStrategy.ALL keeps both the source and the resized image on
            // disk. A user without a photo keeps the layout's default image.
            Glide.with(this)
                    .load(firebaseUser.getPhotoUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.25f)
                    .into(profile);
        }
        textViewName.setText(firebaseUser.getDisplayName());
        textViewEmail.setText(firebaseUser.getEmail());
        root.findViewById(R.id.relativeLayoutLogout).setOnClickListener(view -> logout());
        root.findViewById(R.id.relativeLayoutStatusLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogStatusLanguageSelection(view);
            }
        });
        root.findViewById(R.id.relativeLayoutHelpVideo).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_url)))));
        root.findViewById(R.id.relativeLayoutPrivacyPolicy).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))));
        root.findViewById(R.id.relativeLayoutContactUs).setOnClickListener(view -> {
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, and
                    // the subject carries the Firebase uid so a message can be matched to an
                    // account.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "PNG Status Editor App | "+FirebaseAuth.getInstance().getCurrentUser().getUid());
                    // Starting an intent that no app can handle throws, so the draft is launched
                    // only when some app resolves it; otherwise the tap does nothing.
                    if (intent.resolveActivity(root.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
        );
        // The banner is requested with a default AdRequest that adds no keywords or extras.
        AdView adView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        return root;
    }

    /**
     * Shows a non-cancelable progress dialog and signs out of Firebase at once. It then signs out
     * of a Google client built with the sign-in options, and only when that task completes does it
     * dismiss the dialog and open the splash screen.
     */
    private void logout() {
        ProgressDialog mProgressDialog = new ProgressDialog(this.root.getContext());
        mProgressDialog.setMessage(getResources().getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this.root.getContext(), gso);
        // Firebase sign-out takes effect immediately, so the Firebase session is gone even if the
        // Google sign-out below fails.
        FirebaseAuth.getInstance().signOut();
        // The listener is bound to the hosting activity, so the cast needs root's context to be an
        // Activity, and Play services drops the callback if that activity stops first. A complete
        // listener runs on success and failure alike, so the splash screen opens in both cases.
        mGoogleSignInClient.signOut().addOnCompleteListener((Activity) this.root.getContext(),
                task -> {
                    mProgressDialog.dismiss();
                    startActivity(new Intent(this.root.getContext(), SplashScreenActivity.class));
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the dialog is dismissed here as well as in the complete
                        // listener above.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Loads the backend record for the Firebase uid. currentUser stays as it was until a 200
     * response arrives; other codes and failures leave it unchanged, and a failure is shown.
     */
    private void getUserData(){
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        apiInterface.getUserByFirebaseId(firebaseUser.getUid()).enqueue(new Callback<GetUserDetailsRes>() {
            @Override
            public void onResponse(Call<GetUserDetailsRes> call, Response<GetUserDetailsRes> response) {
                if(response.code() == 200) {
                    // Takes the first entry of the returned data list as this user's record.
                    currentUser = response.body().getData().get(0);
                }
            }
            @Override
            public void onFailure(Call<GetUserDetailsRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Fetches the download and share counts and shows the count row only on a 200 response. Until
     * then, and after any failure, linearLayoutCount keeps the visibility set in its layout.
     */
    private void getUserActionCount(){
        apiInterface.getUserActionCount().enqueue(new Callback<UserActionDTORes>() {
            @Override
            public void onResponse(Call<UserActionDTORes> call, Response<UserActionDTORes> response) {
                if(response.code() == 200) {
                    // Converted to String so setText shows the number itself; given a plain int,
                    // setText would treat it as a string resource id.
                    String downloadCount = response.body().getData().get(0).getDownloadCount() + "";
                    String shareCount = response.body().getData().get(0).getShareCount() + "";
                    textViewDownloads.setText(downloadCount);
                    textViewShare.setText(shareCount);
                    linearLayoutCount.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<UserActionDTORes> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Opens a dialog with two check toggles, preset from currentUser and changed locally through
     * hindi and marathi. Submit refuses when both are off; otherwise it sends both flags to the
     * server and copies them into currentUser before closing. If currentUser is still null, or a
     * flag is null when unboxed, the exception falls into the catch below and no dialog appears.
     */
    public void showDialogStatusLanguageSelection(View view) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.root.getContext());
            ViewGroup viewGroup = this.root.findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_status_lanuage, viewGroup, false);
            dialogBuilder.setView(dialogView);

            final AlertDialog alertDialog = dialogBuilder.create();
            final AppCompatImageView imageViewHindi = dialogView.findViewById(R.id.imageViewHindi);
            final AppCompatImageView imageViewMarathi = dialogView.findViewById(R.id.imageViewMarathi);

            // The flags are copied afresh each time the dialog opens, so toggles from a dialog
            // closed without Submit are dropped.
            marathi = this.currentUser.getMarathiPost();
            hindi = this.currentUser.getHindiPost();

            if(!hindi) {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
            else {
                imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            if(!marathi) {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
            }
            else {
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            }
            // Each row tap flips its flag and swaps the icon. For example, hindi going from true
            // to false shows the empty radio button, and a second tap brings back the check
            // circle.
            dialogView.findViewById(R.id.relativeLayoutHindi).setOnClickListener(view1 -> {
                if(hindi) {
                    hindi = false;
                    imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                }
                else {
                    hindi = true;
                    imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
                }
            });
            dialogView.findViewById(R.id.relativeLayoutMarathi).setOnClickListener(view12 -> {
                if(marathi) {
                    marathi = false;
                    imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                }
                else {
                    marathi = true;
                    imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
                }
            });
            if(hindi)
                imageViewHindi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            else
                imageViewHindi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);

            if(marathi)
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_check_circle_outline_24);
            else
                imageViewMarathi.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);

            dialogView.findViewById(R.id.textViewSubmit).setOnClickListener(view13 -> {
                // At least one language must stay on; with both off, the dialog stays open and
                // shows a hint.
                if(!hindi && !marathi) {
                    Toast.makeText(this.root.getContext(), "Please select at least 1 language", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes without waiting for the server, so reopening it right away
                    // already shows these flags while the request may still be pending.
                    updateHindiOrMarathiPost(hindi, marathi);
                    currentUser.setHindiPost(hindi);
                    currentUser.setMarathiPost(marathi);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends both flags; does nothing while currentUser is null. The success toast is shown only for
     * a 200 response; otherwise the user is told and currentUser gets back the flags it had.
     */
    public void updateHindiOrMarathiPost(Boolean hindi, Boolean marathi){
        // Builds an UpdateUserReq from currentUser's id and the two given flags and sends it
        // through a new Retrofit interface rather than the apiInterface field.
        if(this.currentUser != null) {
            // Read before the caller sets the new flags on currentUser.
            final Boolean oldHindi = this.currentUser.getHindiPost();
            final Boolean oldMarathi = this.currentUser.getMarathiPost();
            UpdateUserReq updateUserReq = new UpdateUserReq();
            updateUserReq.setFirebaseId(this.currentUser.getId());
            updateUserReq.setMarathiPost(marathi);
            updateUserReq.setHindiPost(hindi);
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            apiInterface.updateUser(updateUserReq).enqueue(new Callback<GenericRes>() {
                @Override
                public void onResponse(Call<GenericRes> call, Response<GenericRes> response) {
                    // For example, saving hindi true and marathi false over stored values false
                    // and true, then getting a 500, toasts an error and puts currentUser back to
                    // false and true.
                    if(response.code() != 200) {
                        Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                        currentUser.setHindiPost(oldHindi);
                        currentUser.setMarathiPost(oldMarathi);
                        return;
                    }
                    Toast.makeText(root.getContext(), "Status language updated successfully!", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onFailure(Call<GenericRes> call, Throwable t) {
                    call.cancel();
                    Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                    currentUser.setHindiPost(oldHindi);
                    currentUser.setMarathiPost(oldMarathi);
                }
            });
        }
    }
}
