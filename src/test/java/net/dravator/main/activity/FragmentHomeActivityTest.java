/*
 * Drives FragmentHomeActivity against the ServerTestCase server through helpers. start() builds
 * the activity and waits for its main fragment view, and tabs() waits for the column strip and
 * joins its tab labels. The tests cover the default, saved and VIP columns, the column editor's
 * persistence, a news tab's carousel, load-more and detail link, the bottom bar, the HomeFragment
 * variant chosen by a static config, and a show opened in its own FragmentActivity. State saved by
 * one start(), such as columns, is seen by the next start() within the same test.
 */
package net.dravator.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import net.dravator.main.common.HttpParams;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.main.help.ColumnsHelp;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentHomeActivityTest extends ServerTestCase {

    static FragmentHomeActivity start() {
        FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        // The main fragment view is created after setup() returns, so it must be polled for.
        waitFor(() -> home.getMainFragmentView() != null);
        return home;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(android.app.Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tvTitle);
    }

    /** The tab titles, once the columns have come. */
    static String tabs(FragmentHomeActivity home) {
        // The navigation view's first child holds one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabTVNavigation)).getChildAt(0);
        // Columns come from the server; without this wait the result would be an empty string.
        waitFor(() -> strip.getChildCount() > 0);
        String tabs = "";
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs += ((TextView) strip.getChildAt(i)).getText() + " ";
        }
        // Labels are joined with trailing spaces, so "a b " is trimmed to "a b".
        return tabs.trim();
    }

    @Test
    public void theHomeShowsTheDefaultSavedAndVipColumnsUnderTheHomeTitle() {
        FragmentHomeActivity home = start();
        assertEquals("德阳 专题 便民 爆料", tabs(home));
        assertEquals("首页", title(home));

        // A saved column "16" and a logged-in level-2 user together add two tabs on the next
        // start. Gson accepts the unquoted keys because it parses leniently.
        ColumnsHelp.getInstance().putColumn("16");
        UIApplication.application.setUserModel(new Gson().fromJson("{userId:1,level:2}", UserModel.class));
        assertEquals("德阳 专题 便民 爆料 内参 办事指南", tabs(start()));
    }

    @Test
    public void theColumnEditorAddsAColumnThatStaysAfterARestart() {
        FragmentHomeActivity home = start();
        tabs(home);
        home.findViewById(R.id.ibtnCloumns).performClick();
        ExpandableListView more = (ExpandableListView) home.findViewById(R.id.expandableListView);
        // Tapping the first child of the first group picks that column. The second tap on the
        // button closes the editor and applies the change.
        more.getExpandableListAdapter().getChildView(0, 0, false, null, null).performClick();
        home.findViewById(R.id.ibtnCloumns).performClick();
        assertEquals("德阳 专题 便民 爆料 生活服务", tabs(home));
        // A fresh activity shows the same tabs, so the choice was persisted.
        assertEquals("德阳 专题 便民 爆料 生活服务", tabs(start()));
    }

    @Test
    public void aNewsTabShowsTheCarouselAndItsNewsLoadsMoreAndOpensTheDetail() {
        FragmentHomeActivity home = start();
        tabs(home);
        // The pager's first child is the first tab's page.
        View page = ((ViewGroup) home.findViewById(R.id.viewPager)).getChildAt(0);
        ListView list = (ListView) page.findViewById(R.id.listView);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // Waits for both the first 15 news rows and the carousel counter, since the two load
        // separately.
        waitFor(() -> rows.getWrappedAdapter().getCount() == 15 && text(page, R.id.tvCurrNum).length() > 0);
        assertEquals("1/3", text(page, R.id.tvCurrNum));
        assertEquals("头条：地铁规划获批", text(page, R.id.tvTitle));

        // The last position of the header-wrapped adapter is the load-more footer; clicking it
        // brings the next 6 rows, for 21 in all.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 21);
        // Header and footer together still count 2 after the list grows.
        assertEquals(2, rows.getFootersCount() + rows.getHeadersCount());

        // The position counts the header rows; the started detail screen gets the item's link on
        // the server.
        list.performItemClick(null, 3, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WapDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.baseUrl() + "News/Detail?id=20", detail.getStringExtra("linkUrl"));
    }

    @Test
    public void aBottomBarTapChangesTheMainPageAndItsTitle() {
        FragmentHomeActivity home = start();
        GridView bar = (GridView) home.findViewById(R.id.gvHomeBottom);
        assertEquals(4, bar.getCount());
        // Item 3 switches the main page to a WapFragment, retitles the screen and highlights that
        // item in #36b7c6.
        bar.performItemClick(null, 3, 0);
        assertEquals("服务", title(home));
        assertTrue(home.getMainFragmentView().getCurrentFragment() instanceof WapFragment);
        assertEquals(Color.parseColor("#36b7c6"),
                ((TextView) bar.getAdapter().getView(3, null, bar).findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void withoutAHomeShowTheHomeListBindsItsRows() {
        // Changing this static config before start makes the main page a HomeFragment titled with
        // the app name.
        HttpParams.appConfing[1] = "3";
        FragmentHomeActivity home = start();
        assertTrue(home.getMainFragmentView().getCurrentFragment() instanceof HomeFragment);
        assertEquals(home.getString(R.string.app_name), title(home));
        ListView list = (ListView) home.findViewById(R.id.listView);
        // The home list holds 5 rows of different kinds; rows 1, 2 and 4 are checked for their
        // bound texts.
        waitFor(() -> list.getCount() == 5);
        assertEquals("城市宣传片", text(list.getAdapter().getView(1, null, list), R.id.tvBigAdvertTxtNewsTitle));
        View news = list.getAdapter().getView(2, null, list);
        assertEquals("头条：地铁规划获批", text(news, R.id.tvNewsTxtOne));
        assertEquals("头条", text(news, R.id.tvNewsTagOne));
        assertEquals("头条：城市绿道全线贯通", text(news, R.id.tvNewsTxtThree));
        assertEquals("城市建设专题：新区规划", text(list.getAdapter().getView(4, null, list), R.id.tvNewsTxtTwo));
        // The more-column frame in row 3 opens the side menu.
        list.getAdapter().getView(3, null, list).findViewById(R.id.frameMoreColumn).performClick();
        assertTrue(home.menu.isMenuShowing());
    }

    @Test
    public void aShowOpensInItsOwnScreenWithItsTitle() {
        // The show travels as the "data" extra. For this show the screen takes the show's title
        // and puts a ListWithAdvFragment in left_menu_frame.
        ShowLinkedModel show = new Gson().fromJson("{id:10,title:'德阳',showModuleType:'11001',linkedDataId:'101'}",
                ShowLinkedModel.class);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("data", show)).setup().get();
        assertEquals("德阳", title(screen));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame) instanceof ListWithAdvFragment);
    }
}
