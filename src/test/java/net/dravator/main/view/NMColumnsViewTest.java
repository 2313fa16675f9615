/*
 * Tests NMColumnsView's column editor: setAllData takes columns parsed from JSON and splits them
 * between a top grid of chosen columns and a bottom grid of the rest, consulting the shared
 * ColumnsHelp instance for the chosen ids. Taps move a column between the grids and add or remove
 * its id in ColumnsHelp, while the default column never moves. When columns carry an other field
 * the bottom grid is hidden and the unchosen columns appear in an ExpandableListView grouped by
 * that field.
 */
package net.dravator.main.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.dravator.main.help.ColumnsHelp;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.w0009.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NMColumnsViewTest {
    /**
     * Each test instance builds a fresh activity and view; saved is the instance
     * ColumnsHelp.getInstance returns, so ids put here are the ones the view sees.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NMColumnsView view = new NMColumnsView(activity, null);
    ColumnsHelp saved = ColumnsHelp.getInstance();

    static ArrayList<ShowLinkedModel> columns(String json) {
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
        // ShowLinkedModel elements.
        return new Gson().fromJson(json, new TypeToken<ArrayList<ShowLinkedModel>>() {}.getType());
    }

    BaseAdapter grid(int id) {
        return (BaseAdapter) ((GridView) view.findViewById(id)).getAdapter();
    }

    static String titles(BaseAdapter adapter) {
        // Joining the titles lets one assertEquals check both content and order; an empty adapter
        // gives an empty string.
        String titles = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            titles += ((ShowLinkedModel) adapter.getItem(i)).getTitle();
        }
        return titles;
    }

    static TextView cell(BaseAdapter adapter, int position) {
        // Each cell is a bare TextView built with no parent, so its click and color are checked
        // without layout.
        return (TextView) adapter.getView(position, null, null);
    }

    @Test
    public void columnsMoveBetweenTheGrids() {
        // Putting id 3 before setAllData makes it chosen: the top grid gets the default column 1
        // and column 3, the bottom grid column 2, and the vip column 4 is left out while no user
        // with a level is stored.
        saved.putColumn("3");
        String json = "[{id:1,title:'要闻',isDefault:1},{id:2,title:'体育'},{id:3,title:'财经'},{id:4,title:'会员',vip:1}]";
        view.setAllData(columns(json));
        BaseAdapter top = grid(R.id.gvTopColumns), bottom = grid(R.id.gvBottomColumns);
        assertEquals("要闻财经", titles(top));
        assertEquals("体育", titles(bottom));
        // only the top grid marks its selected column
        assertEquals(activity.getResources().getColor(R.color.title_bar_color), cell(top, 0).getCurrentTextColor());
        // 0xFF333333 is the plain text color, used by every cell except the top grid's first.
        assertEquals(0xFF333333, cell(top, 1).getCurrentTextColor());
        assertEquals(0xFF333333, cell(bottom, 0).getCurrentTextColor());

        // A bottom cell tapped joins the end of the top grid and its id is recorded; a chosen top
        // cell tapped goes back down and its id is forgotten; the default at position 0 stays.
        cell(bottom, 0).performClick();
        assertEquals("要闻财经体育", titles(top));
        assertEquals("", titles(bottom));
        assertTrue(saved.contains("2"));
        cell(top, 1).performClick();
        assertEquals("要闻体育", titles(top));
        assertEquals("财经", titles(bottom));
        assertFalse(saved.contains("3"));
        cell(top, 0).performClick();
        assertEquals("要闻体育", titles(top));

        // With a level 2 user the same JSON also offers the vip column, and column 3, forgotten
        // above, stays below.
        UIApplication.application.setUserModel(new Gson().fromJson("{level:2}", UserModel.class));
        view.setAllData(columns(json));
        assertEquals("财经会员", titles(bottom));
    }

    @Test
    public void homeColumnsAreGroupedByOther() {
        // Column 1 is the default and goes to the top; the rest group by other into three groups,
        // content, area and department, whose titles are display labels rather than the raw
        // values.
        view.setAllData(columns("[{id:1,title:'德阳',isDefault:1},{id:2,title:'A',other:'content'},"
                + "{id:3,title:'B',other:'area'},{id:4,title:'C',other:'department'},{id:5,title:'D',other:'content'}]"));
        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.expandableListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.gvBottomColumns).getVisibility());
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        assertEquals("内容精选", groups.getGroup(0));
        assertEquals("部门动态", groups.getGroup(2));
        assertEquals(2, groups.getChildrenCount(0));

        // A child tapped moves to the top grid, is recorded and leaves its group; the default top
        // cell only toasts, and removing column 2 returns it to its group.
        groups.getChildView(0, 0, false, null, null).performClick();
        BaseAdapter top = grid(R.id.gvTopColumns);
        assertEquals("德阳A", titles(top));
        assertTrue(saved.contains("2"));
        assertEquals(1, groups.getChildrenCount(0));
        cell(top, 0).performClick();
        assertEquals("亲，默认不可删", ShadowToast.getTextOfLatestToast());
        cell(top, 1).performClick();
        assertEquals("德阳", titles(top));
        assertEquals(2, groups.getChildrenCount(0));
        assertFalse(saved.contains("2"));
    }
}
