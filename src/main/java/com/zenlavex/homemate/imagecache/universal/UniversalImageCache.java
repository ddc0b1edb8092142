/*
 * Backs the ImageCache contract with Universal Image Loader's global singleton. init configures
 * that loader once, under a lock, only when it is not yet initialised and read storage permission
 * is held; the disk cache goes in a cache folder inside the log directory. Every clear and remove
 * call first checks write storage permission and that the loader is initialised, and otherwise
 * does nothing. Calls made before a successful init are therefore ignored, and only the per-URI
 * ones log a warning.
 */
package com.zenlavex.homemate.imagecache.universal;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlavex.homemate.imagecache.ImageCache;
import com.zenlavex.homemate.log.LogcatHelper;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.PermissionUtil;

import java.io.File;
import java.io.IOException;

public class UniversalImageCache implements ImageCache {
    private final static String TAG = UniversalImageCache.class.getSimpleName();

    /**
     * Without read permission this only logs and the loader stays uninitialised, so a later init
     * call will try again.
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
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .memoryCacheExtraOptions(720, 1280)
                        .threadPoolSize(3)
                        .threadPriority(3)
                        .memoryCacheSizePercentage(13)
                        .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
                        .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(logFileDir, null, new Md5FileNameGenerator(),50 * 1024 * 1024, 100))
                        .defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
                        .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000, 30000))
                        .writeDebugLogs()
                        .build();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
            } else {
                MyLogger.kLog().w("没有存储权限");
            }
        } catch (IOException e) {
            // The LruDiskCache constructor declares IOException; catching it here leaves the
            // loader uninitialised.
            MyLogger.kLog().e("ImageLoader初始化失败");
            MyLogger.kLog().e(e);
        }
    }

    /**
     * True once the global ImageLoader has accepted a configuration.
     */
    private boolean isCacheReady() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited();
    }

    /**
     * Write permission gates every clear and remove, while init checks only read permission.
     */
    private boolean hasWritePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasReadPermission() {
        return PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    public void clearMemoryCache() {
        if (hasWritePermission() && isCacheReady()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void init(Context context) {
        // The check and the configuration both happen inside this lock on the TAG string, so two
        // concurrent init calls cannot both configure the loader.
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
        // An empty URI, missing write permission or an uninitialised loader skips the removal and
        // logs a warning instead.
        if (!TextUtils.isEmpty(uri) && hasWritePermission() && isCacheReady()) {
            try {
                MyLogger.kLog().d("Remove memory cache " + uri);
                // removeFromCache drops every memory entry for this URI, whatever size it was
                // cached at.
                com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(uri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLogger.kLog().w("Fail to remove memory cache " + uri);
        }
    }

    @Override
    public void clearDiskCache() {
        // Unlike the per-URI removals, this does nothing and logs nothing when permission or
        // initialisation is missing.
        if (hasWritePermission() && isCacheReady()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        }

    }

    @Override
    public void removeDiskCache(String uri) {
        if (!TextUtils.isEmpty(uri) && hasWritePermission() && isCacheReady()) {
            try {
                MyLogger.kLog().d("Remove disk cache " + uri);
                // Disk files are named by the MD5 of the URI, so passing the URI removes the file
                // stored for it.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().remove(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLogger.kLog().w("Fail to remove disk cache " + uri);
        }
    }
}
