/*
 * Backs an expandable list of areas, where each LocalItemEntity is a group and the entries of its
 * app list are LocalAppEntity children. clear and addAll change the list and notify, after which
 * the list view asks for counts, groups and children by position. Group rows show the area name
 * and an open or closed icon that follows the expansion state; child rows show the app name.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.w0009.R;

/**
 * 
 * @ClassName: LocalAdapter
 * @Description: 地方台目录适配器
 * 
 */
public class LocalAdapter extends BaseExpandableListAdapter {

	private Activity context;
	private LayoutInflater mInflater;
	/**
	 * Created with the adapter and never reassigned, so it is never null; groups follow this
	 * list's order.
	 */
	private ArrayList<LocalItemEntity> itemList = new ArrayList<LocalItemEntity>();
	/**
	 * Holders kept as fields; getGroupView and getChildView reassign them on each call before use.
	 */
	LocalAreaHolder areaHolder;
	LocalAppHolder appHolder;

	public LocalAdapter(Activity context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
	}

	/**
	 * With isRefresh the list is replaced, otherwise the items are appended. There is one notify
	 * in either case.
	 */
	public void addAll(ArrayList<LocalItemEntity> _items, boolean isRefresh) {
		if (isRefresh) {
			itemList.clear();
		}
		itemList.addAll(_items);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return itemList.size();
	}

	/**
	 * Returns 0 for a position past the end or for a group with a null app list, instead of
	 * throwing. Example: a group whose app list holds 4 apps gives 4.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (itemList != null&&groupPosition<itemList.size()
				&&itemList.get(groupPosition).getAppList()!=null){
			count = itemList.get(groupPosition).getAppList().size();
		}
		return count;
	}

	/**
	 * Returns null for a position past the end, instead of throwing.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		LocalItemEntity item = null;
		if (itemList != null&&groupPosition<itemList.size()){
			item = itemList.get(groupPosition);
		}
		return item;
	}

	/**
	 * Returns null when the group index is out of range, the group's app list is null, or the
	 * child index is past that list's end.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		LocalAppEntity app = null;
		if (itemList != null&&groupPosition<itemList.size()
				&&itemList.get(groupPosition).getAppList()!=null
				&&itemList.get(groupPosition).getAppList().size()>childPosition){
			app = itemList.get(groupPosition).getAppList().get(childPosition);
		}
		return app;
	}

	/**
	 * All group and child ids are 0 and hasStableIds is false, so no id identifies an item across
	 * data changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group layout is inflated only when no view is recycled, and its holder travels with
		// the view as its tag.
		if (convertView == null) {
			areaHolder = new LocalAreaHolder();
			convertView = mInflater.inflate(R.layout.local_parent_item,
					null);
			areaHolder.areaName = (TextView) convertView
					.findViewById(R.id.tvLocalAreaName);
			areaHolder.icon = (ImageView) convertView
					.findViewById(R.id.ivLocalAreaIcon);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (LocalAreaHolder) convertView.getTag();
		}
		LocalItemEntity entity = (LocalItemEntity)getGroup(groupPosition); 
		areaHolder.areaName.setText(entity.getAreaName());
		// The indicator icon is set on every bind from isExpanded, so a recycled group row always
		// shows the current state.
		if (isExpanded) {
			areaHolder.icon.setImageResource(R.drawable.local_item_open);
		} else {
			areaHolder.icon.setImageResource(R.drawable.local_item_close);
		}		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			appHolder = new LocalAppHolder();
			convertView = mInflater.inflate(R.layout.local_child_item_layout,
					null);
			appHolder.appName = (TextView) convertView
					.findViewById(R.id.tvLocalAppName);
			convertView.setTag(appHolder);
		} else {
			appHolder = (LocalAppHolder) convertView.getTag();
		}
		// The child entity is the app at childPosition in this group's app list.
		LocalAppEntity entity = (LocalAppEntity)getChild(groupPosition,
				childPosition);
		appHolder.appName.setText(entity.getAppName());
		return convertView;
	}

	/**
	 * Returning true lets child rows receive click events.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class LocalAreaHolder {
		public TextView areaName;
		public ImageView icon;
	}

	class LocalAppHolder {
		public TextView appName;
	}
}
