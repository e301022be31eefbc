/*
 * Builds the Retrofit instance from which ApiService is created.
 */
package com.quavevia.harvaynviragni.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * The server is the api.url system property, by default this machine. Scalars come first, so
     * a Call&lt;String&gt; reads plain text. Callbacks run on the main thread, as on a device.
     */
    public static Retrofit getClient() {
        // A new instance is built on every call, so the api.url property is read at that moment;
        // tests set it before creating the service or activity, and a later change reaches only
        // clients built after it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
