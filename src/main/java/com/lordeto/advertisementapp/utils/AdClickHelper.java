package com.lordeto.advertisementapp.utils;

import android.util.Log;

import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.GenericRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports ad clicks to the backend, which records them for the signed-in user.
 */
public class AdClickHelper {

    private static final String TAG = "AdClickHelper";

    /**
     * Sends the ad kind (e.g. "BANNER", "INTERSTITIAL") and the screen it was clicked on. Nothing
     * waits for the reply; a failure is only logged.
     */
    public static void adClick(String adType, String screenName) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.adClick(adType, screenName).enqueue(new Callback<GenericRes>() {
            @Override
            public void onResponse(Call<GenericRes> call, Response<GenericRes> response) {
                Log.d(TAG, "Ad click reported: " + response.code());
            }

            @Override
            public void onFailure(Call<GenericRes> call, Throwable t) {
                Log.e(TAG, "Ad click not reported", t);
            }
        });
    }
}
