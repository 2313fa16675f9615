/*
 * Supplies a grid with one icon-and-title item per ShowLinkedModel, loading each icon from the
 * model's image URL. None of the list mutators call notifyDataSetChanged, so the grid only
 * reflects changes once the caller notifies.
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
import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.w0009.R;

public class IndexGirdAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Created in the constructor, so add can be called right away without first calling addList.
	 */
	private List<ShowLinkedModel> alObjects;

	public void addList(List<ShowLinkedModel> alObject) {
		if (alObjects == null)
			alObjects = new ArrayList<ShowLinkedModel>();
		alObjects.addAll(alObject);
	}
	
	/**
	 * Appends a single model and, like addList, does not notify.
	 */
	public void add(ShowLinkedModel model){
		alObjects.add(model);
	}

	public void clear() {
		if (alObjects != null)
			alObjects.clear();
	}

	public IndexGirdAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		alObjects = new ArrayList<ShowLinkedModel>();
	}

	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view; the grid attaches it itself.
			convertView = mInflater
					.inflate(R.layout.home_item_layout, parent, false);
			viewHolder.homeItemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			viewHolder.homeItemName = (TextView) convertView
					.findViewById(R.id.itemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding reads the model at this position, so the position must be within the list.
		if (alObjects != null && alObjects.size() > 0) {
			ShowLinkedModel info = alObjects.get(position);
			ImageLoaderUtil.display(viewHolder.homeItemIcon, info.getImgUrl());
			viewHolder.homeItemName.setText(info.getTitle());
		}
		return convertView;
	}

	public static class ViewHolder {
		ImageView homeItemIcon;
		TextView homeItemName;
	}
}
