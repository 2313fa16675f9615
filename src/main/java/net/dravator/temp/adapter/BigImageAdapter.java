/*
 * Keeps the items in a single list. getCount and getItem map pager positions onto it, and
 * instantiateItem loads each image over the home_big_bg placeholder. Because getItemPosition
 * returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages, so addList also refreshes
 * pages already shown.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;

/**
 * The pages of a carousel, one image per item. With two or more items one extra page at each end
 * repeats the item at the other end (positions 0 and n+1 show items n-1 and 0), so a swipe past
 * either end can wrap.
 */
public class BigImageAdapter<T extends NewsModel> extends PagerAdapter {
	private final Context context;
	private final ArrayList<T> items = new ArrayList<T>();

	public BigImageAdapter(Context context) {
		this.context = context;
	}

	public void addList(List<T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		// Does not notify the pager. The next addList does.
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size() < 2 ? items.size() : items.size() + 2;
	}

	/** The item shown at a pager position. */
	public T getItem(int position) {
		int n = items.size();
		// With n = 3 the count is 5: position 0 gives (0+2)%3 = 2, position 1 gives 0, position 3
		// gives 2, and position 4 gives 0. With fewer than two items the position is used
		// directly.
		return items.get(n < 2 ? position : (position + n - 1) % n);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderUtil.display(image, getItem(position).getImgUrl(), R.drawable.home_big_bg);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
