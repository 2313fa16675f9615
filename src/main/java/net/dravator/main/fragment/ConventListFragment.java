/*
 * Shows a single-page list of linked items from General/GetShowById, loaded with a
 * ShowLinkedModelAction. onActivityCreated builds the adapter and the action's completion
 * listener, then calls loadData, which starts a refresh only while the adapter is empty. The
 * refresh reaches onLoadData, which sends the request. The listener then fills the adapter,
 * clearing it first on a refresh, or shows the no-data view. Load-more is switched off on both
 * result branches.
 */
package net.dravator.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.ConventAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.w0009.R;

public class ConventListFragment extends BaseFragment{
	
	private String mid;
	private ConventAdapter conventAdapter;
	private ShowLinkedModelAction modleAction;
	private LayoutInflater inflater;
	public ConventListFragment(String mid){
		this.mid = mid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_convent_list, null);
		this.inflater = inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		conventAdapter = new ConventAdapter(getActivity());
		setAdater(conventAdapter);
		listView.setBackgroundColor(Color.parseColor("#eaeaea"));
		modleAction = new ShowLinkedModelAction(getActivity());
		
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Stopping the refresh first ends the spinner whatever the result.
				stopRefresh();
				Object o = modleAction.getData();
				if (o != null) {
					@SuppressWarnings("unchecked")
					ArrayList<ShowLinkedModel> models = (ArrayList<ShowLinkedModel>) o;
					if (models != null && models.size() > 0) {
						// Rows are cleared only when new rows arrived, so an empty refresh result
						// keeps the old rows on screen.
						if (isRefresh)
							conventAdapter.clear();
						conventAdapter.addAll(models, true);
					}
					uiNotDataView.gone();
					showLoadMore(false);
				} else {
					// The no-data view appears only on a refresh that leaves the adapter empty; a
					// failed later load keeps the existing rows.
					if (isRefresh && hasNoData(conventAdapter))
						uiNotDataView.show();
					showLoadMore(false);
				}
			}
					
		});
		loadData();
	}
	
	/**
	 * Does nothing before the adapter exists or once it holds rows, so calling it again does not
	 * reload the list.
	 */
	public void loadData() {
		if (conventAdapter != null
				&& conventAdapter.getCount() == 0)
			startRefresh();
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		// Unlike the grid fragments, this request adds needimg "1" and sets no cache key.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", mid);
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	

	/**
	 * Clears the memory cache of the shared ImageLoader singleton, which drops cached images for
	 * every screen using it, not just this one. System.gc is only a request to the runtime.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
