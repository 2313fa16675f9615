/*
 * Shows the home as a refreshable list. A background action fetches General/GetHomeList and turns
 * each row's loose data into typed items. When done, it replaces the adapter's rows and switches
 * the no-data view. Each refresh runs the same action through onLoadData.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.w0009.R;

/** The home as a list of rows (news triplets, adverts, the more-columns bar) of General/GetHomeList. */
public class HomeFragment extends BaseFragment {
	private HomeAdapter homeAdapter;
	private BaseAction homeAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_fragment_layout, null);
		initXListView(view);
		initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter needs FragmentHomeActivity, so this fragment only works inside that
		// activity.
		homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
		setAdater(homeAdapter);
		homeAction = new BaseAction(getActivity()) {
			@Override
			protected void doInbackground() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", "General/GetHomeList");
				ArrayList<HomeEntity> rows = HttpRequestHelper.getData(params,
						new TypeToken<ArrayList<HomeEntity>>() {}.getType());
				if (rows != null) {
					// a row's data comes as plain maps; its key tells what they are
					Gson gson = new Gson();
					for (HomeEntity row : rows) {
						// Key 50003 makes the row's data shows and any other key makes it news; a
						// row with key 50003 and one map ends up holding one ShowLinkedModel.
						Class<?> type = row.getKey() == 50003 ? ShowLinkedModel.class : NewsModel.class;
						for (int i = 0; row.getData() != null && i < row.getData().size(); i++) {
							// Gson turns the map back into a JSON tree and parses that as the
							// chosen type, replacing the item in place.
							row.getData().set(i, gson.fromJson(gson.toJsonTree(row.getData().get(i)), type));
						}
					}
					// When there are no rows, update is never called, and onPostExecute treats the
					// missing data as a failure.
					update(new ArrayList<Object>(rows));
				}
			}
		};
		homeAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object rows = homeAction.getData();
				if (rows != null) {
					// Old rows are cleared only when new ones came back, so a failed refresh keeps
					// the list already shown.
					homeAdapter.clear();
					homeAdapter.addList((ArrayList<Object>) rows);
					homeAdapter.notifyDataSetChanged();
				}
				// Checked on every result, so the empty view also follows a failed first load.
				if (hasNoData(homeAdapter)) {
					uiNotDataView.show();
				} else {
					uiNotDataView.gone();
				}
			}
		});
		// homeAction and its listener are built before this, since onLoadData runs homeAction.
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		homeAction.execute(true);
	}
}
