/*
 * Stand-in for the platform's GlobalImageCache: the memory cache of bitmaps.
 */
package com.weltetia.jdsdk.utils.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class GlobalImageCache {
    private static final BitmapCache CACHE = new BitmapCache(8 * 1024 * 1024);

    public static BitmapCache getLruBitmapCache() {
        return CACHE;
    }

    public static class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        /** Frees most of the cache (keeps a quarter). */
        public void cleanMost() {
            trimToSize(maxSize() / 4);
        }
    }
}
