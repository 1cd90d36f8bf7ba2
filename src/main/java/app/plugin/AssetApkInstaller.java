/*
 * Copies each .apk found in the asset root into the app-private directory named by
 * PLUGIN_DIR_NAME, which PluginClassLoaderManager.loadPlugins reads when given that name.
 * clearPluginDir deletes that directory's files and then the directory itself.
 */
package app.plugin;

import android.content.Context;
import android.content.res.AssetManager;

import com.qualera.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset 目录下 Apk
 */
public class AssetApkInstaller {

    private static final String TAG = "AssetManagers";
    public static final String PLUGIN_DIR_NAME = "third_apk";
    public static final String APK_SUFFIX = ".apk";

    public static void copyApkAssets(Context context) {
        // Context.getDir creates the private directory if it does not exist.
        File appExternalDir = context.getDir(PLUGIN_DIR_NAME, Context.MODE_PRIVATE);
        if (!appExternalDir.exists()) {
            appExternalDir.mkdir();
        }

        AssetManager assetManager = context.getAssets();
        try {
            // list("") returns only top-level asset entries; APKs in subfolders are not copied.
            String[] fileNames = assetManager.list("");
            for (String fileName : fileNames) {
                // The suffix match is case-sensitive, so a name ending in ".APK" is skipped.
                if (!fileName.endsWith(APK_SUFFIX)) {
                    continue;
                }
                InputStream open = assetManager.open(fileName);
                try {
                    File file = new File(appExternalDir, fileName);
                    // An existing copy is only logged; the FileOutputStream below truncates and
                    // rewrites it, so every call copies every APK again.
                    if (file.exists()) {
                        // 每一次都去读取assets目录下的文件
                        // 是否需要重新替换一下呢。
                        LogUtils.logWarningWithTag(TAG, fileName + "no change");
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // Copies in 1024-byte chunks until read returns -1, writing only the bytes
                        // read each time.
                        byte[] buf = new byte[1024];
                        int linelen = 0;
                        while ((linelen = open.read(buf)) != -1) {
                            fos.write(buf, 0, linelen);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    open.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only direct children; a non-empty subdirectory is not removed and the directory then
     * stays too, since the delete results are ignored.
     */
    private static void clearPluginDir(Context context) {
        File appExternalDir = context.getDir(PLUGIN_DIR_NAME, Context.MODE_PRIVATE);

        if (!appExternalDir.exists()) {
            return;
        }
        if (appExternalDir.isDirectory()) {
            String[] list = appExternalDir.list();
            for (int i = 0; i < list.length; i++) {
                new File(appExternalDir, list[i]).delete();
            }
        }
        appExternalDir.delete();
    }
}
