/*
 * Opens shows through ColumnPagesTest.open and checks the PullViewFragment grid they place in
 * left_menu_frame. For each of three shows it checks the cell and column counts, that a pull after
 * a full answer does not clear the fragment's data, and which show the second cell opens. An empty
 * answer leaves pulling on, so a pull clears the data and the fragment asks again. Finally, with
 * the server URL pointed at a path that gives no answer, show 18 must still fill its six cells
 * from its last answer, saved when it was opened earlier in this test.
 */
package net.dravator.temp.fragment;

import static net.dravator.main.fragment.ColumnPagesTest.open;
import static net.dravator.main.fragment.ColumnPagesTest.opened;
import static net.dravator.main.fragment.ColumnPagesTest.show;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;

public class PullViewFragmentTest extends ServerTestCase {

    static void pull(View v) {
        // The drag runs from y = 10 to y = 300, which is 290 pixels. That is far past the pull
        // distance of three touch slops that the pull view needs before it calls its refresh
        // listener.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
    }

    static PullViewFragment grid(Activity a) {
        return (PullViewFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);
    }

    @Test
    public void gridsShowTheirShowsAndStopPullingAfterTheFirstFullAnswer() {
        // show, columns, shows, the show its second cell opens (the simple grid by its button)
        int[][] cases = { { 18, 4, 6, 47 }, { 16, 3, 5, 42 }, { 19, 3, 5, 53 } };
        for (int[] c : cases) {
            Activity a = open(show(c[0]));
            PullViewFragment f = grid(a);
            GridView grid = f.gridView;
            waitFor(() -> grid.getChildCount() == c[2]);
            assertEquals(c[1], grid.getNumColumns());
            pull(f.abPullToRefreshView);
            // After a full answer the pull starts no new request, so the data stays set. The empty
            // case below shows the opposite.
            assertNotNull(f.requestAction.getData());
            View cell = grid.getChildAt(1);
            if (c[0] == 18) {
                cell.findViewById(R.id.ibtnClickActivity).performClick();
            } else {
                grid.performItemClick(cell, 1, 0);
            }
            assertEquals(c[3], opened(a));
        }
        // an empty answer leaves the pull on: it asks again
        PullViewFragment empty = grid(open(new Gson().fromJson("{id:999,showModuleType:'12003'}", ShowLinkedModel.class)));
        waitFor(() -> empty.requestAction.getData() != null);
        pull(empty.abPullToRefreshView);
        assertNull(empty.requestAction.getData());

        // with no answer, a grid shows its own show's last answer
        ShowLinkedModel area = show(18);
        // Entry 0 holds the base URL that ServerTestCase set. Appending "none/" sends every
        // request to a path with no answer, so the six cells can only come from the stored answer.
        TempHttpParams.appConfing[0] = server.baseUrl() + "none/";
        PullViewFragment cached = grid(open(area));
        waitFor(() -> cached.gridView.getChildCount() == 6);
    }
}
