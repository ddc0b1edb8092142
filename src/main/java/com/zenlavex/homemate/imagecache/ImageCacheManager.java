/*
 * Process-wide facade that forwards init and every clear and remove call to one ImageCache, by
 * default a UniversalImageCache. The single instance is created lazily through the nested holder
 * class on the first getInstance call. init has to succeed before the removal calls have any
 * effect on the default backend.
 */
package com.zenlavex.homemate.imagecache;

import android.content.Context;

import com.zenlavex.homemate.imagecache.universal.UniversalImageCache;

/**
 * 图片加载框架使用统一处理类，当前只用了Universal-Image-Loader
 *
 */
public class ImageCacheManager {
    /**
     * Shared default backend; cache starts as this object and nothing in this class reassigns it.
     */
    private static final ImageCache defaultCache = new UniversalImageCache();
    private ImageCache cache = defaultCache;

    private ImageCacheManager() {

    }

    public static ImageCacheManager getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        cache.init(context);
    }

    /**
     * Removes the URI from memory first and then from disk, and each step checks its own
     * preconditions independently.
     */
    public void removeCache(String uri) {
        removeMemoryCache(uri);
        removeDiskCache(uri);
    }

    public void clearMemoryCache() {
        cache.clearMemoryCache();
    }

    public void removeMemoryCache(String uri) {
        cache.removeMemoryCache(uri);
    }

    public void clearDiskCache() {
        cache.clearDiskCache();
    }

    public void removeDiskCache(String uri) {
        cache.removeDiskCache(uri);
    }

    private static final class Holder {
        private static final ImageCacheManager instance = new ImageCacheManager();
    }
}
