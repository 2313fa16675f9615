package net.dravator.temp.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.HashMap;

import net.dravator.main.fragment.CityGirdViewFragment;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.SimpleGirdViewFragment;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PullViewFragmentTest extends ServerTestCase {

    static void pull(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
    }

    PullViewFragment host(PullViewFragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        return f;
    }

    @Test
    public void gridsShowTheirShowsAndStopPullingOnceFull() {
        PullViewFragment[] grids = { new SimpleGirdViewFragment("18"), new ConventGridFragment("16"),
                new CityGirdViewFragment("19") };
        int[][] expected = { { 4, 6 }, { 3, 5 }, { 3, 5 } };
        for (int i = 0; i < 3; i++) {
            final PullViewFragment f = host(grids[i]);
            final GridView grid = f.gridView;
            final int n = expected[i][1];
            waitFor(() -> grid.getChildCount() == n);
            assertEquals(expected[i][0], grid.getNumColumns());
            pull(f.abPullToRefreshView);
            assertNotNull(f.requestAction.getData());
        }
        final PullViewFragment empty = host(new SimpleGirdViewFragment("999"));
        waitFor(() -> empty.requestAction.getData() != null);
        pull(empty.abPullToRefreshView);
        assertNull(empty.requestAction.getData());
    }
}
