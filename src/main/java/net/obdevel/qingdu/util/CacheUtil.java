/*
 * Measures and empties the app's internal cache directory, and the external one when storage is
 * mounted. getTotalCacheSize sums file lengths recursively with folderSize and turns the byte
 * count into a short text with formatSize. clearAllCache deletes everything inside the cache
 * directories but keeps the directories themselves.
 */
package net.obdevel.qingdu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir can return null even when mounted; folderSize then counts it as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Null or missing paths count as 0, and so does a directory whose listFiles returns null.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; any
            // failed delete is ignored and leaves that file in place.
            deleteContents(child);
            child.delete();
        }
    }

    /** "0KB", "512KB", "12.3MB", "1.05GB". */
    private static String formatSize(long bytes) {
        // 1536 bytes gives kb 1.5, stays in KB and prints "1.5KB"; 5,242,880 bytes gives 5120 KB,
        // is divided once to 5 and prints "5MB", since stripTrailingZeros drops the zeros of 5.00.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The loop stops at the last unit, so sizes beyond 1024 TB stay in TB rather than indexing
        // past the array.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
