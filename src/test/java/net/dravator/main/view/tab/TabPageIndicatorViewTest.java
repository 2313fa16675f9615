package net.dravator.main.view.tab;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.dravator.w0009.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorViewTest {

    @Test
    public void showsOneTabPerItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabPageIndicatorView view = new TabPageIndicatorView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabSelectedColor, "#ff0000").addAttribute(R.attr.tabDefaultColor, "#0000ff").build());
        view.setBaseAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view.getChildAt(2)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("c", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        view.setCurrentTab(2);
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        tabs.getChildAt(1).performClick();
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }
}
