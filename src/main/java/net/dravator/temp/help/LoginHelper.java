/*
 * Sends the user to one of two screens, chosen by whether UIApplication holds a logged-in user
 * model.
 */
package net.dravator.temp.help;

import android.content.Context;

import net.dravator.main.activity.SettingActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;

public class LoginHelper {

    /** The login screen when nobody is logged in, else the settings (where one logs out). The flags are read by no screen. */
    public static void login(Context context, boolean a, boolean b) {
        // A null user model counts as logged out; any non-null model counts as logged in.
        if (UIApplication.application.getUserModel() == null) {
            LoginActivity.launcher(context);
        } else {
            SettingActivity.launcher(context, SettingActivity.class, null);
        }
    }
}
