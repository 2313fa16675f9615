/*
 * Lays out a horizontally scrolling tab strip between two optional arrow images, reading colours,
 * arrow icons and background from XML attributes. The arrows are added in the constructor. The
 * strip itself is added only when it reports its total text width through its listener, which
 * decides whether it sits between the arrows. When arrows are enabled, scroll-stop reports switch
 * which arrow shows, and tapping an arrow scrolls the strip by half its width. Tab selection,
 * adapter and reselection listener are passed straight through to the strip.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.temp.help.ScreenSize;
import net.dravator.temp.view.tab.TabIndicator;
import net.dravator.w0009.R;

public class TabPageIndicatorView extends RelativeLayout {
	private TabIndicator tabPageIndicator;

	private boolean visiableArrow;
	private ImageView leftImageView;
	private ImageView rightImageView;

	private int ScreenWidth;
	private Context context;

	/**
	 * Fixed view ids for the two arrows. The strip's RelativeLayout rules refer to them, so no
	 * other child here may use 1 or 2.
	 */
	public static final int resLeftArrowId = 1;

	public static final int resRightArrowId = 2;

	public TabPageIndicatorView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Screen width in pixels, later halved to decide where the strip goes.
		ScreenWidth = ScreenSize.getDisplay(context).getWidth();
		this.context = context;
		TypedArray att = context.obtainStyledAttributes(attributeSet,
				R.styleable.tabPagerStyleable);
		// Colors default to black and resource ids to 0.
		visiableArrow = att.getBoolean(R.styleable.tabPagerStyleable_tabArrowVisible, false);// 默认无箭头
		int selectedTabColor = att.getColor(R.styleable.tabPagerStyleable_tabSelectedColor,
				Color.parseColor("#000000"));
		int defaultTabColor = att.getColor(R.styleable.tabPagerStyleable_tabDefaultColor,
				Color.parseColor("#000000"));
		int leftArrawResId = att.getResourceId(R.styleable.tabPagerStyleable_tabLeftArrow, 0);
		int rightArrawResId = att.getResourceId(R.styleable.tabPagerStyleable_tabRightArrow, 0);
		int tabScrollViewBgId = att.getResourceId(R.styleable.tabPagerStyleable_tabStripBackground, 0);// tabView
		// Recycled once every value is read, so the typed array must not be used after this.
		att.recycle();
		tabPageIndicator = new TabIndicator(getContext(), selectedTabColor,
				defaultTabColor);
		tabPageIndicator.setBackgroundResource(tabScrollViewBgId);
		tabPageIndicator.setPadding(5, 0, 5, 0);
		// Both arrows are always created, even when they stay hidden, because the visibility and
		// scroll code below use both.
		addArrow(leftArrawResId, true);
		addArrow(rightArrawResId, false);
		tabPageIndicator.setITabIndicatorListener(new TabIndicator.ITabIndicatorListener() {
			// For example, on a 1080 px screen a text width of 540 or more places the strip
			// between the arrows, while narrower text is centred across the full width.
			public void requestLayout(int textsWidth) {
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				if (textsWidth >= ScreenWidth / 2) { // 如果文本的总长度已经超过了屏幕一半,则tab位于左右箭头之间
					layoutParams.addRule(RelativeLayout.LEFT_OF, resRightArrowId);
					layoutParams.addRule(RelativeLayout.RIGHT_OF, resLeftArrowId);
				}  
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				addView(tabPageIndicator,layoutParams);
			}

		});
		// INVISIBLE keeps the arrows' space in the layout, and no scroll listener is set in this
		// case.
		if (!visiableArrow) {
			this.leftImageView.setVisibility(View.INVISIBLE);
			this.rightImageView.setVisibility(View.INVISIBLE);
		} else {
			initTabScorllListener();
		}
	}

	private void addArrow(int arrowIconResId, boolean left) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(arrowIconResId);
		imageView.setOnClickListener(new ArrowClickListener(left));
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = 2;
		layoutParams.leftMargin = 2;
		if (left) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setId(resLeftArrowId);
			leftImageView = imageView;
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setId(resRightArrowId);
			rightImageView = imageView;
			// The right arrow starts hidden and appears only after a scroll-stop report.
			rightImageView.setVisibility(View.INVISIBLE);
		}
		addView(imageView, layoutParams);
	}

	/**
	 * Public, but the constructor already calls it when arrows are visible.
	 */
	public void initTabScorllListener() {
		tabPageIndicator
				.setScrollListener(new TabIndicator.IScrollListener() {
					public void scrollStop(int scrollStatus) { // 滚动结束时调用
						if (visiableArrow) {
							switch (scrollStatus) {
							case 0: // 滚到最左边，显示右箭头
								leftImageView.setVisibility(INVISIBLE);
								rightImageView.setVisibility(VISIBLE);
								break;
							case 1: // 滚到中间，左右箭头同时显示
								rightImageView.setVisibility(VISIBLE);
								leftImageView.setVisibility(VISIBLE);
								break;
							case 2: // 滚到最右，显示左箭头
								rightImageView.setVisibility(INVISIBLE);
								leftImageView.setVisibility(VISIBLE);
								break;
							// Any status other than 0 to 2 removes both arrows from the layout and
							// gives the strip 5 px side margins.
							default:
								rightImageView.setVisibility(GONE);
								leftImageView.setVisibility(GONE);
								LayoutParams layoutParams = (LayoutParams) tabPageIndicator
										.getLayoutParams();
								layoutParams.leftMargin = 5;
								layoutParams.rightMargin = 5;
								tabPageIndicator.setLayoutParams(layoutParams);
								break;
							}
						}
					}
				});
	}

	/**
	 * 外部用于控制tab序号
	 */
	public void setCurrentTab(int selectIndex) {
		tabPageIndicator.preClickTab(selectIndex);
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		tabPageIndicator.setBaseAdapter(baseAdapter);

	}

	public void setOnTabSeselectedListener(
			TabIndicator.OnTabSeselectedListener onTabSeselectedListener) {
		// Forwards to the strip's reselected-listener setter.
		tabPageIndicator.setOnTabReselectedListener(onTabSeselectedListener);
	}

	public class ArrowClickListener implements OnClickListener {
		boolean isLeft;

		public ArrowClickListener(boolean isLeft) {
			this.isLeft = isLeft;
		}

		@Override
		public void onClick(View v) {
			// A strip 600 px wide scrolls 300 px left or right per tap.
			int half = tabPageIndicator.getWidth() / 2;
			tabPageIndicator.smoothScrollBy(isLeft ? -half : half, 0);
		}
	}
}
