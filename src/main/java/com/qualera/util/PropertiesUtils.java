package com.qualera.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets资源文件
 */

public class PropertiesUtils {

    /**
     * Static: the file loaded last. A call for the same file returns it; a call for another file
     * loads that file in its place.
     */
    private static Properties properties;
    private static String loadedFileName;

    private static class PropertiesHolder{

        private static final PropertiesUtils INSTANCE = new PropertiesUtils();

    }

    public static PropertiesUtils getInstance() {
        return PropertiesHolder.INSTANCE;
    }

    private void loadAssets(String fileName){
        try (InputStream is = PropertiesUtils.class.getResourceAsStream("/assets/"+fileName)) {
            properties = new Properties();
            // The Properties object exists before load. If the asset is missing, the
            // NullPointerException is caught and an empty Properties object stays cached, so no
            // later call for the same file retries.
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        }catch(NullPointerException ne){
            LogUtils.logDebugWithTag("PropertiesUtils", "get nothing");
            ne.printStackTrace();
        }
    }

    public Properties getProperties(String fileName) {
        if(properties==null || !fileName.equals(loadedFileName)){
            loadAssets(fileName);
            loadedFileName = fileName;
        }
        return properties;
    }

    private PropertiesUtils() {
    }
}
