/*
 * Computes the byte total of a file or directory tree recursively and turns a byte count into a
 * readable string, using the largest unit that stays at 1 or above.
 */
package com.rennetra.lapple.persimmon.utils.cache;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算和显示.
 */
public class DataCleanManager {

    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /** 目录下所有文件的字节数 */
    static long getFolderSize(File file) {
        // A missing or null path adds 0 to its parent's total.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error, so such a directory counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Byte / KB / MB / GB, two decimals; nothing left gives "0.0Byte" */
    static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // The double is concatenated as is, so 500 gives "500.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Example: 1536 bytes gives 1.5, which prints as "1.50KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
