/*
 * Builds its tabs from an adapter in a single horizontal row. On each click it recolours all tabs,
 * scrolls the chosen one towards the centre and tells the listener. After layout and after each
 * scroll it reports which edge the row has reached, only when that changes. setBaseAdapter must
 * run before any selection, because the tabs exist only after it.
 */
package net.dravator.temp.view.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of the adapter's item views; the selected tab's text takes one colour, the
 * others the other.
 */
public class TabIndicator extends HorizontalScrollView {

    /** Told the total width of the tabs once they are built, so the parent can place the strip. */
    public interface ITabIndicatorListener {
        void requestLayout(int textsWidth);
    }

    /** 0 at the left end, 1 in the middle, 2 at the right end, -1 when all tabs fit. */
    public interface IScrollListener {
        void scrollStop(int scrollStatus);
    }

    public interface OnTabSeselectedListener {
        void onTabSelected(int position);
    }

    private LinearLayout tabLayout;
    private int selectedTabColor, defaultTabColor;
    private ITabIndicatorListener indicatorListener;
    private IScrollListener scrollListener;
    private OnTabSeselectedListener tabListener;
    /**
     * Starts at -2, a value reportScroll never produces, so its first report always reaches the
     * listener.
     */
    private int scrollStatus = -2;

    public TabIndicator(Context context, int selectedTabColor, int defaultTabColor) {
        super(context);
        this.selectedTabColor = selectedTabColor;
        this.defaultTabColor = defaultTabColor;
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // The row is as wide as its tabs, which is what lets it grow past the scroll view and
        // scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setITabIndicatorListener(ITabIndicatorListener listener) {
        this.indicatorListener = listener;
    }

    public void setScrollListener(IScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * The listener hears every click, including one on the tab already selected.
     */
    public void setOnTabReselectedListener(OnTabSeselectedListener listener) {
        this.tabListener = listener;
    }

    public void setBaseAdapter(BaseAdapter adapter) {
        // Tabs from an earlier adapter are dropped, and every tab is built fresh with no view to
        // reuse.
        tabLayout.removeAllViews();
        int textsWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, tabLayout);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    preClickTab(index);
                    if (tabListener != null) {
                        tabListener.onTabSelected(index);
                    }
                }
            });
            // measure(0, 0) asks for each tab's natural size with no limit. Tabs of 100, 120 and
            // 80 pixels report a total of 300.
            tab.measure(0, 0);
            textsWidth += tab.getMeasuredWidth();
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The first tab starts selected, but the tab listener is not called for it.
        preClickTab(0);
        if (indicatorListener != null) {
            indicatorListener.requestLayout(textsWidth);
        }
    }

    /** Selects tab index and scrolls it towards the middle. */
    public void preClickTab(int index) {
        // Every tab is recoloured, so an index out of range leaves all tabs in the default colour
        // and skips the scroll.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            setTextColor(tabLayout.getChildAt(i), i == index ? selectedTabColor : defaultTabColor);
        }
        View tab = tabLayout.getChildAt(index);
        if (tab != null) {
            // To centre a tab it scrolls by the tab's left edge minus half the free width. A
            // 100-wide tab at left 500 in a 400-wide view scrolls to 500 - 150 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private static void setTextColor(View view, int color) {
        // Recurses through nested groups, so every TextView inside a tab takes the colour.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reporting after layout too makes the status right when the tabs change size without a
        // scroll.
        reportScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    /** Tells the listener when the strip reaches another edge. */
    private void reportScroll() {
        // Status is -1 when the row fits in the inner width. Otherwise, with an inner width of 400
        // and a 900-wide row, a scroll of 0 gives 0, 200 gives 1, and 500 gives 2, since 500 + 400
        // ≥ 900.
        int shown = getWidth() - getPaddingLeft() - getPaddingRight();
        int status;
        if (tabLayout.getWidth() <= shown) {
            status = -1;
        } else if (getScrollX() <= 0) {
            status = 0;
        } else if (getScrollX() + shown >= tabLayout.getWidth()) {
            status = 2;
        } else {
            status = 1;
        }
        // Only a change of status is passed on, so repeated layouts or scrolls within one range
        // stay silent.
        if (scrollListener != null && status != scrollStatus) {
            scrollStatus = status;
            scrollListener.scrollStop(status);
        }
    }
}
