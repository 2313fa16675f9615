/*
 * Feeds a grid of channel titles from ShowLinkedModel items, one TextView per cell. setData copies
 * the items in and setColumnsSelectNum moves the highlighted cell, and both redraw through
 * notifyDataSetChanged. Each cell's click goes to a single ColumnsItemClickListener along with the
 * cell's model and the adapter's isTop flag, so one listener can tell which grid the click came
 * from.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.main.help.ColumnsItemClickListener;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.Utils;
import net.dravator.w0009.R;

public class NMGridAdapter extends BaseAdapter {
	ColumnsItemClickListener clickListener;
	private LayoutInflater mInflater;
	private ArrayList<Object> allItems = new ArrayList<Object>();
	private ViewHolder holder;
	/**
	 * Fixed at construction. Only a grid built with true ever shows the highlight color.
	 */
	private boolean isTop = false;

	/**
	 * 数字的标识符，-1表示没点中的背景
	 */
	private int numIndex = 0;

	public NMGridAdapter(Context cx, boolean _isTop) {
		mInflater = (LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isTop = _isTop;
	}

	public void setColumnsItemClickListener(ColumnsItemClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list are
	 * not seen. Every element must be a ShowLinkedModel, or the cast in getView fails.
	 */
	public void setData(ArrayList<Object> object) {
		allItems.clear();
		allItems.addAll(object);
		notifyDataSetChanged();
	}

	/**
	 * 上部点中某项，用于设置颜色变化
	 * 
	 * @param _numIndex
	 */
	public void setColumnsSelectNum(int _numIndex) {
		this.numIndex = _numIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allItems != null ? allItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return allItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View root, ViewGroup parent) {
		if (root == null) {
			root = mInflater.inflate(R.layout.nm_grid_column_layout, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) root.findViewById(R.id.tvTitle);

			root.setTag(holder);
		} else {
			holder = (ViewHolder) root.getTag();
		}

		final ShowLinkedModel linkedModel = (ShowLinkedModel) getItem(position);

		// Example: after setColumnsSelectNum(2) on a top grid, the third cell takes the skin's
		// title color and every other cell gets #333333. In a grid with isTop false, every cell
		// stays #333333.
		if (position == numIndex && isTop) {
			holder.tvTitle.setTextColor(mInflater.getContext().getResources()
					.getColor(Utils.getHomeTitleTxtColor(UIApplication.skinIndex)));
		} else {
			holder.tvTitle.setTextColor(Color.parseColor("#333333"));
		}
		// # 频道是否系统默认,1表示默认，0为用户自定义
		if (linkedModel.getIsDefault() == 1) {
			holder.tvTitle.setEnabled(false);
		} else {
			holder.tvTitle.setEnabled(true);
		}
		holder.tvTitle.setBackgroundResource(R.drawable.btn_column_item_click);
		holder.tvTitle.setText(linkedModel.getTitle());
		// A new listener is attached on each bind, so a recycled cell reports the item it now
		// shows and not the one it was inflated for.
		holder.tvTitle.setOnClickListener(new ItemClick(linkedModel));
		holder.tvTitle.setEnabled(true);

		return root;
	}

	class ItemClick implements View.OnClickListener {

		private ShowLinkedModel model;

		public ItemClick(ShowLinkedModel _model) {
			this.model = _model;
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				clickListener.click(model, isTop);
			}
		}

	}

	class ViewHolder {
		public TextView tvTitle;

	}

}
