/*
 * Configures Glide globally: bitmaps decode as RGB_565 and the memory cache is sized to one eighth
 * of the VM's maximum heap instead of the size Glide computes itself.
 */
package com.torsano.cbase.common.imageloader;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 解码格式改成565
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        // maxMemory is in bytes; a 256 MB heap limit gives a cacheSize of 33554432 bytes (32 MB).
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;

        // The default calculator's sizes feed only the log line below, converted to whole
        // megabytes by truncating integer division.
        MemorySizeCalculator defaultCalculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = defaultCalculator.getMemoryCacheSize() / 1024 / 1024;
        int defaultBitmapPoolSize = defaultCalculator.getBitmapPoolSize() / 1024 / 1024;

        //设置 图片缓存大小为 maxMemory 的8分之一
        builder.setMemoryCache(new LruResourceCache(cacheSize));
        Log.i("jun", "maxMemory:" + maxMemory + ", cacheSize" + cacheSize +
                ", defaultMemoryCacheSize " + defaultMemoryCacheSize +
                ", defaultBitmapPoolSize" + defaultBitmapPoolSize);
    }

    /**
     * Registers nothing, so Glide's default loaders stay in place.
     */
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide registry) {
    }

}
