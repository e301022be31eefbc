/*
 * Stores and reads the user id in private shared preferences.
 */
package com.quavevia.harvaynviragni.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * The user id that the server gave this device, "" until one is saved.
     */
    public static String getUserId(Context context) {
        return preferences(context).getString("userid", "");
    }

    public static void setUserId(Context context, String userId) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserId already sees the new value.
        preferences(context).edit().putString("userid", userId).apply();
    }
}
