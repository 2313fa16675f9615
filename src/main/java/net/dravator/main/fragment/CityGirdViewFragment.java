/*
 * Shows a three-column grid of linked items fetched with General/GetShowById for the module id
 * given to the constructor, inside the pull-to-refresh view inherited from PullViewFragment.
 * setContentView supplies the grid layout, initAdapter wires the grid and its tap handler,
 * onloadData prepares a cached request, and requestData sends it. BindData appends the returned
 * items. A tap on a cell passes the item to TemplateLogic.skipToTemplate through reflection.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.main.adapter.CityGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.w0009.R;

/**
 * 城市 网格 布局
 *
 */
public class CityGirdViewFragment extends PullViewFragment {

	public CityGirdViewFragment(String mid) {
		super(mid);
	}
	
	private CityGridAdapter gridAdapter;
	
	@Override
	protected void initAdapter() {
		
		gridAdapter=new CityGridAdapter(getActivity());
		gridView.setNumColumns(3);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							
				// The grid position indexes the adapter directly, with no offset.
				Reflection.callSkipToTemplate(
							"net.dravator.main.common.TemplateLogic",
							"skipToTemplate", getActivity(),
							(ShowLinkedModel) gridAdapter.getItem(position), 1);
			}
		});
		
	}//end initAdapter()

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}


	@Override
	protected void BindData(Object object) { // 适配数据 使用网格适配器
		
		// Appends to the adapter's list rather than replacing it. After the first non-empty
		// result, both pull-refresh and load-more are turned off, so the grid loads once. A null
		// or empty data list leaves the adapter and the pull settings unchanged.
		ShowLinkedModelList model = (ShowLinkedModelList) object;
		if (model.getData() != null && model.getData().size() > 0) {
			ArrayList<ShowLinkedModel> items = (ArrayList<ShowLinkedModel>) model
					.getData();
			
			gridAdapter.list.addAll(items);
			gridAdapter.notifyDataSetChanged();
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}
		

	}//end BindData
	
	
	@Override
	protected void onloadData() {
		// The cache key joins the action and mid, so mid "12" gives "General/GetShowById12" and
		// each module caches separately.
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
		if(requestAction != null)
			requestAction.execute(isRefresh);
		if(!UIApplication.application.isHasNetWork()){
			stopRefresh(); 
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

}
