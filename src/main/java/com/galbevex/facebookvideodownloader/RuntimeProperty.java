package com.galbevex.facebookvideodownloader;

import android.content.Context;
import android.preference.PreferenceManager;

public class RuntimeProperty {
    // A runtime property: the value kept under key in the app's preferences, else the default.
    public static String get(Context context, String key, String defaultValue) {
        // If the value stored under key is not a String, this throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
