/*
 * Turns a parameter map into a form post to the configured server and unwraps the JSON answer.
 * post builds the pairs and the URL, and postInBackground runs it on a new thread. getData takes
 * the action from the map, posts, checks the status and parses the data part into the requested
 * type; the list helpers only supply that type.
 */
package net.dravator.temp.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.StatusModel;

import org.apache.http.message.BasicNameValuePair;

public class HttpRequestHelper {

    /** Posts params to appConfing[0] + action; the answer's text, or null. */
    public static String post(String action, Map<String, Object> params) {
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The action key names the path, so it is left out of the form body.
            if (!"action".equals(entry.getKey())) {
                // String.valueOf sends numbers as digits and a null value as the text null.
                pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        // appConfing is set in UIApplication.onCreate, and this line throws if it runs before
        // that.
        return HttpPostHeader.getInstance().doPost(pairs, TempHttpParams.appConfing[0] + action);
    }

    /** Posts params to appConfing[0] + action off the main thread, ignoring the answer. */
    public static void postInBackground(final String action, final Map<String, Object> params) {
        // A new thread starts for each call. The map is read later on that thread, so callers must
        // not change it afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(action, params);
            }
        }).start();
    }

    /** The "data" of an answer with status 2002, parsed as type; null otherwise. */
    public static <T> T getData(Map<String, Object> params, Type type) {
        // With no action key the URL ends in the text null, because concatenating a null string
        // gives that.
        String result = post((String) params.get("action"), params);
        try {
            // A null result, text that is not a JSON object, or a missing status or data field all
            // throw into the catch and give null.
            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
            if (json.get("status").getAsInt() == 2002) {
                return GsonTools.getObject(json.get("data").toString(), type);
            }
        } catch (Exception e) {
            // no answer, or not the expected JSON
        }
        return null;
    }

    public static StatusModel subimitsPolitics(HashMap<String, Object> params) {
        // Null when the post fails or the answer does not parse as a StatusModel.
        return GsonTools.getObject(post("NetWork/SubmitQuestion", params), StatusModel.class);
    }

    public static List<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> params) {
        // The anonymous TypeToken keeps the element type at run time, so Gson builds
        // ShowLinkedModel objects rather than maps.
        return getData(params, new TypeToken<ArrayList<ShowLinkedModel>>() {}.getType());
    }

    public static List<NewsModel> getNewsModleList(HashMap<String, Object> params) {
        return getData(params, new TypeToken<ArrayList<NewsModel>>() {}.getType());
    }
}
