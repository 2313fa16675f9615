/*
 * Each showDialog call closes this instance's previous dialog and opens a new untitled one holding
 * the given view.
 */
package net.dravator.temp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** Shows one view in a plain dialog. */
public class SimpleDialogShow {
    private Dialog dialog;

    public void showDialog(Context context, View content) {
        dimissDialog();
        dialog = new Dialog(context);
        // Must come before setContentView, because Android accepts window features only before the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.show();
    }

    public void dimissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
