/*
 * Shows short toasts from text or from a string resource, always on the application context.
 */
package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

public class ToastView {

    public static void showToast(String text) {
        // Must be called on the main thread, since Toast needs a thread with a Looper.
        Toast.makeText(UIApplication.application, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int stringResId) {
        showToast(UIApplication.application.getString(stringResId));
    }
}
