/*
 * Shows a multi-column waterfall list of images for one module id, and lets signed-in users open
 * the upload screen. onCreateView builds the list, the empty view, the lead overlay and the upload
 * button. onActivityCreated then calls initData, which creates the adapter and TakePhotoAction and
 * starts the first refresh. Each load goes through onLoadData, which sets mid on the action and
 * runs it. Its onPostExecute fills or clears the adapter, switches load-more and the empty view,
 * and shows the one-time shoot lead. Image loading pauses while the list moves.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.main.activity.ShootUploadActivity;
import net.dravator.temp.adapter.WatherFlowAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseWatrerFlowFragment;
import net.dravator.temp.view.TitleBarAnimView;
import net.dravator.temp.view.UIUploadCameraView;
import net.dravator.w0009.R;
import net.dravator.watherflow.PLA_AbsListView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WaterfallFlowFragment extends BaseWatrerFlowFragment {
	private WatherFlowAdapter watherFlowAdapter;
	private TakePhotoAction takePhotoAction;
	private UIUploadCameraView uploadCameraView;
	private FrameLayout shootCameraLeadLayout;
	/**
	 * Module id used both to fetch the images and in the bundle for the upload screen.
	 */
	String mid;
	private double doublenumber = 0;
	/**
	 * Handed to the adapter's setTitle in initData.
	 */
	private String modilarTitle;

	public WaterfallFlowFragment() {
		super();

	}

	public WaterfallFlowFragment(String mid) {
		super();
		this.mid = mid;
	}

	public WaterfallFlowFragment(String mid, double doublenumber,
			String modilarTitle) {
		super();
		this.doublenumber = doublenumber;
		this.mid = mid;
		this.modilarTitle = modilarTitle;
	}

	public String getMid() {
		return mid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.multi_column_image_list_layout, null);
		initMultiColumnImageListView(view);
		initNotDataView(view);
		shootCameraLeadLayout = (FrameLayout) view.findViewById(R.id.shootCameraLeadLayout);
		uploadCameraView = (UIUploadCameraView) view.findViewById(R.id.uploadCameraView);
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {

			@Override
			public void click() {
				// With no user model a toast asks for login and LoginActivity opens. Otherwise
				// ShootUploadActivity gets the title "上传" and mid.
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(getActivity());
				} else {
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "上传");
					eBundle.putString("mid", mid);
					ShootUploadActivity.launcher(getActivity(),
							ShootUploadActivity.class, eBundle);
				}
			}
		});
		// Needs multiImageColumnListView, so it must follow initMultiColumnImageListView.
		initScrollListener(view);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because the adapter and the action are built with getActivity().
		initData();
	}
	
	public void initScrollListener(View view) {
		multiImageColumnListView.setOnScrollListener(
				new PLA_AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(PLA_AbsListView view,
							int scrollState) {
						// 2: fling, 0: idle, 1: touch scroll
						if (scrollState == 2) {
							ImageLoader.getInstance().pause();
						} else if (scrollState == 0) {
							// Only the idle state resumes loading; both fling and touch scrolling
							// pause it, so images load once the list settles.
							ImageLoader.getInstance().resume();
						} else if (scrollState == 1) {
							ImageLoader.getInstance().pause();
						}

					}

					@Override
					public void onScroll(PLA_AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}

				});
	}
	private void initData() {
		watherFlowAdapter = new WatherFlowAdapter(getActivity());
		watherFlowAdapter.setTitle(modilarTitle);
		setAdater(watherFlowAdapter);
		takePhotoAction = new TakePhotoAction(getActivity());
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// an answer that comes after the page has left its screen is dropped
				if (getActivity() == null) {
					return;
				}
				// Ends the refresh indicator before the result is read, whatever it holds.
				stopRefresh();
				Object object = takePhotoAction.getData();
				if (object != null) {
					// size stays 0 for an empty list. The adapter is cleared only when a refresh
					// brings at least one item, so a refresh that returns nothing keeps the old
					// items. hasGirdViewNextPage then decides load-more from that size.
					ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							if (isRefresh) {
								watherFlowAdapter.clear();
							}

							watherFlowAdapter.addItemLast(alNews, true);
						}
					}

					showLoadMore(takePhotoAction.hasGirdViewNextPage(size));
					uiNotDataView.gone();
					// Runs after every non-null answer; the lead itself appears only the first
					// time.
					checkNewLead();
				} else {
					/**
					 * 无新闻显示
					 */
					if (isRefresh && hasNoData(watherFlowAdapter)) {
						// Shown only when a refresh finds the adapter empty; a failed next-page
						// load keeps the list and just turns load-more off.
						uiNotDataView.show();
						uiNotDataView.setText("暂无用户上传信息");
					}
					showLoadMore(false);
				}
			}
		});
		startRefresh();
	}
	public void checkNewLead() {
		// The flag is saved as true at once when the lead is shown, so every later call hides it.
		// A touch anywhere on it dismisses it and consumes the event.
		boolean isShootLead = SharedPreferencesDao.getShootLead(getActivity());
		if (isShootLead) {
			shootCameraLeadLayout.setVisibility(View.GONE);
		}else {
			shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shootCameraLeadLayout.setVisibility(View.GONE);
					return true;
				}
			});
			shootCameraLeadLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveShootLead(getActivity(), true);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			// The module id is set on the action before each execute, so both refresh and
			// next-page loads ask for mid's images.
			takePhotoAction.getConventientlyShoot(mid);
			takePhotoAction.execute(isRefresh);
		} else {
			// Offline: the refresh indicator stops, an alert shows, and the empty view appears
			// only if nothing was loaded before.
			stopRefresh();
			alertView.show(R.drawable.network_error,
					R.string.network_error);
			if (hasNoData(watherFlowAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	/**
	 * Shows the upload button when the scroll direction reports topToDown as true, and hides it
	 * otherwise.
	 */
	public class ListScrollListener implements
			TitleBarAnimView.ScrollOrientationListener {

		@Override
		public void orientation(boolean topToDown) {
			if (topToDown) {
				uploadCameraView.show();
			} else {
				uploadCameraView.hiden();
			}

		}
	}

	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
