/*
 * Keeps a static list of DexClassLoaders, one per .apk in a named private directory, and resolves
 * class names against the app's own loader first and then each plugin loader. loadPlugins fills
 * the list and must run before loadClass can find plugin classes; each call appends, so loading
 * the same directory twice adds duplicate loaders.
 */
package app.plugin;

import android.content.Context;

import com.qualera.util.SignatureUtil;
import com.qualera.util.LogUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class PluginClassLoaderManager {

    /**
     * Plugin loaders are searched in the order they were added, so when two plugins define the
     * same class the earlier one wins.
     */
    private static List<PluginDexClassLoader> dexLoaders = new ArrayList<>();

    private static final String LOG_TAG = "BundleDexClassloaderManager";

    /**
     * True only when the signature strings SignatureUtil reports for this app's package and for
     * the APK file are equal.
     */
    private static boolean verifySignature(Context context, File file) {
        String myselfApkSignature = SignatureUtil.getSignatureByPackage(context, context.getPackageName());
        String calleeApkSignature = SignatureUtil.getApkSignatureFromFile(file.getAbsolutePath());
        boolean isVerified = myselfApkSignature.equals(calleeApkSignature);
        LogUtils.logVerboseWithTag(LOG_TAG, "签名是否一致---->" + isVerified);
        return isVerified;

    }
    /**
     * The app loader is tried first, so an app class shadows a plugin class of the same name.
     * Errors are printed and the search moves on; it ends with a ClassCastException naming the
     * class.
     */
    public static Class<?> loadClass(Context context, String className) throws ClassCastException{
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            if (clazz != null) {
                return clazz;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (PluginDexClassLoader dexLoader : dexLoaders) {
            try {
                Class<?> clazz = dexLoader.loadClass(className);
                if (clazz != null) {
                    return clazz;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        throw new ClassCastException(className + " not found exception");
    }

    private static String apkSuffix = ".apk";

    /**
     * plugin names the private directory, for example AssetApkInstaller.PLUGIN_DIR_NAME; only
     * files ending in .apk are loaded.
     */
    public static void loadPlugins(Context context, String plugin) {
        File fileDir = context.getDir(plugin, Context.MODE_PRIVATE);
        File[] pluginArray = fileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(apkSuffix);
            }
        });
        for (File file : pluginArray) {
            // The same directory is used as the optimized output directory, no native library path
            // is given, and the app loader is the parent, so by parent delegation the app's
            // classes are found before the plugin's.
            PluginDexClassLoader dexClassLoader = new PluginDexClassLoader(file.getAbsolutePath(),
                    fileDir.getAbsolutePath(), null, context.getClassLoader()
            );
            dexLoaders.add(dexClassLoader);
        }
    }
}
