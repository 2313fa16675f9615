/*
 * One media item: a type number, a file path and an optional in-memory bitmap, all settable.
 */
package net.dravator.temp.bean;

import android.graphics.Bitmap;

public class ImageList {
    private int mediaType;
    /**
     * A set bitmap keeps its pixels in memory for as long as this object is reachable.
     */
    private Bitmap bitmap;
    private String mediaPath;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
