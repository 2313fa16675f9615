/*
 * A process-wide singleton over the private preferences file named params, storing strings and
 * booleans.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesBase {
    private static SharedPreferencesBase instance;
    private final SharedPreferences preferences;

    private SharedPreferencesBase(Context context) {
        preferences = context.getSharedPreferences("params", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesBase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // keep a screen alive.
            instance = new SharedPreferencesBase(context.getApplicationContext());
        }
        return instance;
    }

    public String getStrParams(String key, String defValue) {
        // Returns defValue when the key was never saved.
        return preferences.getString(key, defValue);
    }

    public void saveParams(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        preferences.edit().putString(key, value).commit();
    }

    public void saveParams(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
