/*
 * Set the RequestpPara before execute. Its para map supplies both the endpoint, under "action",
 * and the posted fields. This class writes only answers with status 2002 to the cache, so a cached
 * fallback is one of those.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.JsonParser;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * Runs a RequestpPara: status 2002 gives its target class, another status the answer's text; no
 * answer gives null, or with isCache the answer last stored under its cache key.
 */
public class RequestAction extends BaseAction {
    private RequestpPara requestpPara;

    public RequestAction(Context context) {
        super(context);
    }

    public void setRequestpPara(RequestpPara requestpPara) {
        this.requestpPara = requestpPara;
    }

    @Override
    protected void doInbackground() {
        String result = HttpRequestHelper.post((String) requestpPara.getPara().get("action"), requestpPara.getPara());
        SharedPreferencesBase cache = SharedPreferencesBase.getInstance(context);
        if (result == null && requestpPara.isCache) {
            // The cache is read only when the post gave nothing, so a fresh answer is never
            // replaced by a stored one.
            result = cache.getStrParams(requestpPara.getCacheKey(), null);
        }
        if (result == null) {
            return;
        }
        try {
            // Text that is not a JSON object, or that has no numeric status, throws here and takes
            // the text path below.
            if (JsonParser.parseString(result).getAsJsonObject().get("status").getAsInt() == 2002) {
                if (requestpPara.isCache) {
                    cache.saveParams(requestpPara.getCacheKey(), result);
                }
                update(GsonTools.getObject(result, requestpPara.getTargetClass()));
                return;
            }
        } catch (Exception e) {
            // not an answer of the server: handed on as text
        }
        // JSON answers whose status is not 2002 also arrive here as text, so the listener can
        // still read their msg.
        update(result);
    }
}
