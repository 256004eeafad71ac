package com.lordeto.advertisementapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.GenericRes;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State and helpers for the "my photo" feature, saved pictures and push notifications.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Where downloaded and edited statuses are saved.
     */
    public static final String DOWNLOAD_DIR_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "StatusApp";

    /**
     * The photo picked in PhotoSelectionActivity; null until one is picked.
     */
    public static Bitmap selectedImageForEditing = null;

    /**
     * Whether the picked photo is laid into the statuses shown.
     */
    public static boolean isShowMyPhoto = false;

    /**
     * A gentle endless pulse that draws the eye to the view.
     */
    public static void animateButton(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * Lays the picked photo into the status picture: the photo, scaled to cover the picture and
     * centred, goes underneath, and the status PNG on top shows it through its clear parts. Null
     * when no photo has been picked.
     */
    public static Bitmap overlayImage(Bitmap statusImage, Context context) {
        Bitmap photo = selectedImageForEditing;
        if (photo == null) {
            return null;
        }
        int width = statusImage.getWidth();
        int height = statusImage.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        int left = (photo.getWidth() - cropWidth) / 2;
        int top = (photo.getHeight() - cropHeight) / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(photo, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), paint);
        canvas.drawBitmap(statusImage, 0, 0, paint);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The channels the app posts on: push messages and downloads.
     */
    public static void createNotificationChannel(Context context) {
        CommonMethods.createFirebasePushNotificationChannel(context);
        CommonMethods.createDownloadNotificationChannel(context);
    }

    /**
     * Sends this device's push token to the backend, which keeps it for the signed-in user.
     * Nothing waits for the reply; a failure is only logged.
     */
    public static void uploadNotificationToken(String token) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.uploadNotificationToken(token).enqueue(new Callback<GenericRes>() {
            @Override
            public void onResponse(Call<GenericRes> call, Response<GenericRes> response) {
                Log.d(TAG, "Notification token uploaded: " + response.code());
            }

            @Override
            public void onFailure(Call<GenericRes> call, Throwable t) {
                Log.e(TAG, "Notification token not uploaded", t);
            }
        });
    }
}
