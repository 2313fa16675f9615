/*
 * Fills an expandable list with group titles and, under each, the titles of its column shows. Data
 * comes in through setData as two parallel lists. Each child row carries its own click handler,
 * which passes the show to the listener.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.main.help.ColumnsItemClickListener;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Group titles over the titles of their columns. A tap on a column reports it as not on top.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> groupTitles = new ArrayList<String>();
	/**
	 * One list per group, at the same index as its title; each entry must be a ShowLinkedModel,
	 * since getChildView casts it.
	 */
	private ArrayList<ArrayList<Object>> children = new ArrayList<ArrayList<Object>>();
	private ColumnsItemClickListener clickListener;

	public ExpandableListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setChildClickListener(ColumnsItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setData(ArrayList<String> groupTitles, ArrayList<ArrayList<Object>> children) {
		this.groupTitles = groupTitles;
		this.children = children;
		// Both lists are replaced, not copied, and must be the same length, because
		// getChildrenCount looks up a group's children by its index.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// false, because group and child ids are only positions.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(groupTitles.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		final ShowLinkedModel model = (ShowLinkedModel) getChild(groupPosition, childPosition);
		((TextView) convertView).setText(model.getTitle());
		// The listener field is read at tap time, so a listener set after the rows are built still
		// gets taps; with none set, the tap is ignored.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.click(model, false);
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
