/*
 * Opens the system gallery picker for any image type and decodes the returned content Uri into a
 * Bitmap. The Bitmap is stored in a static field that the editor screens read, and the screen
 * closes only after a successful read.
 */
package com.lordeto.advertisementapp.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the user's photo from the gallery; it becomes Utils.selectedImageForEditing, which the
 * status screens lay into their pictures, and the screen closes.
 */
public class PhotoSelectionActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);

        findViewById(R.id.buttonSelectPhoto).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no Uri leaves the stored photo
        // unchanged and the screen open.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode, and that null is stored;
            // try-with-resources closes the stream either way.
            Utils.selectedImageForEditing = BitmapFactory.decodeStream(in);
            finish();
        } catch (IOException e) {
            // openInputStream throws FileNotFoundException for an unreadable Uri; the error is
            // printed and the screen stays open so another photo can be picked.
            e.printStackTrace();
        }
    }
}
