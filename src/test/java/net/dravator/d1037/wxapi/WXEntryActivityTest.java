package net.dravator.d1037.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;

import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends ServerTestCase {

    private WXEntryActivity answer(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", errCode);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aSuccessfulShareIsLoggedOnceAndACancelIsToldBothFinish() throws Exception {
        WXData.getInstance().setNewsId("5");
        assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
        final List<String> events = server.events();
        waitFor(() -> !events.isEmpty());
        Thread.sleep(200);
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("news/sharelog") && events.get(0).contains("newsId=5"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
    }
}
