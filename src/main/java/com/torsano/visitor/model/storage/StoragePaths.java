/*
 * Relative cache directory paths joined with the platform file separator; interface fields are
 * implicitly public static final constants, so they cannot be reassigned.
 */
package com.torsano.visitor.model.storage;

import java.io.File;

public interface StoragePaths {

    interface CacheDirs {
        String talkbackDir = "northwind" + File.separator + "talkback";
        String apkDir = "northwind" + File.separator + "apk";
        String imgCacheDir = "northwind" + File.separator + "imgcache";
        String qiniuCacheDir = "talkback" + File.separator + "qiniucache";
    }
}
