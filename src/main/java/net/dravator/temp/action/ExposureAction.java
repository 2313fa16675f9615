/*
 * Sends a picture report to one of two endpoints. Both requests carry mid and the info serialized
 * to JSON under "param", and the broke variant also carries a code. Each submit replaces the
 * action and the parameters and starts execution at once. The result is the server answer parsed
 * as a StatusModel, or null when nothing was stored.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;

public class ExposureAction extends BaseAction {
    private HashMap<String, Object> requestParams;
    private String action;

    public ExposureAction(Context context) {
        super(context);
    }

    public void submitExposureInfo(ShootUploadinfo info, String mid) {
        submit("News/SubmitExposure", info, mid, null);
    }

    public void submitBrokeInfo(ShootUploadinfo info, String mid, String code) {
        submit("News/SubmitBroke", info, mid, code);
    }

    private void submit(String action, ShootUploadinfo info, String mid, String code) {
        this.action = action;
        requestParams = new HashMap<String, Object>();
        requestParams.put("mid", mid);
        requestParams.put("param", new Gson().toJson(info));
        // The code is sent only when one is given. submitExposureInfo always passes null.
        if (code != null) {
            requestParams.put("code", code);
        }
        execute(true);
    }

    @Override
    protected void doInbackground() {
        update(GsonTools.getObject(HttpRequestHelper.post(action, requestParams), StatusModel.class));
    }
}
