/*
 * Finds the running app's secondary dex files and reports which of their classes are already
 * loaded. listDexPaths builds the path list, with the APK at index 0 followed by extracted
 * secondary zips, counted by a value in shared preferences. loadSecondaryDexEntries opens every
 * path except the first and collects class names. getLoadedSecondaryClasses keeps only names
 * already loaded by the app's class loader and rewrites them as .class paths. The class holds no
 * state, so each call rereads preferences and the file system.
 */
package com.qualera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class MultiDexHelper {

    private static final String PREFS_NAME = "multidex.version";
    private static final String KEY_DEX_NUMBER = "dex.number";

    private static final String DOT_ZIP = ".zip";
    private static final String CLASSES_INFIX = ".classes";
    private static final String SECONDARY_DEX_DIR = "code_cache" + File.separator + "secondary-dexes";
    private SharedPreferences getMultiDexPreferences(Context context) {
        // From API 11, MODE_MULTI_PROCESS is added so the stored count is reread across processes;
        // older versions get plain MODE_PRIVATE.
        return context.getSharedPreferences(PREFS_NAME,
                Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE :
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
    /**
     * 读取附带 dex 文件中的全部类名。
     *
     * @param context the context
     * @return 附带 dex 中的类名列表，没有附带 dex 时返回 null
     */
    public List<String> loadSecondaryDexEntries(Context context) throws PackageManager.NameNotFoundException,IOException {

        //获取当前应用附带dex路径 index为0 的时候为当前应用的路径
        List<String> paths = listDexPaths(context);
        // Having only the APK path means there is no secondary dex, which is reported as null
        // rather than as an empty list.
        if (paths.size() <= 1) {
            return null;
        }
        paths.remove(0);
        List<String> secondaryFiles = new ArrayList<String>();

        for (String path : paths) {
            try {
                DexFile dex;
                if (path.endsWith(DOT_ZIP)) {
                    // Zipped entries are loaded through loadDex, which writes an optimized copy to
                    // the path plus .tmp; bare dex files are opened in place.
                    dex = DexFile.loadDex(path, path + ".tmp", 0);
                } else {
                    dex = new DexFile(path);
                }
                Enumeration<String> secondaryClass = dex.entries();
                while (secondaryClass.hasMoreElements()) {
                    String name = secondaryClass.nextElement();
                    secondaryFiles.add(name);
                }
                dex.close();

            } catch (IOException e) {
                // The rethrown exception carries only the path, and one unreadable file ends the
                // whole scan.
                throw new IOException("Error at loading dex file '" + path + "'");
            }
        }
        return secondaryFiles;
    }

    /**
     * 获取当前已经加载的附带dex中的类，并转换成 class 文件路径格式
     * @param context
     * @return 类文件路径列表；没有附带 dex 中的类或者获取失败时返回 null
     */
    public List<String> getLoadedSecondaryClasses(Context context){
        List<String> secondaryFiles = null;
        try {
            secondaryFiles = loadSecondaryDexEntries(context);
            if (secondaryFiles==null||secondaryFiles.isEmpty()){
                return null;
            }
            List<String> result = new ArrayList<String>();
            // findLoadedClass is protected, hence the reflection and setAccessible; it returns a
            // class only if this loader has already loaded it, and it does not load it.
            Method findLoadedClass = ClassLoader.class.getDeclaredMethod(
                    "findLoadedClass", new Class[] { String.class });
            findLoadedClass.setAccessible(true);
            ClassLoader cl = context.getClassLoader();
            for (String name : secondaryFiles) {
                Class clazz = (Class) findLoadedClass.invoke(cl,
                        new Object[] { name });
                if (clazz != null) {
                    // In replaceAll the pattern $ matches the end of the string, so com.a.B
                    // becomes com/a/B.class.
                    result.add(name.replaceAll("\\.", "/").replaceAll("$", ".class"));
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取当前应用的路径集合。 index为0 的时候为当前应用的路径，其中需要额外加载的路径从index为1的时候开始
     * @param context
     * @return 返回 dex 文件路径的集合
     * @throws PackageManager.NameNotFoundException
     * @throws IOException
     */
    public List<String> listDexPaths(Context context) throws PackageManager.NameNotFoundException,IOException{
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);
        File dexDir = new File(applicationInfo.dataDir, SECONDARY_DEX_DIR);
        List<String> paths = new ArrayList<String>();
        paths.add(applicationInfo.sourceDir); //添加当前应用的根路径

        String extractedFilePrefix = sourceApk.getName() + CLASSES_INFIX;
        // The default of 1 leaves the loop empty, so the list holds only the APK path.
        int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);

        // With an APK named base.apk and a count of 3, this expects base.apk.classes2.zip and
        // base.apk.classes3.zip under dataDir/code_cache/secondary-dexes; any missing file throws.
        for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
            String fileName1 = extractedFilePrefix + secondaryNumber + DOT_ZIP;
            File extractedFile = new File(dexDir, fileName1);
            if (extractedFile.isFile()) {
                paths.add(extractedFile.getAbsolutePath());
            } else {
                throw new IOException("Missing extracted secondary dex file '" +
                        extractedFile.getPath() + "'");
            }
        }

        return paths;
    }
}
