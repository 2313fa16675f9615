// Stand-in for AndBase's pull-to-refresh container: a vertical LinearLayout that asks its listener to refresh when its content, at the top, is dragged down.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike AndBase's view, this one draws no refresh header, and the content does not move while it
 * is dragged. Only the listener call remains.
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    private OnHeaderRefreshListener headerRefreshListener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** This stand-in offers no load-more footer; callers only switch it off. */
    public void setLoadMoreEnable(boolean enable) {
    }

    /** Ends the running refresh, so the next pull starts another. */
    public void onHeaderRefreshFinish() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullRefreshEnable && !refreshing
                && ev.getY() - downY > pullDistance && !getChildAt(0).canScrollVertically(-1)) {
            refreshing = true;
            if (headerRefreshListener != null) {
                headerRefreshListener.onHeaderRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
