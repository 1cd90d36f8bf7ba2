/*
 * Holds the base URLs that RetrofitClient registers: the global and obsolete ones, read from
 * UrlConfig once when the class initialises, and two fixed URLs that switchGlobalDomain toggles
 * between.
 */
package app.network.api;

import com.qualera.util.UrlConfig;

/**
 * 常量
 */
public class ApiConstants {

    /**
     * 全局域名和旧域名
     */
    public static final String ENV_VALUE_FIRST = UrlConfig.apiBaseUrl();
    /**
     * Registered under OBSOLETE_DOMAIN_KEY for the endpoints with the obsolete domain header.
     */
    public static final String ENV_VALUE_SECOND = UrlConfig.baseUrl();


    /**
     * 切换用的域名
     */
    public static final String BASE_URL_CN = "https://api.studyapp.example";
    /**
     * switchGlobalDomain checks for "demo": this URL contains it and BASE_URL_CN does not, so the
     * two toggle back and forth.
     */
    public static final String BASE_URL_DEMO = "https://api.studyapp-demo.example";

    public static final String APP_NAME = "myOffer";

    /**
     * 旧的域名key
     */
    public static final String OBSOLETE_DOMAIN_KEY = "obsolete";

    
}
