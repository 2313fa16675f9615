/*
 * Searches the news by keyword and lists the results, opening a tapped row's detail page. One
 * NewsModelAction is built in onCreate and reused for every search: each tap on the search button
 * gives it fresh News/Search params and runs it again. Its listener then passes the results to the
 * adapter.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.NewsAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;

/** News found by a keyword; a row opens its detail. */
public class NewsSearchActivity extends BaseActivity {
	private NewsAdapter adapter;
	private NewsModelAction newsAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_list_activity);
		super.onCreate(savedInstanceState);
		initView();
		showLeftButton(getString(R.string.menu_search), R.xml.white_back_click);
		ListView listView = (ListView) findViewById(R.id.newsListView);
		adapter = new NewsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// skipToDetail opens the news page in WapDetailActivity, built from the news id.
				TemplateLogic.skipToDetail(NewsSearchActivity.this, adapter.getItem(position));
			}
		});
		newsAction = new NewsModelAction(this);
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				ArrayList<NewsModel> news = (ArrayList<NewsModel>) newsAction.getData();
				// A failed search still reaches the adapter, as an empty list, instead of being
				// skipped.
				adapter.addAll(news == null ? new ArrayList<NewsModel>() : news, true);
			}
		});
		final EditText etKeyword = (EditText) findViewById(R.id.etKeyword);
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", "News/Search");
				// The keyword is sent as typed, including when it is empty.
				params.put("keyword", etKeyword.getText().toString());
				load(params);
			}
		});
	}

	/** Lists the news the request gives (paged by the action). */
	protected void load(HashMap<String, Object> params) {
		newsAction.setRequestParams(params);
		newsAction.execute(true);
	}
}
