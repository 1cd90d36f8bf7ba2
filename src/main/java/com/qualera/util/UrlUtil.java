package com.qualera.util;

/** Addresses of the site's own pages. */
public class UrlUtil {

    /** The help centre's FAQ page, opened at the given section. */
    public static String getHelpCenterUrl(int index) {
        return UrlConfig.faqUrl(index);
    }
}
