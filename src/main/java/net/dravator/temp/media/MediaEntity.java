/*
 * Pairs a saved picture's file path with its bitmap, as returned by GetSysMedia, and is read
 * through its getters.
 */
package net.dravator.temp.media;

import android.graphics.Bitmap;

/** A picked photo: its file and its picture. */
public class MediaEntity {
	private String mediaPath;
	private Bitmap bitmap;

	public MediaEntity(String mediaPath, Bitmap bitmap) {
		this.mediaPath = mediaPath;
		this.bitmap = bitmap;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
