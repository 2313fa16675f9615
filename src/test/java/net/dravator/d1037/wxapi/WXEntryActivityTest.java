/*
 * Opens a news item from a keyword search against the ServerTestCase server, then feeds
 * WXEntryActivity two share answers through the error-code extra. A successful share must log
 * exactly one sharelog event carrying the opened item's id and show no toast. A cancel must show a
 * toast and add no event.
 */
package net.dravator.d1037.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;

import net.dravator.main.activity.NewsSearchActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends ServerTestCase {

    private WXEntryActivity answer(int errCode) {
        // Only the error code is put in the intent; setup() takes the activity through create,
        // start and resume, after which it should be finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", errCode);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aSuccessfulShareOfTheOpenedNewsIsLoggedOnceAndACancelIsToldBothFinish() throws Exception {
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etKeyword)).setText("地铁");
        search.findViewById(R.id.btnSearch).performClick();
        ListView list = (ListView) search.findViewById(R.id.newsListView);
        // waitFor polls until the server's search results have filled the list.
        waitFor(() -> list.getCount() > 0);
        int newsId = ((NewsModel) list.getItemAtPosition(0)).getId();
        // The item is opened before the share answer, so a current news item exists whose id the
        // sharelog can carry.
        list.performItemClick(null, 0, 0);
        assertEquals(WapDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
        final List<String> events = server.events();
        waitFor(() -> !events.isEmpty());
        // The pause gives a duplicate log time to arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(1, events.size());
        // The \b boundaries stop newsId=12 from matching newsId=123.
        assertTrue(events.get(0).startsWith("news/sharelog") && events.get(0).matches(".*\\bnewsId=" + newsId + "\\b.*"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        // The cancel left the event count unchanged.
        assertEquals(1, events.size());
    }
}
