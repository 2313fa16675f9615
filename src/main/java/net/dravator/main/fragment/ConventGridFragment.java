/*
 * Shows a three-column grid of linked items from General/GetShowById for the given module id,
 * using a field-mapping adapter inside the pull-to-refresh view inherited from PullViewFragment.
 * initAdapter sets up the adapter and the tap handler, onloadData prepares a cached request, and
 * requestData sends it. BindData adds the result once and then turns off further pulling. A tap on
 * a cell passes the item to TemplateLogic.skipToTemplate through reflection.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.main.adapter.ConventGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.w0009.R;

public class ConventGridFragment extends PullViewFragment {

	public ConventGridFragment(String mid) {
		super(mid);
	}

	@Override
	protected void initAdapter() {
		// The field names are bound in order to the view ids: imgUrl to ivIcon and title to
		// ivActivityTxt, each read from ShowLinkedModel.
		baseAdapter = new ConventGridAdapter(getActivity(),
				R.layout.convert_grid_item_layout,
				new int[] { R.id.ivIcon, R.id.ivActivityTxt },
				ShowLinkedModel.class, new String[] { "imgUrl", "title" });
		((ConventGridAdapter) baseAdapter).isShowImgOrText(false, true);
		gridView.setNumColumns(3);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowLinkedModel showModel = baseAdapter
						.getItem(position);
				// The grid position indexes the adapter directly, with no offset.
				Reflection.callSkipToTemplate(
						"net.dravator.main.common.TemplateLogic",
						"skipToTemplate", getActivity(), showModel, 1);
			}
		});

	}

	@Override
	public View setContentView(LayoutInflater inflater) {

		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}

	@Override
	protected void BindData(Object object) { // 适配数据 使用网格适配器

		// A null or empty data list changes nothing. A non-empty one is added through addAll, and
		// then pull-refresh and load-more are turned off so the grid loads once.
		ShowLinkedModelList model = (ShowLinkedModelList) object;
		if (model.getData() != null && model.getData().size() > 0) {
			ArrayList<ShowLinkedModel> items = (ArrayList<ShowLinkedModel>) model
					.getData();
			baseAdapter.addAll(items, true);
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}

	}// end BindData

	@Override
	protected void onloadData() {
		// The request and the per-module cache key match the city grid; mid "12" gives the key
		// "General/GetShowById12".
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", mid);
		para.setTargetClass(ShowLinkedModelList.class);
		para.isCache = true;
		para.setCacheKey("General/GetShowById" + mid);
		requestAction.setRequestpPara(para);
	}

	@Override
	protected void requestData() {

		// The request is still sent when offline; a missing network only stops the refresh and
		// shows the alert.
		if (requestAction != null)
			requestAction.execute(isRefresh);
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}

}
