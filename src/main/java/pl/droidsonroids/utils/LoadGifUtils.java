/*
 * Fetches a URL's bytes on a new thread per loadGif call and posts the result to a handler on the
 * main looper, so the listener always runs on the UI thread. setListener must be called before a
 * download finishes. An IOException delivers null instead of bytes.
 */
package pl.droidsonroids.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Downloads a GIF off the main thread and hands its bytes (null when the download fails) back on it. */
public class LoadGifUtils {

    public interface onCompltedListener {
        void onComplted(byte[] gifBytes);
    }

    private onCompltedListener listener;
    /**
     * Bound to the main looper, whichever thread created this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setListener(onCompltedListener listener) {
        this.listener = listener;
    }

    public void loadGif(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener field is read when the result is delivered, so the most
                        // recently set listener receives it.
                        listener.onComplted(bytes);
                    }
                });
            }
        }).start();
    }

    private static byte[] download(String url) {
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the listener that the download failed.
            return null;
        }
    }
}
