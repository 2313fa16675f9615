/*
 * Receives share results from the WeChat SDK: onCreate builds the API object from config entry 5
 * and hands it the launching intent, which leads to onResp. A successful result logs the share
 * against the news id held in WXData, while cancel and denied show a toast, and the activity then
 * finishes.
 */
package net.dravator.d1037.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.UtilsMethod;

public class WXEntryActivity extends WXCallbackActivity {
    private IWXAPI api;
    /**
     * Counts successful responses on this instance, so the share log is sent only for the first
     * one.
     */
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, TempHttpParams.appConfing[5], false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                count++;
                // With an empty news id nothing is logged, even on success.
                if (!TextUtils.isEmpty(WXData.getInstance().getNewsId()) && count == 1) {
                    UtilsMethod.submitShareLog(this, WXData.getInstance().getNewsId(), SHARE_MEDIA.WEIXIN + "");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享失败";
                break;
        }
        if(!TextUtils.isEmpty(result)){
            ToastView.showToast(result);
        }
        // Reached for every error code, including ones not listed in the switch.
        finish();
    }


}
