/*
 * Picasso memory cache that keeps images requested with RequiredTransformation in a small LRU as
 * well as in the delegate cache. Picasso puts each transformation key on its own line of the cache
 * key, so such requests carry a line "required". Every set goes to the delegate, and required keys
 * also go to the LRU. get tries the delegate first and falls back to the LRU, so a required image
 * evicted from the delegate is still found. clear empties both caches.
 */
package com.allenex.eventicious.services.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Transformation;

/**
 * Special cache keeping the images marked as required in a separate LRU cache.
 */
public class RequiredImageCache implements ClearableImageCache, Cache {

    /**
     * Transformation required to force caching.
     */
    public static class RequiredTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Returns the same bitmap unchanged; its only effect is the key "required" added to
            // Picasso's cache key.
            return source;
        }

        @Override
        public String key() {
            return "required";
        }

    }

    /**
     * LRU cache of the required images.
     */
    private static class LruBitmapCache extends LruCache<String, Bitmap> {
        LruBitmapCache(int maxSize) {
            super(maxSize);
        }
    }

    /**
     * The actual cache.
     */
    private final LruBitmapCache lruCache;

    /**
     * The default cache implementaton that will be used for all the images not necessary to be
     * in memory all the time.
     */
    private final Cache delegate;

    public RequiredImageCache(Cache delegate) {
        // LruBitmapCache keeps the default sizeOf, so entries are counted and at most 6 required
        // bitmaps are held, whatever their size.
        lruCache = new LruBitmapCache(6);
        this.delegate = delegate;
    }

    @Override
    public Bitmap get(String key) {
        Bitmap value = delegate.get(key);
        if (value == null) {
            value = getRequired(key);
        }
        return value;
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        putRequired(key, bitmap);
        delegate.set(key, bitmap);
    }

    @Override
    public int size() {
        // Counts only the delegate; the up to 6 LRU bitmaps are extra memory that Picasso is not
        // told about.
        return delegate.size();
    }

    @Override
    public int maxSize() {
        return delegate.maxSize();
    }

    @Override
    public void clearKeyUri(String key) {
        delegate.clearKeyUri(key);
    }

    /**
     * Returns image key marked as required if the key is specified as required.
     *
     * @param key Image key.
     * @return Image key marked as required.
     */
    private String extractRequiredKey(String key) {
        String requiredKey = null;
        // The first line is never checked. Example: for "img", a newline and then "required",
        // index 1 matches. The whole key, not the line, is returned, so each required image is
        // stored under its own key. A key with no newline gives null.
        if (key.contains("\n")) {
            String[] keys = key.split("\\n");
            for (int i = 1; i < keys.length; ++i) {
                if ("required".equals(keys[i])) {
                    requiredKey = key;
                    break;
                }
            }
        }
        return requiredKey;
    }

    private Bitmap getRequired(String key) {
        String requiredKey = extractRequiredKey(key);
        return requiredKey != null ? lruCache.get(requiredKey) : null;
    }

    private void putRequired(String key, Bitmap bitmap) {
        String requiredKey = extractRequiredKey(key);
        if (requiredKey != null) {
            lruCache.put(requiredKey, bitmap);
        }
    }

    @Override
    public void clear() {
        lruCache.evictAll();
        delegate.clear();
    }
}
