/*
 * Sends form posts over HttpURLConnection and builds page addresses that carry the app sign and
 * the user id. doPost encodes the pairs, writes them as the body and returns the answer text only
 * on HTTP 200. getUrlWithParams reads UIApplication's user at call time.
 */
package net.dravator.temp.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

import org.apache.http.message.BasicNameValuePair;

public class HttpPostHeader {
    private static HttpPostHeader instance;

    /**
     * Created lazily under a lock; the object has no state, so one shared instance serves every
     * thread.
     */
    public static synchronized HttpPostHeader getInstance() {
        if (instance == null) {
            instance = new HttpPostHeader();
        }
        return instance;
    }

    /** Posts the params as a form; the answer's text, or null on any failure. */
    public String doPost(List<BasicNameValuePair> params, String url) {
        // Declared outside the try so that finally can disconnect it on every path.
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (BasicNameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Each name and value is URL-encoded, and a null value becomes empty: the pairs
                // (q, "a b") and (n, null) give q=a+b&n=.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A connect taking longer than 10 s, or a read that waits longer than 20 s, throws,
            // and the catch turns that into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any other code, including other 2xx answers, yields null without the body being
            // read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the answer declares.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Appends the app sign and the logged-in user's id to a page address. */
    public String getUrlWithParams(String url) {
        UserModel user = UIApplication.application.getUserModel();
        // Values are appended without encoding: with sign w0009 and user 12, "page?x=1" becomes
        // "page?x=1&appSign=w0009&userId=12". With no user, userId is left empty.
        return url + (url.contains("?") ? "&" : "?") + "appSign=" + UIApplication.getAppSign()
                + "&userId=" + (user == null ? "" : user.getUserId());
    }
}
