/*
 * Shows one web page in a HAdvancedWebView, with back, forward and refresh buttons and a loading
 * or retry overlay. The address comes from the three-argument constructor, optionally with common
 * request parameters added. onCreateView builds the widgets and the WebView clients, then
 * onActivityCreated hides the bottom bar if asked and calls loadUrl. loadUrl shows the loading
 * overlay and starts the load when there is network, or else the retry overlay, whose click calls
 * loadUrl again. The chrome client removes the overlay near full progress, and the view client
 * decides for each link whether to download it, open it outside or load it in place.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.main.common.JavaScriptInterface;
import net.dravator.main.view.HAdvancedWebView;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.UIAlertView;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapFragment extends BaseFragment implements View.OnClickListener {
	private HAdvancedWebView localWebView;
	private boolean isFirstLoad = true;
	private ImageButton ibtnBack, ibtnGo, ibtnRefresh;
	private String linkUrl;
	private RelativeLayout rayBottom;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private UIAlertView alertView;
	/**
	 * True hides rlBottomLayout with the back, forward and refresh buttons in onActivityCreated.
	 */
	private boolean isHideBottom;
	private LinearLayout llLoadingLayout;

	/**
	 * Leaves linkUrl null and isHideBottom false.
	 */
	public WapFragment() {

	}
	
	/**
	 * 构造器 linkUrl为链接地址 isHideBottom 隐藏返回、下一步、刷新
	 * @param linkUrl
	 * @param isHideBottom
 	 * @param isAddParam 是否在连接上加公共参数，1：add,0不加
	 */
	public WapFragment(String linkUrl, boolean isHideBottom,int isAddParam) {
		// Only 1 appends the common parameters; 0 or any other value keeps the URL as given.
		if (isAddParam==1) {
			this.linkUrl = HttpPostHeader.getInstance().getUrlWithParams(linkUrl);
		}else {
			this.linkUrl = linkUrl;
		}
		this.isHideBottom = isHideBottom;
	}

	
	private JavaScriptInterface.VoteListener voteListener;
	
	public void setVoteListener(JavaScriptInterface.VoteListener voteListener) {
		this.voteListener = voteListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root's layout attributes from XML are not applied.
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isHideBottom) {
			rayBottom.setVisibility(View.GONE);
		}
		loadUrl();

	}

	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		localWebView = (HAdvancedWebView) view.findViewById(R.id.localWebView);
		// Stays hidden until loadingWeb shows it, and webViewLoadError hides it again.
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);

		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);

		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);
		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) view.findViewById(R.id.llLoadingLayout);

		localWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);

				// At progress 99 or 100 the page replaces the loading overlay.
				if (progress >= 99) {
					localWebView.setVisibility(View.VISIBLE);
					frameLoadLayout.setVisibility(View.GONE);
				}

			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				// Hands the same WebView to the transport, so a request for a new window loads in
				// this view instead of opening a second one.
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(view);
				resultMsg.sendToTarget();
				return true;
			}
		});
		localWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the WebView never follows a link on its own. A URL ending
				// in "apk" is downloaded even from another host, while an http(s) link to another
				// host goes to an outside app. A same-host link, or a scheme such as mailto, loads
				// here, while "tel:" and empty URLs do nothing.
				if (!TextUtils.isEmpty(url)) {
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url, getActivity());
					} else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
							Uri.parse(linkUrl).getHost())) {
						// another site opens in the browser, away from this page's jsInterface
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} else if (!url.startsWith("tel:")) {
						view.loadUrl(url);
					}
				}

				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load, and no retry overlay is shown for it.
				handler.cancel();
				Log.v("DEG", error.toString());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Stops the failed load and blanks the view before the retry overlay is shown.
				view.stopLoading();
				view.clearView();
				webViewLoadError();
			}
		});
		// Page scripts reach the JavaScriptInterface under the name "jsInterface". It gets the
		// activity, this fragment and the web view.
		localWebView.addJavascriptInterface(new JavaScriptInterface(
				getActivity(), WapFragment.this, localWebView), "jsInterface");

	}

	public void loadUrl() {
		// When offline the WebView is not touched; an alert and the retry overlay are shown
		// instead.
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			localWebView.loadUrl(linkUrl);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}

	}

	/**
	 * 加载失败
	 */
	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// Set again on each failure, replacing the earlier listener, so a tap retries with the
		// current linkUrl.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});

	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Turns JavaScript off once the fragment is destroyed.
		localWebView.getSettings().setJavaScriptEnabled(false);

	}

	/**
	 * 显示加载页面
	 */
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Back and forward walk the WebView's own history and do nothing when there is none.
		if (v.getId() == R.id.ibtnBack) {
			localWebView.goBack();
		} else if (v.getId() == R.id.ibtnGo) {
			localWebView.goForward();
		} else if (v.getId() == R.id.ibtnRefresh) {
			loadUrl();
		}
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one.
		if (voteListener!=null) {
			voteListener.userVote();
		}
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		localWebView.reload();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
	@Override
	public void onStop() {
		super.onStop();
		localWebView.reload();
	}
}
