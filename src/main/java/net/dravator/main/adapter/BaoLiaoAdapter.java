/*
 * Backs a list of news items, one row per NewsModel, showing its title and the first entry of its
 * image list. Items are appended through addList, which refreshes the list view only when asked,
 * and removed through clear. getCount and getItem read the same backing list that getView renders,
 * and getView reuses rows through a ViewHolder stored as the view tag.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;

public class BaoLiaoAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private Context context;
	private List<Object> alObjects = null;

	/**
	 * Appends without removing older items. With isRefresh false the list view is not told of the
	 * new items until a later notifyDataSetChanged. A null list adds nothing but can still trigger
	 * the refresh.
	 */
	public void addList(List<NewsModel> alObject, boolean isRefresh)
	{
		if (alObject != null)
		{
			alObjects.addAll(alObject);
		}

		if (isRefresh)
		{
			notifyDataSetChanged();
		}
		if (alObject != null)
		{
			Log.e("", alObject.size() + "");
		}

	}

	/**
	 * Empties the list without notifying the view, so the change shows only at the next
	 * notifyDataSetChanged, for example from addList with isRefresh true.
	 */
	public void clear()
	{
		if (alObjects != null)
		{
			alObjects.clear();
		}
	}

	public BaoLiaoAdapter(Context context)
	{
		this.context = context;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alObjects = new ArrayList<Object>();

	}

	@Override
	public int getCount()
	{

		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public int getItemViewType(int position)
	{

		return 2;
	}

	@Override
	public Object getItem(int position)
	{
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	public static class ViewHolder
	{
		ImageView ivImage;
		TextView tvContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A fresh row inflates the layout and caches both child views in a ViewHolder tag; a
		// recycled row reads that tag back instead of calling findViewById again.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.baoliao_item_layout,
					parent, false);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtil.display(holder.ivImage, "");
		// Items are stored as Object, but addList only ever adds NewsModel instances, so this cast
		// matches what the list holds.
		NewsModel model = (NewsModel) getItem(position);
		if (model != null) {
			holder.tvContent.setText(model.getTitle());
			// Only the first image URL is used; a null or empty image array hides the image view.
			if(model.getImgList() != null && model.getImgList().length > 0){
				String imgUrl = model.getImgList()[0];
				if(!TextUtils.isEmpty(imgUrl)){
					Log.e("", imgUrl);
					holder.ivImage.setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(holder.ivImage,imgUrl);
				}
			}else{
				holder.ivImage.setVisibility(View.GONE);
			}
			
		}

		return convertView;
	}
}
