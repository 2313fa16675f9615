/*
 * Keeps one process-wide instance that stores the current push tag under the preference key
 * "pushTag".
 */
package net.dravator.temp.push;

import android.content.Context;

import net.dravator.temp.file.SharedPreferencesBase;

/** The push tag of the logged-in user, kept in the preferences. */
public class GexinTag {
    private static GexinTag instance;
    private final Context context;

    private GexinTag(Context context) {
        this.context = context;
    }

    public static synchronized GexinTag getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new GexinTag(context.getApplicationContext());
        }
        return instance;
    }

    public void setTag(String tagName, boolean bind) {
        // Every call overwrites the single entry, so only the last tag set or cleared is kept.
        SharedPreferencesBase.getInstance(context).saveParams("pushTag", bind ? tagName : "");
    }
}
