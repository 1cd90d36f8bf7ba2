/*
 * Measures, formats and deletes the app's internal cache directory and, only while external
 * storage is mounted, its external cache directory. getTotalCacheSize sums file lengths
 * recursively through getDirSize and turns the byte count into a readable string with formatSize.
 * clearCache removes both trees through the recursive deleteDir.
 */
package com.qualera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 描述：缓存管理类
 */

public class CacheUtil {

    /**
     * 清除本app缓存（内部与外部缓存目录）
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first, because java.io.File can only delete a directory once it is
     * empty. It stops at the first child that fails and returns false. A plain file skips the loop
     * and is deleted directly, and the cache directory itself is removed as well.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 获取缓存大小
     */
    public static long getDirSize(File file) throws Exception {
        // Any exception is caught and logged, such as a null argument or a path that is not a
        // directory, so the total gathered so far is returned (0 if nothing was gathered).
        long size = 0;
        try {
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 转换文件大小
     */
    public static String formatSize(double size) {
        // Each tier divides by 1024, and the first quotient under 1 picks the unit, rounded
        // half-up to two decimals. For example, 1536 bytes gives 1.5, printed as "1.50KB", and
        // anything under 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取应用所有缓存信息
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = CacheUtil.getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += CacheUtil.getDirSize(context.getExternalCacheDir());
        }
        return CacheUtil.formatSize(cacheSize);
    }

}
