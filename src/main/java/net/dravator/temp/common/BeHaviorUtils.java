/*
 * Reports one user event to the server.
 */
package net.dravator.temp.common;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.data.HttpRequestHelper;

public class BeHaviorUtils {

    /** Records a user's event with the server (General/Behavior), off the main thread. */
    public static void customEventStatistics(Context context, String userId, String eventId, String eventName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("code", eventId);
        params.put("name", eventName);
        // Fire-and-forget on a new thread for each call. A null argument is sent as the text null,
        // because post turns every value into text with String.valueOf.
        HttpRequestHelper.postInBackground("General/Behavior", params);
    }
}
