/*
 * Reads and writes a private preferences file named user through static calls. Each save commits
 * on its own, and each getter falls back to a default when nothing was saved.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/** The logged-in user and the shoot guide flag, kept in preferences. */
public class SharedPreferencesDao {

    /**
     * A file separate from SharedPreferencesBase's params file; any context of the app opens the
     * same store.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean getShootLead(Context context) {
        // False until saveShootLead stores true.
        return get(context).getBoolean("shootLead", false);
    }

    public static void saveShootLead(Context context, boolean value) {
        get(context).edit().putBoolean("shootLead", value).commit();
    }

    public static String getUserName(Context context) {
        return get(context).getString("userName", "");
    }

    /**
     * 0 when no id was saved; userLevel falls back the same way.
     */
    public static int getUserId(Context context) {
        return get(context).getInt("userId", 0);
    }

    public static String getUserEmail(Context context) {
        return get(context).getString("userEmail", "");
    }

    public static int getUserLevel(Context context) {
        return get(context).getInt("userLevel", 0);
    }

    /**
     * commit writes on the calling thread before returning, and its success result is dropped.
     * Saving a whole user takes one write per field, so a reader in between can see a partly
     * updated user.
     */
    public static void saveUserId(Context context, int value) {
        get(context).edit().putInt("userId", value).commit();
    }

    public static void saveUserName(Context context, String value) {
        get(context).edit().putString("userName", value).commit();
    }

    public static void saveUserEmail(Context context, String value) {
        get(context).edit().putString("userEmail", value).commit();
    }

    public static void saveUserLevel(Context context, int value) {
        get(context).edit().putInt("userLevel", value).commit();
    }

    /**
     * Stored under the key userPhone; none of the getters here reads it back.
     */
    public static void saveUserPhone(Context context, String value) {
        get(context).edit().putString("userPhone", value).commit();
    }
}
