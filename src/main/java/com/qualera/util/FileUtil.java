package com.qualera.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.qualera.base.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

/**
 * Text files of the app: the internal files (Context.openFileInput/openFileOutput) that cache
 * JSON such as "subjects", "country", "evaluate" and "account", the same kind of file in the
 * app's external files directory, assets, downloads and copying streams.
 */
public class FileUtil {

    private static Context context() {
        return MyApplication.getInstance();
    }

    /** Writes data as the internal file name (mode as for openFileOutput; 0 = MODE_PRIVATE). */
    public static void writeInternalFile(String name, String data, int mode) {
        try (OutputStream out = context().openFileOutput(name, mode)) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The internal file name as text, or "" when it does not exist. */
    public static String readInternalFile(String name) {
        try (InputStream in = context().openFileInput(name)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** Like writeInternalFile, in the app's external files directory (internal one as fallback). */
    public static void writeFileToAppDir(String name, String data, int mode) {
        if ((mode & Context.MODE_APPEND) != 0) {
            data = readFileFromAppDir(name) + (data == null ? "" : data);
        }
        writeFile(new File(appDir(), name), data);
    }

    public static String readFileFromAppDir(String name) {
        return readFile(new File(appDir(), name));
    }

    /** Renames dir/oldName to dir/newName on a background thread; a missing file is skipped. */
    public static void renameFileAsync(final String dir, final String oldName, final String newName) {
        new Thread(() -> {
            File from = new File(dir, oldName);
            if (from.exists()) {
                from.renameTo(new File(dir, newName));
            }
        }).start();
    }

    /** The asset name (or name.json) as text, "" when neither exists. */
    public static String getStringMethodFromAsset(String name) {
        AssetManager assets = context().getAssets();
        for (String path : new String[]{name, name + ".json"}) {
            try (InputStream in = assets.open(path)) {
                return readStream(in);
            } catch (IOException ignored) {
            }
        }
        return "";
    }

    /** Inserts bitmap into the gallery (MediaStore); true when it was stored. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "qr_" + System.currentTimeMillis(), null);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes a downloaded body to path (parent folders are made). */
    public static boolean downloadFile(Context context, ResponseBody body, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            return copyStream(body.byteStream(), new FileOutputStream(file));
        } catch (IOException e) {
            body.close();
            e.printStackTrace();
            return false;
        }
    }

    /** Copies in to out and closes both; false on an I/O error. */
    public static boolean copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The file as UTF-8 text, "" when it cannot be read. */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeFile(File file, String data) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static File appDir() {
        File dir = context().getExternalFilesDir(null);
        return dir != null ? dir : context().getFilesDir();
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
