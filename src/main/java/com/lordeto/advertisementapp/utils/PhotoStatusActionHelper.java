package com.lordeto.advertisementapp.utils;

import android.util.Log;

import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.GenericRes;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports what the signed-in user does with a photo status to the backend: favourite add/remove
 * and the download and share actions that the backend counts. Nothing waits for the
 * reply; a failure is only logged.
 */
public class PhotoStatusActionHelper {

    private static final String TAG = "PhotoStatusAction";

    /**
     * favActionType is a FavActionType value: add the status to the user's favourites or remove it.
     */
    public static void addOrRemoveFav(String photoStatusId, String favActionType) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.addOrRemoveFav(photoStatusId, favActionType).enqueue(report(favActionType));
    }

    /**
     * actionType is a StatusActionType value. file is the picture the action saved or sent; the
     * backend needs only the status and the action.
     */
    public static void photoStatusAction(String photoStatusId, String actionType, File file) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.photoStatusAction(photoStatusId, actionType).enqueue(report(actionType));
    }

    private static Callback<GenericRes> report(String action) {
        return new Callback<GenericRes>() {
            @Override
            public void onResponse(Call<GenericRes> call, Response<GenericRes> response) {
                Log.d(TAG, action + " reported: " + response.code());
            }

            @Override
            public void onFailure(Call<GenericRes> call, Throwable t) {
                Log.e(TAG, action + " not reported", t);
            }
        };
    }
}
