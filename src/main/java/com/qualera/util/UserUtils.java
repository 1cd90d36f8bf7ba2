package com.qualera.util;

import android.content.Context;

import com.qualera.entity.AccountInfo;

/**
 * The signed-in user's saved account, language and event tracking, under the names some screens
 * use for the AppUtils helpers.
 */
public class UserUtils {

    public static AccountInfo getAccountInfo() {
        return AppUtils.getSavedAccount();
    }

    public static void saveAccountInfo(AccountInfo accountInfo) {
        AppUtils.saveAccount(accountInfo);
    }

    public static String getLanguage() {
        return AppUtils.getLanguage();
    }

    public static void saveLanguage(int index) {
        AppUtils.setLanguage2(index);
    }

    public static void recordEvent(Context context, String event, String label) {
        AppUtils.trackEvent(context, event, label);
    }

    /** Query string for the site's pages: the user's language and token. */
    public static String getUrlParam() {
        return "?lang=" + getLanguage() + "&apikey=" + PreferenceUtil.getInstance().getString("apikey");
    }
}
