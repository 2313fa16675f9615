/*
 * Sends a share record to the server as a fire-and-forget request and returns nothing to the
 * caller.
 */
package net.dravator.temp.help;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.data.HttpRequestHelper;

public class UtilsMethod {

    /** Records a share of the news item on the server, off the main thread. */
    public static void submitShareLog(Context context, String newsId, String platform) {
        // The item id goes under "newsId" and the platform name under "platform"; context is not
        // used.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("newsId", newsId);
        params.put("platform", platform);
        HttpRequestHelper.postInBackground("News/ShareLog", params);
    }
}
