/*
 * WebView subclass whose settings turn JavaScript on as soon as it is built from a layout.
 */
package net.dravator.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's web view; its pages run JavaScript. */
public class HAdvancedWebView extends WebView {

	public HAdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
