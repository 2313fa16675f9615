/*
 * Turns a downward drag at the top of the list into a refresh request, and can add a tappable
 * load-more footer. onTouchEvent records where the finger went down. Once a drag passes the
 * header's minimum height it sets pulled, and on lift it switches to refreshing and calls the
 * listener. The refreshing flag blocks new pulls until stopRefresh hides the header. The footer is
 * built up front but joins the list only through setPullLoadEnable.
 */
package com.chinainternetthings.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.w0009.R;

/**
 * A list with one header row, which shows while it is pulled down from the top and refreshes when
 * let go, and a "load more" footer row shown on demand.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header, footer;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true, pulled, refreshing;
	/**
	 * Y of the latest ACTION_DOWN; every move is measured from it, so the pull distance starts
	 * again with each touch.
	 */
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout headerRow = new LinearLayout(context);
		header = row(context, R.string.release_refresh);
		header.setVisibility(GONE);
		headerRow.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header is hidden inside its wrapper row, and false keeps that row from being
		// selectable.
		addHeaderView(headerRow, null, false);
		footer = row(context, R.string.load_more);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLoadMore();
			}
		});
	}

	private static TextView row(Context context, int text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		// 48 density-independent pixels, which at density 2.0 gives 96 px; this is also the drag
		// distance that arms a refresh.
		row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		if (!enable) {
			removeFooterView(footer);
		} else if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Armed only when pull refresh is on, no refresh is running, the first row is showing,
			// and the finger is more than the header's min height below downY; with 96 px, a down
			// at 200 and a move to 297 arms it.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > header.getMinHeight()) {
				pulled = true;
				header.setText(R.string.release_refresh);
				header.setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulled) {
				pulled = false;
				refreshing = true;
				header.setText(R.string.refreshing);
				listener.onRefresh();
			}
			break;
		}
		// Events always go on to ListView, so the list still scrolls during a pull.
		return super.onTouchEvent(ev);
	}
}
