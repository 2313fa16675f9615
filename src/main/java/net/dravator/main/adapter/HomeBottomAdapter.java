/*
 * Shows ShowLinkedModel entries as icon-and-title items and highlights the one at currentPosition.
 * setData loads or replaces the list and setCurrentPosition moves the highlight; both call
 * notifyDataSetChanged, so getView recolors every visible item.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class HomeBottomAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * A single holder field shared across calls; each getView reassigns it before using it.
	 */
	private ViewHolder holder;
	private ArrayList<ShowLinkedModel> alObject = new ArrayList<ShowLinkedModel>();
	private int currentPosition = 0;
	public HomeBottomAdapter(Context context) {
		// The context is cast to Activity, so constructing this adapter with any other kind of
		// Context throws ClassCastException.
		mInflater = ((Activity) context).getLayoutInflater();
		mContext = context;
	}

	/**
	 * With isFlesh, the existing items are cleared first, so the list is replaced; otherwise the
	 * new items are appended. A refresh notifies twice, once after clearing and once after adding.
	 */
	public void setData(List<ShowLinkedModel> list, boolean isFlesh) {
		if (isFlesh) {
			alObject.clear();
			notifyDataSetChanged();
		}
		alObject.addAll(list);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return alObject.size();
	}

	@Override
	public ShowLinkedModel getItem(int position) {
		return alObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}	
	
	/**
	 * Stores the selected index and redraws; an index outside the list leaves every item
	 * unhighlighted.
	 */
	public void setCurrentPosition(int position){
		currentPosition = position;
		notifyDataSetChanged();
		
	}
	
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.home_bottom_item_layout, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ShowLinkedModel model = getItem(position);
		holder.tvTitle.setText(model.getTitle());
		ImageLoaderUtil.display(holder.ivIcon, model.getImgUrl(),0);
		
		// Only the item whose position equals currentPosition gets the #36b7c6 color on its icon
		// background and title, and all others get #868686. Both branches run on every bind, so a
		// recycled view loses an old highlight.
		if(position!=currentPosition){			
			holder.ivIcon.setBackgroundColor(Color.parseColor("#868686"));
			holder.tvTitle.setTextColor(Color.parseColor("#868686"));
		}else{
			holder.ivIcon.setBackgroundColor(Color.parseColor("#36b7c6"));
			holder.tvTitle.setTextColor(Color.parseColor("#36b7c6"));
		}
		
		return view;
	}

	class ViewHolder {
		public ImageView ivIcon;
		public TextView tvTitle;
	}

}
