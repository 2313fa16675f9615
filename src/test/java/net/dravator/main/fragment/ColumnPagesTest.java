/*
 * Exercises the column screens against the test server: show fetches a child of show 2 by id, open
 * sends it through TemplateLogic.skipToTemplate in mode 1 and builds whichever screen the recorded
 * intent names, and each test waits for the asynchronous load before reading cells, rows or tabs.
 * Taps are checked with opened, which takes the next recorded intent and returns the id of the
 * serialized show it carries. Rows are found by adapter position minus the first visible position,
 * so a list that starts below its header still maps correctly. The last test points the base URL
 * at a path with no answers, then removes the active network, to reach the two failure views.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ColumnPagesTest extends ServerTestCase {

    /** A home column (child of show 2) as the server gives it. */
    public static ShowLinkedModel show(int id) {
        // The request always asks for show 2's children; the loop returns the first child whose id
        // matches the argument, and callers get null when none does.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "General/GetShowById");
        params.put("id", "2");
        for (ShowLinkedModel m : HttpRequestHelper.getShowLinkedModelList(params)) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }

    /** The column opened as TemplateLogic's mode 1 opens it. */
    public static Activity open(ShowLinkedModel show) {
        // The plain activity is only a launcher: Robolectric records the intent skipToTemplate
        // starts instead of running it, so it is taken back with getNextStartedActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateLogic.skipToTemplate(from, show, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Module type 16001 must land on NewsPageActivity and every other type on
        // FragmentActivity; the assertion fails early if TemplateLogic routed elsewhere.
        Class<? extends Activity> screen = "16001".equals(show.getShowModuleType()) ? NewsPageActivity.class
                : FragmentActivity.class;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a real build, so the screen gets exactly the extras
        // TemplateLogic put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The id of the show a tap opened. */
    public static int opened(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so two taps in a row need two
        // calls, as conventListShowsTwoShowsARow makes.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), intent.getComponent().getClassName());
        return ((ShowLinkedModel) intent.getSerializableExtra("data")).getId();
    }

    /** The shown row at a list position (the list may start below its empty header row), or null. */
    static View row(ListView list, int position) {
        // getChildAt indexes only the views laid out on screen, so the adapter position is shifted
        // by the first visible one: position 2 with first visible position 1 reads child 1. A
        // position off screen gives null, which the callers' waits treat as not yet loaded.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view finds ids inside fragments as well as in the activity's own
     * layout.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void lifeShowsItsCellsAndTheTopNewsCarousel() {
        Activity a = open(show(15));
        GridView grid = (GridView) a.findViewById(R.id.mainView);
        // The wait covers both the grid's four cells and the carousel counter, so neither is read
        // half loaded.
        waitFor(() -> grid.getChildCount() == 4 && text(a, R.id.tvCurrNum).equals("1/2"));
        assertEquals("公积金", text(grid.getChildAt(1), R.id.itemName));
        assertEquals("美食专题：街头小吃", text(a.findViewById(R.id.topView), R.id.tvTitle));
        // Position 2 goes through the grid's item click listener, and the tap must open the show
        // with id 31.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(31, opened(a));

        // without the carousel the grid fills all the same
        LifeFragment plain = new LifeFragment(false, "15", "General/GetShowById", "12001");
        ((FragmentActivity) a).getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, plain).commit();
        ((FragmentActivity) a).getSupportFragmentManager().executePendingTransactions();
        // executePendingTransactions made the replacement synchronous, so plain.getView() already
        // exists when this wait starts; the fragment built with false as its first argument must
        // still fill four cells.
        waitFor(() -> ((GridView) plain.getView().findViewById(R.id.mainView)).getChildCount() == 4);
    }

    @Test
    public void screensAreBuiltAnewWhenTurned() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateLogic.skipToTemplate(from, show(18), 1);
        ActivityController<FragmentActivity> area = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // Each round waits for six cells and then recreates the activity; the wait in the second
        // round proves the rebuilt screen loads again.
        for (int turn = 0; turn < 2; turn++) {
            waitFor(() -> ((GridView) area.get().findViewById(R.id.gridView)).getChildCount() == 6);
            area.recreate();
        }
        // The home gets the same two rounds, with a non-null main fragment view as its sign of
        // having loaded.
        ActivityController<FragmentHomeActivity> home = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
        for (int turn = 0; turn < 2; turn++) {
            waitFor(() -> home.get().getMainFragmentView() != null);
            home.recreate();
        }
    }

    @Test
    public void thePhotoWallsFirstPageArrivingAfterTheHomeTurnedIsDropped() {
        // The value is written before buildActivity, so the home reads it during setup.
        HttpParams.appConfing[1] = "2"; // a home whose bottom bar holds the photo wall
        ActivityController<FragmentHomeActivity> home = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
        waitFor(() -> home.get().getMainFragmentView() != null);
        GridView bar = (GridView) home.get().findViewById(R.id.gvHomeBottom);
        int wall = 0;
        // Scans the bottom bar's adapter for the first item of module type 13003, the photo wall.
        while (!"13003".equals(((ShowLinkedModel) bar.getAdapter().getItem(wall)).getShowModuleType())) {
            wall++;
        }
        Fragment page;
        // Holding the server's monitor keeps the photo wall's first request unanswered while the
        // tap, the fragment switch and recreate all run, so its answer can only arrive for a page
        // whose activity is gone.
        synchronized (server) { // the server answers nothing until the home has turned
            bar.performItemClick(null, wall, 0);
            home.get().getSupportFragmentManager().executePendingTransactions();
            // The page is captured before recreate, since afterwards getMainFragmentView belongs
            // to the new activity.
            page = home.get().getMainFragmentView().getCurrentFragment();
            home.recreate();
        }
        // field reads takePhotoAction reflectively from the old page; once its data is set the
        // late answer has been handled, and the next wait shows the rebuilt home still loaded
        // after it.
        waitFor(() -> ((BaseAction) field(page, "takePhotoAction")).getData() != null);
        waitFor(() -> home.get().getMainFragmentView() != null);
    }

    @Test
    public void themeListsItsShowsAndTheRowButtonOpensOne() {
        Activity a = open(show(11));
        ListView list = (ListView) a.findViewById(R.id.listView);
        // ListView.getCount counts header views too, and row 2 must be laid out before it can be
        // read.
        waitFor(() -> list.getCount() == 4 && row(list, 2) != null);
        assertEquals("美食地图", text(row(list, 2), R.id.tvLvyouName));
        // The row's own button, not the row itself, opens the show, which must be id 35.
        row(list, 2).findViewById(R.id.ibtnLvyou).performClick();
        assertEquals(35, opened(a));
    }

    @Test
    public void conventListShowsTwoShowsARow() {
        Activity a = open(show(12));
        ListView list = (ListView) a.findViewById(R.id.listView);
        // Three entries with two shows in each row; row 2 holds the pair checked below.
        waitFor(() -> list.getCount() == 3 && row(list, 2) != null);
        View row = row(list, 2);
        assertEquals("医院挂号", text(row, R.id.ivConventItemTitleOne));
        assertEquals("违章查询", text(row, R.id.ivConventItemTitleTwo));
        // Each half of the row opens its own show, and opened takes one intent per tap.
        row.findViewById(R.id.ivConventItemOne).performClick();
        assertEquals(39, opened(a));
        row.findViewById(R.id.ivConventItemTwo).performClick();
        assertEquals(40, opened(a));
    }

    @Test
    public void aColumnGroupShowsItsChildrenAsTabs() {
        // The pager's adapter count is read only after the group's tabs have loaded.
        ViewPager pager = (ViewPager) open(show(20)).findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals("区县", pager.getAdapter().getPageTitle(1));

        FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        waitFor(() -> home.getMainFragmentView() != null);
        // The same group opened inside the home through changeFragment becomes a NewsPageFragment;
        // its view and then its pager adapter appear in separate steps, hence the two waits.
        home.getMainFragmentView().changeFragment(show(20));
        waitFor(() -> home.getMainFragmentView().getCurrentFragment().getView() != null);
        NewsPageFragment page = (NewsPageFragment) home.getMainFragmentView().getCurrentFragment();
        waitFor(() -> page.viewPager.getAdapter() != null && page.viewPager.getAdapter().getCount() == 3);
        assertEquals("体育", page.viewPager.getAdapter().getPageTitle(2));
        // The first page must hold a listView, showing the tab's content was attached.
        assertTrue(page.viewPager.getChildAt(0).findViewById(R.id.listView) != null);
    }

    @Test
    public void noAnswerShowsTheNoDataViewAndNoNetworkTheNetworkError() {
        // Both shows are fetched before the base URL changes, because show itself asks the server.
        ShowLinkedModel convent = show(12), theme = show(11);
        // The none/ path yields no column data, so the convent screen must fall back to its
        // no-data view.
        TempHttpParams.appConfing[0] = server.baseUrl() + "none/";
        Activity a = open(convent);
        waitFor(() -> a.findViewById(R.id.notDataView).getVisibility() == View.VISIBLE);

        // A null active network applies to the whole application, so screen b opens offline; its
        // alert is asserted without waitFor, so it must already be shown when setup returns.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity b = open(theme);
        assertEquals(View.VISIBLE, b.findViewById(R.id.alertView).getVisibility());
        assertEquals(a.getString(R.string.network_error), text(b, R.id.tvAlertMessage));
    }
}
