/*
 * Returns the default display of the window manager reached through the given context, for screen
 * measures such as its width.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
