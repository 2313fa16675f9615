/*
 * Lists local stations grouped by area in an expandable list and opens a tapped station's page in
 * WapDetailActivity. The list starts empty; an action fetches General/GetLocalList as a list of
 * areas and, once done, hands it to the adapter.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.LocalAdapter;
import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.w0009.R;

/** The local stations by area; a station opens its page. */
public class LocalActivity extends BaseActivity {
	private LocalAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base setup and the findViewById calls below, which look up
		// views in it.
		setContentView(R.layout.local_layout);
		super.onCreate(savedInstanceState);
		initView();
		showLeftButton(getString(R.string.local), R.xml.white_back_click);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView);
		adapter = new LocalAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
				// Children are LocalAppEntity items, the stations in an area's appList.
				LocalAppEntity app = (LocalAppEntity) adapter.getChild(group, child);
				Bundle exBundle = new Bundle();
				exBundle.putString("title", app.getAppName());
				exBundle.putString("linkUrl", app.getAppUrl());
				// false leaves the web page's back, forward and reload bar showing.
				exBundle.putBoolean("isHide", false);
				launcher(LocalActivity.this, WapDetailActivity.class, exBundle);
				// true marks the tap as handled.
				return true;
			}
		});
		final BaseAction localAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", "General/GetLocalList");
				// The answer is parsed by Gson straight into the entity list; an unusable answer
				// gives no data.
				update(HttpRequestHelper.getData(params, new TypeToken<ArrayList<LocalItemEntity>>() {}.getType()));
			}
		};
		localAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// On a failed request the list stays empty.
				if (localAction.getData() != null) {
					adapter.addAll((ArrayList<LocalItemEntity>) localAction.getData(), true);
				}
			}
		});
		localAction.execute(true);
	}
}
