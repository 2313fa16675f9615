/*
 * Checks WapDetailActivity's web page screen without the test server: one test starts it with no
 * active network and expects the reload panel and the alert instead of a load, then installs a
 * Wi-Fi connection and taps the panel to load the page; the other hands the page's WebViewClient a
 * same-site link, which must load in the WebView, and a link to another host, which must start an
 * ACTION_VIEW intent instead.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dravator.main.activity.WapDetailActivity;
import net.dravator.w0009.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WapFragmentTest {

    @Test
    public void withoutANetworkTheReloadPanelShowsAndATapLoadsThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the activity is built, so setup already sees it offline
        // and the WebView loads nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String url = net.dravator.temp.data.TempHttpParams.appConfing[0] + "Page/About";
        WapDetailActivity page = Robolectric.buildActivity(WapDetailActivity.class,
                new Intent().putExtra("title", "关于").putExtra("linkUrl", url)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.localWebView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.alertView).getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // A connected Wi-Fi info is installed before the tap, so the tap finds a network and may
        // load.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The tap on frameLoadLayout loads the original linkUrl and hides the click-to-load text.
        page.findViewById(R.id.frameLoadLayout).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.tvClickLoad).getVisibility());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        String site = net.dravator.temp.data.TempHttpParams.appConfing[0];
        WapDetailActivity page = Robolectric.buildActivity(WapDetailActivity.class,
                new Intent().putExtra("title", "关于").putExtra("linkUrl", site + "Page/About")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.localWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading is called directly as a tapped link would call it; a URL under
        // the configured base loads in the WebView and starts no activity.
        client.shouldOverrideUrlLoading(web, site + "Page/Service");
        assertEquals(site + "Page/Service", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        // For a URL on another host the WebView keeps its last URL, and an ACTION_VIEW intent
        // carrying the link as data is started instead.
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals(site + "Page/Service", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
    }
}
