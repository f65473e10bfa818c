/*
 * Chooses a cache root for the app, using external cache while shared storage is mounted and
 * internal cache otherwise. It also creates named subfolders under that root for QR code images
 * and downloads on demand.
 */
package com.service.share;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {
    public static String getCachePath(Context context) {
        String path;
        if (!isSdCardMounted()) {
            path = context.getCacheDir().getAbsolutePath();
        } else {
            // The external cache folder is created with mkdirs if it is absent, so the returned
            // path exists.
            File file = context.getExternalCacheDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    public static boolean isSdCardMounted() {
        // Compares with the literal string value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static File getQrCodeDir(Context context) {
        String dirPath = getCachePath(context) + File.separator + "\u5c0f\u54e5\u4e8c\u7ef4\u7801";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdir creates only this last level, which works because getCachePath has already
            // made the parent.
            dir.mkdir();
        }
        return dir;
    }

    public static File getDownloadDir(Context context) {
        String dirPath = getCachePath(context) + File.separator + "downLoad";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }
}
