/*
 * Loads and re-encodes pictures. One method decodes a file at a power-of-two sample size fitted to
 * the screen width. The other pushes a bitmap through compression and back, to get a smaller
 * stored copy.
 */
package net.dravator.temp.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import net.dravator.temp.help.ScreenSize;

public class BitmapScaleUtil {

    /** Decodes the file, halved as often as it stays at least as wide as the screen. */
    public static Bitmap scaleBitmapToScreenSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = ScreenSize.getDisplay(context).getWidth();
        int sample = 1;
        // For a 4000-pixel-wide file on a 1080-pixel screen: 4000/2 = 2000 ≥ 1080 gives sample 2,
        // and 4000/4 = 1000 < 1080 stops, so the picture decodes 2000 wide. A file narrower than
        // twice the screen keeps sample 1.
        while (options.outWidth / (sample * 2) >= screenWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap after compressing it (JPEG at 80, PNG files stay PNG); the bitmap itself when that fails. */
    public static Bitmap resetBitmapQuality(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean png = path.toLowerCase().endsWith(".png");
        // The quality of 80 affects only JPEG; PNG is lossless and ignores it.
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result == null ? bitmap : result;
    }
}
