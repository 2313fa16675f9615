/*
 * On the down event it stops the parent from taking the gesture, so horizontal drags stay in the
 * pager. On the up event it reports a tap when the finger moved less than the touch slop on both
 * axes. Every event still goes to ViewPager, so paging works as usual.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A pager inside a scrolling page: it keeps its touches from the parent and reports a tap that did not drag. */
public class ChildViewPager extends ViewPager {
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	/**
	 * Where the current gesture started, compared with the up position to tell a tap from a drag.
	 */
	private float downX, downY;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (ev.getAction() == MotionEvent.ACTION_UP && onSingleTouchListener != null) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// With a slop of 16 pixels, a finger that moved 10 across and 5 down counts as a tap,
			// while 20 across does not.
			if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
				onSingleTouchListener.onSingleTouch();
			}
		}
		return super.onTouchEvent(ev);
	}
}
