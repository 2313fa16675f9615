/*
 * Shows a pull-to-refresh list of news items fetched by a NewsModelAction, with an empty-state
 * panel and an upload button whose wording follows the optional title. onCreateView inflates and
 * wires the views, and onActivityCreated creates the adapter and the action with its completion
 * listener. Every onResume hides the empty panel and starts a refresh, which reaches onLoadData to
 * send the request. onPostExecute then fills, appends to or empties the adapter according to the
 * inherited isRefresh flag. Taps on items open an external link or a detail screen, and the upload
 * button requires a logged-in user.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.activity.ShootUploadActivity;
import net.dravator.main.adapter.BaoLiaoAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.Utils;
import net.dravator.temp.view.UIAlertView;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class BaoLiaoFragment extends BaseFragment implements View.OnClickListener {
	private String mid;
	private String moduleType;
	private String action;
	private String title;
	private BaoLiaoAdapter baoLiaoAdapter;
	private NewsModelAction newsModelAction;
	//初始化页面
	private RelativeLayout rayDefaultBaoliao;
	private RelativeLayout rayLoginBaoliao;
	private TextView tvNodataBaoliao;
	private TextView btnLoginBaoliao;
	private Button ibtnUpload;
	public BaoLiaoFragment(String mid, String action, String moduleType) {
		super();
		this.mid = mid;
		this.action = action;
		this.moduleType = moduleType;
		Log.e("mid", mid);
	}
	
	public BaoLiaoFragment(String mid, String action, String moduleType,String title) {
		super();
		this.mid = mid;
		this.action = action;
		this.moduleType = moduleType;
		this.title = title;
		Log.e("title", title);
	}
	/**
	 * Leaves mid, action, moduleType and title null, so onLoadData sends null values and the
	 * upload button keeps the text from the layout.
	 */
	public BaoLiaoFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_baoliao_layout, null);
		super.initXListView(view);
		initDefaultBaoliao(view);
		return view;
	}
	
	/**
	 * Finds the views in the inflated layout (alertView is an inherited field); both the login
	 * view and the upload button report to this fragment's onClick.
	 */
	private void initDefaultBaoliao(View view){
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		rayDefaultBaoliao = (RelativeLayout) view.findViewById(R.id.rayBaoliao);
		rayLoginBaoliao = (RelativeLayout) view.findViewById(R.id.rayLoginBaoliao);
		tvNodataBaoliao = (TextView) view.findViewById(R.id.tv_nodata_baoliao);
		btnLoginBaoliao = (TextView) view.findViewById(R.id.btnLogin);
		btnLoginBaoliao.setBackgroundResource(Utils.getResBtnClick(UIApplication.skinIndex));
		ibtnUpload = (Button) view.findViewById(R.id.ibtnUpload);
		btnLoginBaoliao.setOnClickListener(this);
		ibtnUpload.setOnClickListener(this);
		
		// A title of "求助" makes the button read "我要求助" and switches the empty hint to the help
		// wording; any other non-empty title changes only the button label.
		if(!TextUtils.isEmpty(title))
		{
			ibtnUpload.setText("我要"+title);
			if(title.equals("爆料"))
			{
				tvNodataBaoliao.setText("请点击下方的图标给我们爆料");
			}
			if(title.equals("求助"))
			{
				tvNodataBaoliao.setText("请点击下方的图标向我们求助");
			}
		}
	}//initDefaultBaoliao

	@Override
	public void onResume() {
		super.onResume();
		initBaoliaoData();
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	/**
	 * Hides the empty panel before each refresh so it reappears only when this refresh comes back
	 * empty; because it runs from onResume, coming back from login or upload reloads the list.
	 */
	private void initBaoliaoData() {
		showDefaultBaoliao(false, false);
		ibtnUpload.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		startRefresh();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baoLiaoAdapter = new BaoLiaoAdapter(getActivity());
		setAdater(baoLiaoAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// Clearing first on a refresh means a refresh that yields null data leaves an
				// empty list rather than stale rows.
				if (isRefresh)
					baoLiaoAdapter.clear();
				Object object = newsModelAction.getData();
				if (object != null) {
					listView.setVisibility(View.VISIBLE);
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null && alNews.size() > 0){
						if (isRefresh) {
							baoLiaoAdapter.clear();
							baoLiaoAdapter.addList(alNews, true);
						} else
							baoLiaoAdapter.addList(alNews, true);
					}
					showDefaultBaoliao(false, false);
					// Passes the size of the returned page to hasNextPage to decide whether to
					// offer load-more; onLoadData asks for pages of 15.
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();

				} else {
					// With null data the list stays visible only if earlier rows remain, and the
					// empty panel appears only for a refresh, not for a failed load-more.
					stopRefresh();
					showLoadMore(false);
					if (baoLiaoAdapter.getCount() > 0) {
						listView.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.GONE);
					}
					if (isRefresh) 
						showDefaultBaoliao(true, false);
				}
			}

		});
	}//onActivityCreated()
	/**
	 * With showAll false the whole panel is hidden; with true, showLogin picks between the login
	 * prompt and the no-data text. Every call in this class passes showLogin false.
	 */
	private void showDefaultBaoliao(boolean showAll, boolean showLogin) {
		if (showAll) {
			rayDefaultBaoliao.setVisibility(View.VISIBLE);
			if (showLogin) {
				rayLoginBaoliao.setVisibility(View.VISIBLE);
				tvNodataBaoliao.setVisibility(View.GONE);
			} else {
				rayLoginBaoliao.setVisibility(View.GONE);
				tvNodataBaoliao.setVisibility(View.VISIBLE);
			}
		} else {
			rayDefaultBaoliao.setVisibility(View.GONE);
		}
	}//end showDefaultBaoliao()
	/**
	 * Builds the request from the constructor's fields and a fixed page size of 15, and passes
	 * isRefresh so the action can tell a first page from a later one. The network alert is shown
	 * after execute, so the request is still issued when offline.
	 */
	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		requestParams.put("moduleType", moduleType);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		if(!UIApplication.application.isHasNetWork())
			alertView.show(R.drawable.network_error, R.string.network_error);
	}

	/**
	 * Subtracts one from the tapped position before reading the adapter, so position 1 maps to
	 * item 0. Items whose isLink is 2 open their linkUrl with ACTION_VIEW; other items go to
	 * TemplateLogic.skipToDetail through reflection. Any exception, such as a bad index or an
	 * unparsable link, is swallowed and the tap does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			NewsModel newsModel = (NewsModel)baoLiaoAdapter.getItem(position - 1);
			if(newsModel.getIsLink() == 2){
				Uri uri = Uri.parse(newsModel.getLinkUrl());  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 		
				startActivity(intent);
			}else{	
				Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail",
						view.getContext(), newsModel);
			}} catch (Exception e) {
			}
	}

	/**
	 * The login view always opens login. Upload needs a user model, otherwise it shows a toast and
	 * opens login. The upload screen gets the fixed title "上传", isExposure true and this module's
	 * mid.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnLogin) {
			LoginActivity.launcher(getActivity());
		} else if (view.getId() == R.id.ibtnUpload) {
			if (UIApplication.application.getUserModel() == null) {
				ToastView.showToast("请先登录!");
				LoginActivity.launcher(getActivity());
			} else {
				Bundle eBundle = new Bundle();
				eBundle.putString("title", "上传");
				eBundle.putBoolean("isExposure", true);
				eBundle.putString("mid", mid);
				ShootUploadActivity.launcher(getActivity(),
						ShootUploadActivity.class, eBundle);
			}
		}
	}

	/**
	 * Pairs with onPageStart in onResume, so analytics records each period this page is visible.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
