/*
 * Keeps one premium flag in the app's default shared preferences. It reads false until setPremium
 * stores true, and nothing in this class clears it again.
 */
package com.galbevex.facebookvideodownloader;

import android.content.Context;
import android.preference.PreferenceManager;

public class PremiumStatus {
    private static final String KEY = "premium";

    public static boolean isPremium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }

    public static void setPremium(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, true).apply();
    }
}
