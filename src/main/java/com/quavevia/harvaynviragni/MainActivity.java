/*
 * Starts the app: on a fresh create it shows the trending list fragment, then asks the server for
 * a user id keyed by the device's Android ID. The reply is handled on the main thread, and only
 * then is the id saved and the notification service started, so the service can read the saved id.
 */
package com.quavevia.harvaynviragni;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.quavevia.harvaynviragni.fragment.TrendingFragment;
import com.quavevia.harvaynviragni.services.ApiClient;
import com.quavevia.harvaynviragni.services.ApiService;
import com.quavevia.harvaynviragni.services.MyNewIntentService;
import com.quavevia.harvaynviragni.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the trending videos, then saves the user id that the server gives this device and starts
 * the new-video notification. After a rotation it keeps the fragment it has.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-create the fragment manager puts the fragment back itself, so adding it again
        // would stack a second list; the id request is skipped too.
        if (savedInstanceState != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrendingFragment()).commit();

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<String> call = ApiClient.getClient().create(ApiService.class).getUserId(deviceId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Util.setUserId(getApplicationContext(), response.body());
                startService(new Intent(getApplicationContext(), MyNewIntentService.class));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
