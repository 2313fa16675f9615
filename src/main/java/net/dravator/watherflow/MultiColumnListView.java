/*
 * Packs a caller's list adapter two items to a row so the PLA_AbsListView base can show it as a
 * single-column list. setAdapter keeps the item adapter and registers an observer on it. The base
 * only ever receives the private row adapter, and the observer passes change and invalidation
 * notices on to that row adapter. setOnScrollListener wraps the caller's listener so that scroll
 * positions the base reports in rows arrive in item units.
 */
package net.dravator.watherflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** Lays out the adapter's items two to a row; scroll positions are reported in items. */
public class MultiColumnListView extends PLA_AbsListView {
    private static final int COLUMNS = 2;
    private ListAdapter items;
    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            // Ceiling division: 5 items give (5 + 1) / 2 = 3 rows, with the last row holding one
            // item. 0 items give 0 rows.
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            // The row's first item stands for the whole row, so row 1 yields item 2.
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // A fresh LinearLayout is built on every call and convertView is ignored, so rows are
            // never recycled.
            LinearLayout line = new LinearLayout(getContext());
            for (int i = row * COLUMNS; i < (row + 1) * COLUMNS; i++) {
                // Past the last item a blank View fills the slot. The lone item of an odd last row
                // then keeps half the width instead of stretching across the row.
                View cell = i < items.getCount() ? items.getView(i, null, line) : new View(getContext());
                // Width 0 with weight 1 splits the row evenly among the COLUMNS cells.
                line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            return line;
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rows.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rows.notifyDataSetInvalidated();
        }
    };

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its changes stop refreshing this view's rows.
        if (items != null) {
            items.unregisterDataSetObserver(observer);
        }
        items = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The base always sees rows, never items; a null adapter clears it.
        super.setAdapter(adapter == null ? null : rows);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(MultiColumnListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header rows are subtracted, the result is clamped at 0 and then scaled. With one
                // header and firstVisibleItem 3, the listener gets item (3 - 1) * 2 = 4. Two
                // visible rows become 4 items even when the last row holds only one, and the total
                // comes from the item adapter, or 0 without one.
                listener.onScroll(MultiColumnListView.this, Math.max(0, firstVisibleItem - getHeaderViewsCount()) * COLUMNS, visibleItemCount * COLUMNS,
                        items == null ? 0 : items.getCount());
            }
        });
    }
}
