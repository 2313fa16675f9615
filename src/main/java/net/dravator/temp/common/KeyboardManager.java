/*
 * One shared, stateless object that hides or shows the soft keyboard through the input method
 * service.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {
    private static final KeyboardManager instance = new KeyboardManager();

    public static KeyboardManager getStance() {
        return instance;
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hidenSoftKeyboard(Context context, IBinder windowToken) {
        // Flag 0 hides the keyboard however it was opened; the token must belong to a window on
        // screen.
        manager(context).hideSoftInputFromWindow(windowToken, 0);
    }

    public void showSoftKeyboard(Context context, IBinder windowToken) {
        // Toggles, so calling this while the keyboard is shown hides it.
        manager(context).toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
