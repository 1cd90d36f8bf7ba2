package com.qualera.util;

/**
 * Addresses of the site's web pages that the app opens: the service purchase page, the
 * application status page, the help pages and the protocol page.
 */
public class UrlBuilder {
    public static final String DEFAULT_URL = UrlConfig.serviceUrl;
    public static final String APPLY_STATUS_URL = UrlConfig.baseUrl() + "/account/apply-status";

    private static final String[] HELP_PAGES = {"faq", "apply", "pay", "contact"};

    /** Help page number type (0 = FAQ); an unknown number gives the FAQ. */
    public static String buildUrl(int type) {
        String page = type >= 0 && type < HELP_PAGES.length ? HELP_PAGES[type] : HELP_PAGES[0];
        return UrlConfig.baseUrl() + "/help/" + page;
    }

    /** The application protocol page with the given query (see UserUtils.getUrlParam). */
    public static String build(String query) {
        return UrlConfig.baseUrl() + "/protocol" + (query == null ? "" : query);
    }
}
