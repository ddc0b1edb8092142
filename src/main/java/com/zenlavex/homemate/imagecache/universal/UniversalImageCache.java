package com.zenlavex.homemate.imagecache.universal;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.d.a.a.a.b.c_2;
import com.d.a.b.d_2;
import com.zenlavex.homemate.imagecache.ImageCache;
import com.zenlavex.homemate.log.LogcatHelper;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.PermissionUtil;

import java.io.File;
import java.io.IOException;

/**
 * Initialisation checks only read permission, but every clear and remove method also needs write
 * permission and a ready cache.
 */
public class UniversalImageCache implements ImageCache {
    private final static String TAG = UniversalImageCache.class.getSimpleName();

    /**
     * The loader is configured only when read permission is granted. Without it, the loader stays
     * uninitialised, and later calls that check isCacheReady do nothing.
     */
    private void initImageLoader(Context context) {
        try {
            if (hasReadPermission()) {
                MyLogger.kLog().w("有存储权限，ImageLoader初始化");
                //log文件的路径就是cache的路径
                File logFileDir = new File(LogcatHelper.getInstance(context)
                        .resolveLogDir(context)
                        + File.separator
                        + "cache");
                //配置ImageLoader，磁盘缓存放在上面的cache目录下
                d_2 config = new d_2.a_2(context)
                        .a(720, 1280)
                        .a(3)
                        .b(3)
                        .c(13)
                        .a(com.d.a.b.a.b_2.FIFO)
                        .a(new com.d.a.a.a.a.a.b_2(logFileDir, null, new c_2(),50 * 1024 * 1024, 100))
                        .a(com.d.a.b.b_2.a())
                        .a(new com.d.a.b.d.a_2(context, 5000, 30000))
                        .a()
                        .b();
                com.d.a.b.c_2.a().a(config);
            } else {
                MyLogger.kLog().w("没有存储权限");
            }
        } catch (IOException e) {
            MyLogger.kLog().e("ImageLoader初始化失败");
            MyLogger.kLog().e(e);
        }
    }

    private boolean isCacheReady() {
        return com.d.a.b.c_2.a().b();
    }

    private boolean hasWritePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasReadPermission() {
        return PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    public void clearMemoryCache() {
        // Does nothing, and logs nothing, when write permission is missing or the cache is not
        // ready.
        if (hasWritePermission() && isCacheReady()) {
            com.d.a.b.c_2.a().d();
        }
    }

    @Override
    public void init(Context context) {
        // The lock is the static TAG string, so concurrent init calls run one at a time. A later
        // caller sees the ready state and skips setup.
        synchronized (TAG) {
            if (!isCacheReady()) {
                MyLogger.kLog().w("ImageLoader还没有初始化，开始初始化");
                try {
                    initImageLoader(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                MyLogger.kLog().i("ImageLoader is inited.");
            }
        }
    }

    @Override
    public void removeMemoryCache(String uri) {
        // A null or empty uri, missing write permission or an unready cache only logs a warning.
        if (!TextUtils.isEmpty(uri) && hasWritePermission() && isCacheReady()) {
            try {
                MyLogger.kLog().d("Remove memory cache " + uri);
                com.d.a.b.c_2.a().c().a(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLogger.kLog().w("Fail to remove memory cache " + uri);
        }
    }

    @Override
    public void clearDiskCache() {
        // Silent no-op without write permission or before initialisation.
        if (hasWritePermission() && isCacheReady()) {
            com.d.a.b.c_2.a().f();
        }

    }

    @Override
    public void removeDiskCache(String uri) {
        // The same guards as removeMemoryCache apply. When a guard fails, the disk entry is left
        // in place and only a warning is logged.
        if (!TextUtils.isEmpty(uri) && hasWritePermission() && isCacheReady()) {
            try {
                MyLogger.kLog().d("Remove disk cache " + uri);
                com.d.a.b.c_2.a().e().a(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLogger.kLog().w("Fail to remove disk cache " + uri);
        }
    }
}
