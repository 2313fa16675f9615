/*
 * Shows a list of image-and-title items for one id, fetched with ShowLinkedModelAction.
 * onActivityCreated builds the adapter and the action, whose listener fills the list, then calls
 * startRefresh. onLoadData sends the request and handles a missing network. The listener switches
 * load-more off in every case, so the content is a single page.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.ThemeAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 县情通用view
 */
public class ThemeFragment extends BaseFragment {

	private ThemeAdapter converAdapter;
	private ShowLinkedModelAction modleAction;
	private String mid;
	
	/**
	 * With this constructor mid stays null and is sent as the id parameter.
	 */
	public ThemeFragment() {
		
	}
	
	public ThemeFragment(String mid) {
		super();
		this.mid = mid;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.news_page_item_layout, null);
		initXListView(view);
		initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		
		converAdapter = new ThemeAdapter(getActivity(),R.layout.xianqing_lvyou_item_layout,
				new int[] { R.id.ivLvyouImg, R.id.tvLvyouName,R.id.ibtnLvyou },
				 ShowLinkedModel.class, new String[] { "imgUrl","title"});
		setAdater(converAdapter);
		
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) object;
					// On refresh, the old items are cleared only when the new list is non-empty,
					// so an empty result keeps what was already shown.
					if (list != null && list.size() > 0) {
						if (isRefresh) {
							converAdapter.clear();
						}
						converAdapter.addAll(list, true);
					}
					// Any non-null result hides the no-data view, even an empty list.
					uiNotDataView.gone();	
					showLoadMore(false);
				} else {
					// A null result shows the no-data view only on refresh, and only if the
					// adapter holds nothing.
					if (isRefresh) {
						if (hasNoData(converAdapter)) {
							uiNotDataView.show();
						}
					}
					showLoadMore(false);
					
				}
			}
		});
		startRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(getActivity(),getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(),getClass().getName());
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("action", "General/GetShowById");
		param.put("pageSize" , "15");
		param.put("id", mid);
		param.put("needimg", "1");
		modleAction.setRequestParams(param);
		modleAction.execute(isRefresh);

		// With a network, the no-data view is hidden right after the request is sent; without one,
		// the refresh indicator is stopped and the error alert shown.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}
}
