package net.dravator.w0009;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: opens the launcher against the server stand-in and prints what the home shows. */
public class HomeTour extends ServerTestCase {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void start() {
        FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabTVNavigation)).getChildAt(0);
        // The tabs come from a server answer handled off the main thread, so the looper is polled
        // until the first tab appears.
        waitFor(() -> tabs.getChildCount() > 0);
        ViewGroup page = (ViewGroup) ((ViewGroup) home.findViewById(R.id.viewPager)).getChildAt(0);
        ListView list = (ListView) page.findViewById(R.id.listView);
        // getCount includes the list's header and footer views. For that reason the news rows are
        // read from the wrapped adapter below, not from the list itself.
        waitFor(() -> list.getCount() > 2 && text(page, R.id.tvCurrNum).length() > 0);

        System.out.println("Title: " + ((TextView) home.findViewById(R.id.tvTitle)).getText());
        String line = "Tabs:";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            line += " [" + ((TextView) tabs.getChildAt(i)).getText() + "]";
        }
        System.out.println(line);
        GridView bar = (GridView) home.findViewById(R.id.gvHomeBottom);
        line = "Bottom bar:";
        for (int i = 0; i < bar.getAdapter().getCount(); i++) {
            line += " [" + ((ShowLinkedModel) bar.getAdapter().getItem(i)).getTitle() + "]";
        }
        System.out.println(line);
        // tvCurrNum holds the carousel's counter text, and tvTitle within the page holds the
        // current slide's title.
        System.out.println("First tab, carousel " + text(page, R.id.tvCurrNum) + ": " + text(page, R.id.tvTitle));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
            System.out.println("  " + ((NewsModel) rows.getWrappedAdapter().getItem(i)).getTitle());
        }
    }
}
