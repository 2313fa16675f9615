/*
 * The constructor ignores its arguments and keeps no state.
 */
package net.dravator.main.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

/** The object a page reaches as "jsInterface"; it offers the page no method. */
public class JavaScriptInterface {
	/** Told each time the page's fragment resumes (WapFragment.onResume). */
	public interface VoteListener {
		void userVote();
	}

	public JavaScriptInterface(Context context, Fragment fragment, WebView webView) {
	}
}
