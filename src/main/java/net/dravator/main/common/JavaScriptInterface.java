package net.dravator.main.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

/** The object a page reaches as "jsInterface", bound to the screen, fragment and web view that show it. */
public class JavaScriptInterface {
	/** Told each time the page's fragment resumes (WapFragment.onResume). */
	public interface VoteListener {
		void userVote();
	}

	private final Context context;
	private final Fragment fragment;
	private final WebView webView;

	public JavaScriptInterface(Context context, Fragment fragment, WebView webView) {
		this.context = context;
		this.fragment = fragment;
		this.webView = webView;
	}
}
