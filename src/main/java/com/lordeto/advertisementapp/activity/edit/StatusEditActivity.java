/*
 * Each subclass supplies only the picture URL. onCreate wires the photo-picker and save buttons.
 * onResume downloads the picture with Glide, overlays the photo chosen in PhotoSelectionActivity
 * and keeps the result in editedImage. savePng writes editedImage out, so editedImage is the state
 * that the load callback and the save button share.
 */
package com.lordeto.advertisementapp.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.PhotoSelectionActivity;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor shared by PngEditActivity and VideoEditActivity: it loads the status picture, lays the
 * chosen photo in with Utils.overlayImage and saves the result as a PNG in the download folder.
 */
public abstract class StatusEditActivity extends AppCompatActivity {
    public static final String TAG = "StatusEditActivity";
    AppCompatImageView imageView;
    ProgressBar progressBar;
    Button buttonSave;
    /**
     * The picture that is shown and saved: the overlaid bitmap, or the plain status picture when
     * overlayImage returns null. It stays null until the first load succeeds.
     */
    Bitmap editedImage;

    /** The picture the chosen photo is laid into. */
    protected abstract String getStatusPictureUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_edit);
        imageView = findViewById(R.id.imageViewEdit);
        progressBar = findViewById(R.id.progressEdit);
        buttonSave = findViewById(R.id.buttonSaveEdit);
        // The picker runs as a separate activity; its choice reaches this screen through Utils and
        // is applied by the reload in onResume.
        findViewById(R.id.buttonSelectPhoto).setOnClickListener(v ->
                startActivity(new Intent(this, PhotoSelectionActivity.class)));
        buttonSave.setOnClickListener(v -> savePng());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded again on return from the photo picker, so a newly chosen photo is laid in.
        String url = getStatusPictureUrl();
        progressBar.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the request to this activity's lifecycle, so the request is
        // cancelled when the activity is destroyed.
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                progressBar.setVisibility(View.INVISIBLE);
                Bitmap overlaid = Utils.overlayImage(resource, StatusEditActivity.this);
                // Falling back to the plain picture means there is still something to show and
                // save before any photo has been chosen.
                editedImage = overlaid != null ? overlaid : resource;
                imageView.setImageBitmap(editedImage);
                // Saving becomes possible here, once editedImage holds a picture.
                buttonSave.setEnabled(true);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                progressBar.setVisibility(View.INVISIBLE);
                // On failure, editedImage keeps whatever an earlier successful load put in it.
                Log.e(TAG, "Error while loading " + url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Writes the edited picture as "<millis>.png" into Utils.DOWNLOAD_DIR_PATH. */
    void savePng() {
        File dir = new File(Utils.DOWNLOAD_DIR_PATH);
        // The name is the current time in milliseconds, so saves made in different milliseconds
        // get different files.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is not checked; if the folder still does not exist, the
            // FileOutputStream constructor throws FileNotFoundException and the catch shows the
            // failure message.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                editedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The scan adds the new file to the media store, so galleries list it right away.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
            Toast.makeText(this, getString(R.string.edit_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.e(TAG, "Error while saving:" + e.getMessage());
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
