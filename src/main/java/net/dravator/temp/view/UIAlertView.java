/*
 * Shows an icon and a message that hides itself after SHOW_MILLIS and then calls its listener, or
 * a progress message with no timer. appear sets up both kinds and cancels any pending hide.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.w0009.R;

/**
 * An overlay that shows an icon and a message for a moment, then hides and tells its listener;
 * or a progress message that stays until the next show.
 */
public class UIAlertView extends FrameLayout {
    /**
     * How long, in milliseconds, a timed message stays before hide runs.
     */
    private static final int SHOW_MILLIS = 1500;
    private final ImageView ivAlertIcon;
    private final View pbAlert;
    private final TextView tvAlertMessage;
    private IAnimListener animListener;
    /**
     * One shared runnable, so removeCallbacks in appear can cancel any timed hide still pending.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            if (animListener != null) {
                animListener.stopAnim();
            }
        }
    };

    public UIAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ui_alert_view, this);
        ivAlertIcon = (ImageView) findViewById(R.id.ivAlertIcon);
        pbAlert = findViewById(R.id.pbAlert);
        tvAlertMessage = (TextView) findViewById(R.id.tvAlertMessage);
        // while shown it takes the taps meant for the screen below
        setClickable(true);
        setVisibility(GONE);
    }

    public void show(int iconRes, int messageRes) {
        // Resolves the string resource and shows it as a timed message.
        show(iconRes, getContext().getString(messageRes));
    }

    public void show(int iconRes, String message) {
        // appear runs first and cancels the old timer, then a new one is posted. A second show
        // 1000 ms after the first therefore hides at 2500 ms, not 1500.
        appear(message, false);
        ivAlertIcon.setImageResource(iconRes);
        postDelayed(hide, SHOW_MILLIS);
    }

    public void showProgress(int messageRes) {
        // No timer is posted and the listener is never called for progress; it stays until a later
        // show or showProgress replaces it.
        appear(getContext().getString(messageRes), true);
    }

    private void appear(String message, boolean progress) {
        removeCallbacks(hide);
        ivAlertIcon.setVisibility(progress ? GONE : VISIBLE);
        pbAlert.setVisibility(progress ? VISIBLE : GONE);
        tvAlertMessage.setText(message);
        setVisibility(VISIBLE);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public interface IAnimListener {
        void stopAnim();
    }
}
