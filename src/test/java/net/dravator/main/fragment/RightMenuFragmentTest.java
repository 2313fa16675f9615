/*
 * Exercises the home's right-hand menu: start builds the home and waits until its menu field is
 * set, open taps a view, asserts which activity the recorded intent names and builds that activity
 * from it, and listOf waits for a news list to reach a given size. The tests cover closing the
 * menu with back, the login or settings route chosen by the stored user, search, the collection,
 * the hidden WeiXin row and the weather page.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.NewsSearchActivity;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.temp.activity.CollectionNewsActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RightMenuFragmentTest extends ServerTestCase {

    static FragmentHomeActivity start() {
        FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        // Tests touch the menu only after this wait, since the field is not read before it is set.
        waitFor(() -> home.menu != null);
        return home;
    }

    /** Taps the view and opens the screen it starts. */
    static Activity open(Activity from, int id, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, so each tap is matched by one
        // call.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static ListView listOf(Activity screen, int count) {
        ListView list = (ListView) screen.findViewById(R.id.newsListView);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    @Test
    public void theMenuLogsInOrSetsUpSearchesAndListsTheCollection() {
        FragmentHomeActivity home = start();
        home.findViewById(R.id.btnRight).performClick();
        assertTrue(home.menu.isMenuShowing());
        // Back while the menu shows is consumed: onKeyDown returns true, the menu closes and the
        // activity does not finish.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.menu.isMenuShowing());
        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llWeiXinLayout).getVisibility());

        // With no user model the head button leads to login; once a user is stored the same button
        // leads to settings.
        open(home, R.id.ibtnUserHead, LoginActivity.class);
        UIApplication.application.setUserModel(new Gson().fromJson("{userId:1,userName:'张三',level:2}", UserModel.class));
        open(home, R.id.ibtnUserHead, SettingActivity.class);

        Activity search = open(home, R.id.llSearchLayout, NewsSearchActivity.class);
        ((TextView) search.findViewById(R.id.etKeyword)).setText("头条");
        search.findViewById(R.id.btnSearch).performClick();
        // The view for row 0 is built straight from the adapter with no parent, so its text is
        // read without layout.
        assertEquals("头条：地铁规划获批", ((TextView) listOf(search, 3).getAdapter().getView(0, null, null)
                .findViewById(R.id.tvNewsTxt)).getText().toString());

        ListView collection = listOf(open(home, R.id.llCollectionLayout, CollectionNewsActivity.class), 3);
        // The collection must hold three items, the first with id 22.
        assertEquals(22, ((net.dravator.temp.bean.NewsModel) collection.getAdapter().getItem(0)).getId());
    }

    @Test
    public void withoutInitInfoTheWeiXinRowIsHidden() {
        // The init action is pointed at an unanswered path before start, so the application's init
        // info stays null and both the WeiXin row and its divider line are GONE.
        HttpParams.ACTION_CONFIG_INIT = server.baseUrl() + "none";
        FragmentHomeActivity home = start();
        assertNull(UIApplication.application.getInitInfo());
        assertEquals(View.GONE, home.findViewById(R.id.llWeiXinLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vWeiXinLine).getVisibility());
    }

    @Test
    public void theWeatherButtonOpensTheServersWeatherPage() {
        // btnBack on the home opens the weather page, whose URL carries appSign w0009 and an empty
        // userId.
        Activity weather = open(start(), R.id.btnBack, WapDetailActivity.class);
        assertEquals(server.baseUrl() + "Page/Weather?appSign=w0009&userId=",
                shadowOf((android.webkit.WebView) weather.findViewById(R.id.localWebView)).getLastLoadedUrl());
    }
}
