/*
 * Gives Volley's ImageLoader an LRU map from URL to bitmap, with the limit counted in bytes, not
 * in entries.
 */
package com.dornerio.caapp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** Volley's image cache, sized in bytes. */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(int maxSizeInBytes) {
        super(maxSizeInBytes);
    }

    /** Three screens' worth of ARGB_8888 pixels. */
    public static int getCacheSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width times height times 4 bytes per pixel times 3 screens: a 1080 by 1920 display gives
        // 24,883,200 bytes.
        return metrics.widthPixels * metrics.heightPixels * 4 * 3;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counting each bitmap by its byte count keeps the total in the same unit as the limit.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
