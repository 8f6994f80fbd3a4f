/*
 * Measures and clears the app's internal cache directory, plus the external one when external
 * storage is mounted. Sizes are summed recursively in bytes and reported in whole megabytes.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory. The
     * walk stops at the first child that fails, and null returns false.
     */
    private static boolean deleteRecursive(File file) {
        boolean result = false;
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                boolean success = deleteRecursive(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }
        if (file != null) {
            result = file.delete();
        }
        return result;
    }

    /**
     *
     * @param context {@link Context}
     * @return Mb
     * @ps 内/外部缓存的大小
     */
    public static int getCacheSizeMb(Context context) throws Exception {
        long length = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            length += getFolderSize(context.getExternalCacheDir());
        }
        return bytesToMb(length);
    }

    /**
     *
     * @param context {@link Context}
     * @ps 清理内/外部缓存
     */
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static int bytesToMb(long bytes) {
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives 1.
        return (int) (bytes / 1024 / 1024);
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable directory; the loop then throws,
            // the exception is caught, and that folder counts as 0 bytes.
            File[] children = file.listFiles();
            for (File f : children) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }
}
