/*
 * Builds the tab strip from the pager's adapter, then follows the pager through the
 * OnPageChangeListener callbacks, which update current and offset for onDraw. setViewPager does
 * not register this view as the pager's listener, so the caller must do that for the line to
 * follow swipes. Tab text colour changes only in onPageSelected, while the underline is repainted
 * on every scroll step.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a pager. The tab of the current page is marked and underlined in the
 * indicator colour, the line following the pages as they scroll; a tap on a tab selects its page.
 */
public class PagerSlidingTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout tabs;
	private final Paint indicator = new Paint();
	/**
	 * Pixels per dp. The 12dp tab padding and the 3dp line height are scaled by it.
	 */
	private final float density;
	/**
	 * Page whose tab the underline starts under.
	 */
	private int current;
	/**
	 * Fraction from 0 to 1 of the way toward the next tab during a swipe. It is 0 when a page is
	 * settled.
	 */
	private float offset;

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		setHorizontalScrollBarEnabled(false);
		// Makes sure onDraw runs, because the underline is painted there rather than by a child
		// view.
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(final ViewPager pager) {
		// Tabs from an earlier call are dropped, so the strip can be rebuilt when the adapter
		// changes.
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Colours the starting tab and scrolls to it without waiting for a page event.
		onPageSelected(pager.getCurrentItem());
	}

	/**
	 * Only the underline picks up the new colour at once. The selected tab's text takes it at the
	 * next onPageSelected.
	 */
	public void setIndicatorColor(int color) {
		indicator.setColor(color);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		offset = 0;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? indicator.getColor() : Color.DKGRAY);
		}
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			// Centres the selected tab. For example, a tab with left 300 and width 100 in a
			// 500-wide view scrolls to 300 - (500 - 100) / 2 = 100.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The pager reports the left page of the two being shown, so the line moves from this tab
		// toward the next one.
		current = position;
		offset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabs.getChildAt(current);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabs.getChildAt(current + 1);
		if (next != null) {
			// Linear interpolation of both edges. A left of 0, a next left of 120 and an offset of
			// 0.25 give a left of 30.
			left += (next.getLeft() - left) * offset;
			right += (next.getRight() - right) * offset;
		}
		// A 3dp line along the bottom edge of the view. Until setIndicatorColor is called the
		// Paint draws in its default black.
		canvas.drawRect(left, getHeight() - 3 * density, right, getHeight(), indicator);
	}
}
