/*
 * Shows a four-column grid of linked images for the id passed in as mid, loaded through the
 * request action inherited from PullViewFragment. onloadData describes a cached
 * General/GetShowById request and requestData runs it. BindData adds the result to the grid and
 * turns off pulling, so the content loads once.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.w0009.R;

public class SimpleGirdViewFragment extends PullViewFragment {
	
	public SimpleGirdViewFragment(String mid) {
		super(mid);
	}

	@Override
	protected void initAdapter() {
		baseAdapter = new SimpleGridAdapter(getActivity(),R.layout.grid_simple_conver_layout,
				new int[] { R.id.ivIcon, R.id.ibtnClickActivity },
				 ShowLinkedModel.class, new String[] { "imgUrl"});
		gridView.setNumColumns(4);
		gridView.setAdapter(baseAdapter);
	}
	
	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}

	@Override
	protected void BindData(Object object) {
		ShowLinkedModelList model = (ShowLinkedModelList) object;
		if (model.getData() != null
				&& model.getData().size() > 0) {
			ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) model
					.getData();
			baseAdapter.addAll(list, true);
			// Pull-to-refresh and load-more are disabled only after a non-empty result, so an
			// empty reply leaves both enabled for another try.
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}
	}

	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", mid);
		para.setTargetClass(ShowLinkedModelList.class);
		para.isCache = true;
		// The cache key includes mid, so each id keeps its own cached result.
		para.setCacheKey("General/GetShowById" + mid);
		requestAction.setRequestpPara(para);
	}

	@Override
	protected void requestData() {
		if (requestAction != null) {
			requestAction.execute(isRefresh);
		}

		// Without a network, the refresh indicator is stopped and the error alert shown here,
		// after the request has still been handed to the action.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}
}
