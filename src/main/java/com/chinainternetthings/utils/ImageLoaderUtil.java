/*
 * Shows a network image in an ImageView through Universal Image Loader, with one optional resource
 * covering loading, an empty url and failure.
 */
package com.chinainternetthings.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows network images through Universal Image Loader (set up in UIApplication). */
public class ImageLoaderUtil {

    public static void display(ImageView iv, String url) {
        display(iv, url, 0);
    }

    /** defaultImageRes shows while loading, for an empty url and on failure; 0 means none. */
    public static void display(ImageView iv, String url, int defaultImageRes) {
        // New options are built on every call and keep the image in memory and disk caches, so a
        // recycled row that shows the same url again can be served from the cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageRes)
                .showImageForEmptyUri(defaultImageRes)
                .showImageOnFail(defaultImageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, iv, options);
    }
}
