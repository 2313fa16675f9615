/*
 * Unit-tests the list adapters under Robolectric without a server. Each test fills an adapter from
 * lenient JSON through list(), inflates rows with getView(position, null, null) and reads texts,
 * visibilities and ImageLoader URIs through small helpers. The GIF test pumps the main looper by
 * hand and sleeps between pumps, because download results arrive on the main looper from another
 * thread. It also checks that a late result for a recycled row does not overwrite the row's new
 * content.
 */
package net.dravator.main.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.QuestionModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.w0009.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * A file URI that is never loaded; only the URI handed to ImageLoader is checked.
     */
    static final String IMG = "file:///none/i.png";
    /**
     * JUnit makes a new instance per test, so every test gets its own activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static <T> ArrayList<T> list(String json, Class<T> cls) {
        // getParameterized builds ArrayList<cls> at runtime, so Gson creates cls elements instead
        // of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    static View row(BaseAdapter adapter, int position) {
        // A null convertView forces a freshly inflated row each time.
        return adapter.getView(position, null, null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    static String loading(View row, int id) {
        // The loading key can carry more after the URI, which is why the callers compare with
        // startsWith.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(id));
    }

    @Test
    public void newsAdapterPicksTheRowByType() throws Exception {
        NewsAdapter adapter = new NewsAdapter(activity);
        // Three items: a GIF at a missing file, a text item with an empty imgUrl, and a GIF at a
        // test resource.
        adapter.addAll(list("[{newsType:100006,imgUrl:'file:///none/a.gif'},{title:'t',imgUrl:''},{newsType:100006,imgUrl:'"
                + getClass().getResource("/server/x.gif") + "'}]", NewsModel.class), true);
        View gif = row(adapter, 0);
        assertTrue(gif.findViewById(R.id.gifIv) instanceof GifImageView);
        View txt = row(adapter, 1);
        assertEquals("t", text(txt, R.id.tvNewsTxt));
        // An empty imgUrl hides the row's image.
        assertEquals(View.GONE, shown(txt, R.id.ivNewsImg));
        // the download fails: the error image replaces the spinner
        for (int i = 0; i < 100 && shown(gif, R.id.pb) == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, shown(gif, R.id.ivError));

        // the row again: the spinner is back; recycled for another GIF while that answer is on its
        // way, it shows the other GIF alone
        adapter.getView(0, gif, null);
        assertEquals(View.VISIBLE, shown(gif, R.id.pb));
        assertEquals(View.GONE, shown(gif, R.id.ivError));
        // Waits until something is queued on the main looper, meaning row 0's second failing
        // answer is pending.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // The view is recycled for position 2 before that answer runs; the stale failure must not
        // show the error over the new GIF.
        adapter.getView(2, gif, null);
        for (int i = 0; i < 100 && shown(gif, R.id.pb) == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A background means the second GIF was drawn.
        assertNotNull(gif.findViewById(R.id.gifIv).getBackground());
        assertEquals(View.GONE, shown(gif, R.id.ivError));
    }

    @Test
    public void homeRowsOfAnyOtherKeyShowAsNews() {
        // The activity is created but not set up, which is enough to construct the adapter.
        HomeAdapter adapter = new HomeAdapter(Robolectric.buildActivity(FragmentHomeActivity.class).get());
        Gson gson = new Gson();
        // The placeholder gives data one slot, which is then replaced with a NewsModel. An
        // unrecognised key falls back to the news row.
        HomeEntity video = gson.fromJson("{key:50002,data:[0]}", HomeEntity.class);
        video.getData().set(0, gson.fromJson("{title:'v',newsType:100002}", NewsModel.class));
        adapter.addList(new ArrayList<Object>(Arrays.asList(video)));
        View row = row(adapter, 0);
        assertEquals("v", text(row, R.id.tvNewsTxtOne));
        // With this newsType, the play marker is shown on the news row.
        assertEquals(View.VISIBLE, shown(row, R.id.videoPlayOne));
    }

    @Test
    public void conventAdapterShowsTwoPerRow() {
        ConventAdapter adapter = new ConventAdapter(activity);
        adapter.addAll(list("[{title:'a'},{title:'b'},{title:'c'},{title:'d'},{title:'e'}]", ShowLinkedModel.class), true);
        // Five items at two per row give 3 rows. Row 1 holds c and d, and the last row holds e
        // alone with its second slot INVISIBLE so the layout keeps its width.
        assertEquals(3, adapter.getCount());
        assertEquals("d", text(row(adapter, 1), R.id.ivConventItemTitleTwo));
        View last = row(adapter, 2);
        assertEquals("e", text(last, R.id.ivConventItemTitleOne));
        assertEquals(View.INVISIBLE, shown(last, R.id.ivConventItemTwo));
    }

    @Test
    public void questionStates() {
        QuestionModleAdapter adapter = new QuestionModleAdapter(activity);
        adapter.addList(list("[{title:'q',stateValue:0},{title:'r',stateValue:2}]", QuestionModel.class), true);
        assertEquals("q", text(row(adapter, 0), R.id.tvContent));
        assertEquals("处理中", text(row(adapter, 0), R.id.tvStatus));
        // stateValue 0 and 2 map to two different status texts.
        assertEquals("已完成", text(row(adapter, 1), R.id.tvStatus));
    }

    @Test
    public void localGroupsAndChildren() {
        LocalAdapter adapter = new LocalAdapter(activity);
        adapter.addAll(list("[{areaName:'A',appList:[{appName:'a1'},{appName:'a2'}]},{areaName:'B'}]",
                LocalItemEntity.class), true);
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // A group without appList counts 0 children rather than failing.
        assertEquals(0, adapter.getChildrenCount(1));
        assertEquals("B", text(adapter.getGroupView(1, false, null, null), R.id.tvLocalAreaName));
        assertEquals("a2", text(adapter.getChildView(0, 1, true, null, null), R.id.tvLocalAppName));
    }

    @Test
    public void homeBottomMarksTheCurrentItem() {
        HomeBottomAdapter adapter = new HomeBottomAdapter(activity);
        adapter.setData(list("[{title:'a'},{title:'b'}]", ShowLinkedModel.class), true);
        // The current position gets the highlight colour and every other row gets grey.
        adapter.setCurrentPosition(1);
        assertEquals("b", text(row(adapter, 1), R.id.tvTitle));
        assertEquals(Color.parseColor("#36b7c6"), ((TextView) row(adapter, 1).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(Color.parseColor("#868686"), ((TextView) row(adapter, 0).findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void powerAdaptersBindTitleAndImage() {
        ArrayList<ShowLinkedModel> shows = list("[{title:'T',imgUrl:'" + IMG + "'}]", ShowLinkedModel.class);
        // Ids and field names pair by index: imgUrl loads into the image and title into the text.
        // The extra id without a field gets a click listener.
        ThemeAdapter theme = new ThemeAdapter(activity, R.layout.xianqing_lvyou_item_layout,
                new int[] { R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou }, ShowLinkedModel.class,
                new String[] { "imgUrl", "title" });
        theme.addAll(shows, true);
        View row = row(theme, 0);
        assertEquals("T", text(row, R.id.tvLvyouName));
        assertTrue(loading(row, R.id.ivLvyouImg).startsWith(IMG));
        assertTrue(row.findViewById(R.id.ibtnLvyou).hasOnClickListeners());

        ConventGridAdapter grid = new ConventGridAdapter(activity, R.layout.convert_grid_item_layout,
                new int[] { R.id.ivIcon, R.id.ivActivityTxt }, ShowLinkedModel.class, new String[] { "imgUrl", "title" });
        // With the image turned off, the image view is hidden yet its load is still requested.
        grid.isShowImgOrText(false, true);
        grid.addAll(shows, true);
        row = row(grid, 0);
        assertEquals("T", text(row, R.id.ivActivityTxt));
        assertEquals(View.GONE, shown(row, R.id.ivIcon));
        assertTrue(loading(row, R.id.ivIcon).startsWith(IMG));

        SimpleGridAdapter simple = new SimpleGridAdapter(activity, R.layout.grid_simple_conver_layout,
                new int[] { R.id.ivIcon, R.id.ibtnClickActivity }, ShowLinkedModel.class, new String[] { "imgUrl" });
        simple.addAll(shows, true);
        row = row(simple, 0);
        assertTrue(loading(row, R.id.ivIcon).startsWith(IMG));
        assertTrue(row.findViewById(R.id.ibtnClickActivity).hasOnClickListeners());

        NMNewsModleAdapter news = new NMNewsModleAdapter(activity, R.layout.nm_news_txt_item_layout,
                new int[] { R.id.ivNewsImg, R.id.tvNewsTxt, R.id.videoPlay, R.id.tvNewssummary }, NewsModel.class,
                new String[] { "imgUrl", "title" });
        // The video newsType shows videoPlay. The empty imgUrl hides the image, and the
        // description fills the summary.
        news.addAll(list("[{title:'V',imgUrl:'" + IMG + "',newsType:100002},{title:'U',imgUrl:'',description:'s'}]",
                NewsModel.class), true);
        row = row(news, 0);
        assertEquals("V", text(row, R.id.tvNewsTxt));
        assertTrue(loading(row, R.id.ivNewsImg).startsWith(IMG));
        assertEquals(View.VISIBLE, shown(row, R.id.videoPlay));
        row = row(news, 1);
        assertEquals(View.GONE, shown(row, R.id.ivNewsImg));
        assertEquals("s", text(row, R.id.tvNewssummary));
    }
}
