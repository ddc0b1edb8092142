/*
 * Contract for an image cache backend that is set up with a Context and then cleared, or has
 * single URIs removed, in memory or on disk.
 */
package com.zenlavex.homemate.imagecache;

import android.content.Context;

public interface ImageCache {
    void init(Context context);

    void clearMemoryCache();

    void removeMemoryCache(String uri);

    void clearDiskCache();

    void removeDiskCache(String uri);
}
