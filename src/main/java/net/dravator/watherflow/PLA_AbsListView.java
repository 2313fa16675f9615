/*
 * Abstract XListView base that declares its own OnScrollListener taking this type, so each
 * subclass must adapt the platform's scroll callbacks to it.
 */
package net.dravator.watherflow;

import android.content.Context;
import android.util.AttributeSet;

import com.chinainternetthings.listviewrefresh.XListView;

/** Base of the multi-column list: a pull-to-refresh list that reports its scrolling to an OnScrollListener. */
public abstract class PLA_AbsListView extends XListView {

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses choose the units; MultiColumnListView reports positions in items rather than
     * rows.
     */
    public abstract void setOnScrollListener(OnScrollListener listener);

    public interface OnScrollListener {
        /** scrollState: 0 idle, 1 touch scroll, 2 fling. */
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
