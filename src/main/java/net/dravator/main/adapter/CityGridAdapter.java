/*
 * Fills a grid with one cell per city show, built from a reusable layout that holds the show's
 * icon and title.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.w0009.R;

/**
 * City grid: one cell per show, its icon above its title.
 */
public class CityGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Callers fill this list directly; the adapter reads it on every call and keeps no copy.
	 */
	public ArrayList<ShowLinkedModel> list = new ArrayList<ShowLinkedModel>();

	public CityGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Cells are inflated only when there is none to reuse; every call rebinds icon and
			// title, so a reused cell never shows an older show.
			convertView = mInflater.inflate(R.layout.city_grid_item_layout, parent, false);
		}
		ShowLinkedModel model = list.get(position);
		ImageLoaderUtil.display((ImageView) convertView.findViewById(R.id.ivCityIcon), model.getImgUrl());
		((TextView) convertView.findViewById(R.id.tvCityName)).setText(model.getTitle());
		return convertView;
	}
}
