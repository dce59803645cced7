/*
 * Reports and clears the app's cache, meaning the internal cache directory plus the external one
 * while external storage is mounted. Sizes come from DataCleanManager's recursive sum and are
 * formatted there.
 */
package com.rennetra.lapple.persimmon.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用缓存: the internal cache dir plus, when mounted, the external one.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 删除目录下的所有内容, the directory itself stays */
    private static void deleteDir(File dir) {
        // The external cache directory can be null, and listFiles returns null on a read failure;
        // both end here with nothing deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // Runs after the recursion because File.delete fails on a directory that still has
            // contents.
            child.delete();
        }
    }
}
