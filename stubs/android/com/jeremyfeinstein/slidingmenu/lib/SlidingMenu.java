// Stand-in for the SlidingMenu library: a content view with one menu laid over its right side on demand.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View content) {
        addView(content, 0);
    }

    /** The menu covers all but a strip of the content on the left; a tap on that strip closes it. */
    public void setMenu(View menu) {
        this.menu = menu;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        params.leftMargin = (int) (64 * getResources().getDisplayMetrics().density);
        menu.setVisibility(GONE);
        addView(menu, params);
    }

    /** The stand-in has no drag gestures: the side and the touch modes change nothing. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void showMenu() {
        menu.setVisibility(VISIBLE);
    }

    /**
     * The library keeps a separate view for the secondary menu, set by setSecondaryMenu. This stub
     * has one menu, so it shows that same view.
     */
    public void showSecondaryMenu() {
        showMenu();
    }

    public void showContent() {
        menu.setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isMenuShowing() && ev.getX() < menu.getLeft()) {
            showContent();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
