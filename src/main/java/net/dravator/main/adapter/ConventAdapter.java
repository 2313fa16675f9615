/*
 * Lays out ShowLinkedModel items two per row, so row n shows the models at indexes 2n and 2n+1.
 * getCount halves the list size, rounding up. getView fills the left slot on every row and the
 * right slot only when a second model exists, hiding it otherwise. Each filled slot gets an
 * ItemClick listener that passes its model and the clicked view's context to a skipToTemplate
 * method reached through Reflection. addAll and clear change the backing list and refresh the
 * view.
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
import net.dravator.temp.common.Reflection;
import net.dravator.w0009.R;

public class ConventAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ShowLinkedModel> modelList = new ArrayList<ShowLinkedModel>();

	public ConventAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With isReflesh true the old items are dropped first, so the call replaces the content;
	 * otherwise the models are appended. models must not be null, since ArrayList.addAll throws on
	 * a null collection.
	 */
	public void addAll(ArrayList<ShowLinkedModel> models, boolean isReflesh) {
		if (isReflesh) {
			modelList.clear();
		}
		modelList.addAll(models);
		notifyDataSetChanged();
	}

	public void clear() {
		modelList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Rounds up so an odd last model still gets a row: 5 models give 5 / 2 + 1 = 3 rows, 4
		// models give 2.
		return modelList != null ? modelList.size() % 2 == 0 ? modelList.size() / 2
				: modelList.size() / 2 + 1
				: 0;
	}

	@Override
	public Object getItem(int position) {

		// A row holds two models, so there is no single item to return; getView reads modelList
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * One field shared by every getView call; it holds only the holder of the row currently being
	 * bound.
	 */
	ConventHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ConventHolder();
			convertView = mInflater.inflate(R.layout.convent_item_layout, null);
			holder.titles[0] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleOne);
			holder.imgs[0] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgOne);
			holder.titles[1] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleTwo);
			holder.imgs[1] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgTwo);
			holder.parents[0] = convertView
					.findViewById(R.id.ivConventItemOne);
			holder.parents[1] = convertView
					.findViewById(R.id.ivConventItemTwo);
			convertView.setTag(holder);

		} else {
			holder = (ConventHolder) convertView.getTag();
		}
		// The left slot always has a model because getCount never yields a row past the last
		// model.
		ShowLinkedModel showModelOne = modelList.get(position * 2);
		holder.titles[0].setText(showModelOne.getTitle());
		ImageLoaderUtil.display(holder.imgs[0], showModelOne.getImgUrl());
		// 监听跳转相关的操作
		holder.parents[0].setOnClickListener(new ItemClick(showModelOne));

		// Example with 5 models: row 2 reads index 4, and index 5 is past the end, so the right
		// slot is made INVISIBLE, which keeps its space in the row.
		if (modelList.size() > position * 2 + 1) {
			ShowLinkedModel showModelTwo = modelList.get(position * 2 + 1);
			holder.titles[1].setText(showModelTwo.getTitle());
			ImageLoaderUtil.display(holder.imgs[1], showModelTwo.getImgUrl());
			holder.parents[1].setVisibility(View.VISIBLE);
			// A new listener is set on each bind so a recycled row opens the model it now shows,
			// not the one it showed before.
			holder.parents[1].setOnClickListener(new ItemClick(showModelTwo));

		} else {
			holder.parents[1].setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * In all three arrays, index 0 is the left slot and index 1 the right slot.
	 */
	class ConventHolder {
		public TextView[] titles = new TextView[2];
		public ImageView[] imgs = new ImageView[2];
		public View[] parents = new View[2];

	}

	/**
	 * 监听跳转相关的操作
	 */
	public class ItemClick implements View.OnClickListener {
		private ShowLinkedModel model;

		public ItemClick(ShowLinkedModel model) {
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// The target is named by class and method strings and receives the view's context,
			// this listener's model and the value 1.
			Reflection.callSkipToTemplate(
	    			"net.dravator.main.common.TemplateLogic", 
	    			"skipToTemplate", 
	    			v.getContext(), 
	    			model,1);
		}
	}

}
