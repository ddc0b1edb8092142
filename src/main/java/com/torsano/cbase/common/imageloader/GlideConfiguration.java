package com.torsano.cbase.common.imageloader;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b.g_2;
import com.bumptech.glide.load.b.b.i;

public class GlideConfiguration implements com.bumptech.glide.e.a_2 {

    @Override
    public void a(Context context, h_2 builder) {
        // 解码格式改成565
        builder.a(com.bumptech.glide.load.a_2.PREFER_RGB_565);
        // For example, maxMemory 268435456 bytes (256 MB) gives cacheSize 33554432 (32 MB).
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;

        i defaultCalculator = new i(context);
        // Converted to whole megabytes only for the log below; 3.9 MB logs as 3.
        int defaultMemoryCacheSize = defaultCalculator.a() / 1024 / 1024;
        int defaultBitmapPoolSize = defaultCalculator.b() / 1024 / 1024;

        //设置 图片缓存大小为 maxMemory 的8分之一
        builder.a(new g_2(cacheSize));
        Log.i("jun", "maxMemory:" + maxMemory + ", cacheSize" + cacheSize +
                ", defaultMemoryCacheSize " + defaultMemoryCacheSize +
                ", defaultBitmapPoolSize" + defaultBitmapPoolSize);
    }

    @Override
    public void a(Context context, com.bumptech.glide.g_2 registry) {
    }

}
