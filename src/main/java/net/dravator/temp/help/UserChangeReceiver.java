/*
 * Passes each broadcast it receives on to one UserChangeListener, without reading the intent.
 */
package net.dravator.temp.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the "userChange" + app sign broadcast sent on login and log-out. */
public class UserChangeReceiver extends BroadcastReceiver {
    private UserChangeListener userChangeListener;

    public void setUserChangeListener(UserChangeListener userChangeListener) {
        this.userChangeListener = userChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener must be set before the receiver can get a broadcast, because it is called
        // here without a null check.
        userChangeListener.change();
    }

    public interface UserChangeListener {
        void change();
    }
}
