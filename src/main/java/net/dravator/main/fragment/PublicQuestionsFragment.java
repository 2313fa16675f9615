/*
 * Shows a refreshable list of questions and lets a logged-in user open the posting screen to ask
 * one. onCreateView binds the list and the ask button. onActivityCreated then builds the adapter
 * and the QuestionAction, whose listener fills the list. onResume requests a page through
 * onLoadData. Results land in that listener, which replaces the items on refresh, appends them
 * otherwise, and switches the load-more footer and the no-data view.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import net.dravator.temp.dialog.ToastView;
import com.chinainternetthings.listviewrefresh.XListView;

import java.util.HashMap;
import java.util.List;

import net.dravator.main.activity.ShootUploadActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.adapter.QuestionModleAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.QuestionAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.QuestionModel;
import net.dravator.temp.bean.QuestionModelList;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.w0009.R;

/**
 * 问政平台fragment
 * 
 */
public class PublicQuestionsFragment extends BaseFragment implements
		View.OnClickListener {
	private XListView listView;
	private Button btnAsk;
	// 适配器
	private QuestionModleAdapter adapter;
	// 接口源
	private QuestionAction questionAction;
	private LayoutInflater inflater;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		onLoadData();
	}

	/**
	 * Must run after onCreateView, which assigns listView; onActivityCreated guarantees that
	 * order. It also runs before onResume, so questionAction exists when onLoadData uses it.
	 */
	public void init() {
		adapter = new QuestionModleAdapter(getActivity());
		listView.setAdapter(adapter);
		questionAction = new QuestionAction(getActivity());
		questionAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Clearing happens before the null check, so a refresh that returns nothing
				// empties the adapter, and the hasNoData test below then shows the no-data view.
				stopRefresh();
				if (isRefresh) {
					adapter.clear();
				}
				Object object = questionAction.getData();
				if (object != null) {
					listView.setVisibility(View.VISIBLE);
					QuestionModelList model = (QuestionModelList) object;
					// Only status 2002 is treated as a usable result; any other status shows the
					// server message with the network error image and leaves the list as it is.
					if (model.getStatus() == 2002) {
						List<QuestionModel> list = model.getData();
						int size = 0;
						// 判断数据
						if (list != null) {
							size = list.size();
							if (size > 0) {
								adapter.addList(list, true);
								uiNotDataView.gone();
							}
						}
						// size stays 0 when the returned list is null, so hasNextPage is asked
						// with 0 in that case.
						showLoadMore(questionAction.hasNextPage(size));
					} else {
						alertView.show(R.drawable.network_error, model.getMsg());
					}
				} else {
					showLoadMore(false);
					if (isRefresh && hasNoData(adapter)) {
						listView.setVisibility(View.GONE);
						uiNotDataView.show();// 展示暂无数据
					}
				}
			}
		});
		startRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_public_questions_layout,
				null);
		listView = (XListView) view.findViewById(R.id.listView);
		btnAsk = (Button) view.findViewById(R.id.btnAsk);
		btnAsk.setOnClickListener(this);
		this.inflater = inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// 问政
		if (v.getId() == R.id.btnAsk) {
			// 有用户，进入编辑发帖页面
			if (UIApplication.getInstance().getUserModel() != null) {
				Bundle exBundle = new Bundle();
				exBundle.putString("title", "问政平台");
				exBundle.putBoolean("isAsk", true);
				ShootUploadActivity.launcher(getActivity(),
						ShootUploadActivity.class, exBundle);
			} else {
				// 没有登录用户提示
				ToastView.showToast("请先登录");
				// 进入登陆页面
				LoginActivity.launcher(getActivity());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// One is subtracted before the lookup, so list position 1 maps to adapter item 0.
		QuestionModel questionModel = (QuestionModel) adapter
				.getItem(position - 1);
		if (questionModel != null) {
			String wapUrl = questionModel.getWapUrl();
			// Items without a wap URL do nothing when tapped.
			if (!TextUtils.isEmpty(wapUrl)) {
				Bundle exBundle = new Bundle();
				exBundle.putString("title", "问政平台");
				exBundle.putString("linkUrl", wapUrl);
				exBundle.putBoolean("isHide", false);
				WapDetailActivity.launcher(getActivity(),
						WapDetailActivity.class, exBundle);
			}
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Each request asks for 15 items with code 0. The params must be set before
		// getQuestionList and execute, which is told whether this is a refresh.
		param.put("pageSize", "15");
		param.put("code", "0");
		questionAction.setRequestParams(param);
		questionAction.getQuestionList();
		questionAction.execute(isRefresh);
		// The request is executed even without a network; the alert is shown in addition, after
		// the call.
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
