/*
 * Wraps click handling in the ClickLisener callback, and switches between VISIBLE and GONE with
 * show and hiden.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** The floating upload (camera) button. */
public class UIUploadCameraView extends Button {

    public UIUploadCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the earlier click listener, since it sets a new OnClickListener on the
     * button.
     */
    public void setClickLisener(final ClickLisener clickLisener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLisener.click();
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hiden() {
        setVisibility(View.GONE);
    }

    public interface ClickLisener {
        void click();
    }
}
