package c.a.a.a.a;

import android.content.Context;
import android.preference.PreferenceManager;

public class c_2 {
    // A runtime property: the value kept under key in the app's preferences, else the default.
    public static String a(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
