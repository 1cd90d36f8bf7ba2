package com.qualera.util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.qualera.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves share images (PNG) into a folder, announces them to the media scanner and deletes them.
 */
public class BitmapSaveUtil {

    /** Writes bitmap as PNG to dir + fileName (dir ends with "/"); true when written. */
    public static boolean saveBitmap(String dir, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Lets the gallery see the file. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{path}, null, null);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
