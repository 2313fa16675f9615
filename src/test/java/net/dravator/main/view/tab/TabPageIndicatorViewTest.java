/*
 * Checks TabPageIndicatorView under Robolectric in two ways. The first test builds it from an
 * attribute set with the two tab colours, fills it from an ArrayAdapter, and reads the tab labels
 * and text colours as the selection moves, both by setCurrentTab and by clicks. The second turns
 * the arrows on, lays 36 tabs out in an activity, and checks that a click on the right arrow
 * scrolls the strip and reveals the left arrow. Both tests reach the pieces by child position:
 * children 0 and 1 are the left and right arrows, and child 2 is the scrolling strip, whose first
 * child holds one TextView per adapter item.
 */
package net.dravator.main.view.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.dravator.w0009.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorViewTest {

    @Test
    public void showsOneTabPerItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The colours are given as strings. "#ff0000" is the same int as Color.RED and "#0000ff"
        // the same as Color.BLUE, so the asserts below can compare against those constants.
        TabPageIndicatorView view = new TabPageIndicatorView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabSelectedColor, "#ff0000").addAttribute(R.attr.tabDefaultColor, "#0000ff").build());
        view.setBaseAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        // The strip is the view's child 2, and the row of tabs is the strip's child 0. Both tests
        // depend on this order of children.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view.getChildAt(2)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("c", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Before any call, tab 0 counts as selected, so it takes the selected colour while the
        // others take the default colour.
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        view.setCurrentTab(2);
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // A click on a tab selects it just as setCurrentTab does, so tab 1 turns red.
        tabs.getChildAt(1).performClick();
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void rightArrowScrollsTheStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabPageIndicatorView view = new TabPageIndicatorView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabArrowVisible, "true").addAttribute(R.attr.tabLeftArrow, "@drawable/web_back")
                .addAttribute(R.attr.tabRightArrow, "@drawable/web_go").build());
        // Thirty-six labels make the row wider than the view, which gives the strip room to
        // scroll.
        String[] names = new String[36];
        for (int i = 0; i < names.length; i++) {
            names[i] = "tab " + i;
        }
        view.setBaseAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        // Attaching the view and idling the looper runs layout. Without a layout every width is
        // zero, and there is nothing to scroll.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        View strip = view.getChildAt(2), left = view.getChildAt(0), right = view.getChildAt(1);
        assertEquals(0, strip.getScrollX());
        // At scroll position 0 there is nothing to the left, so only the right arrow shows.
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        // Advancing the looper clock by one second lets the scroll steps queued by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing makes the strip run computeScroll, so a scroll driven from there takes effect
        // before getScrollX is read.
        strip.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertTrue(strip.getScrollX() > 0);
        assertEquals(View.VISIBLE, left.getVisibility());
    }
}
