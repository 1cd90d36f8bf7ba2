package com.qualera.util;

import android.content.Context;

import com.qualera.base.NewBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the shop and reward screens: response parsing, UTC date texts, the document cache
 * directory (contract PDFs), WeChat mini programs and splitting a list into groups.
 */
public class StaticUtil {
    /** Where downloaded documents such as contract PDFs are kept. */
    public static final String CACHE_DIR = AppUtils.cachePath;

    public static <T> NewBaseBean<T> parseResponse(String json, Class<T> clazz) {
        return AppUtils.parseResponse(json, clazz);
    }

    public static <T> NewBaseBean<List<T>> parseListResponse(String json, Class<T> clazz) {
        return AppUtils.parseListResponse(json, clazz);
    }

    /** A UTC server time as "yyyy-MM-dd HH:mm:ss" (withTime) or "yyyy-MM-dd". */
    public static String getFormatDate(String utcDate, boolean withTime) {
        return AppUtils.formatUtcDate(utcDate, withTime);
    }

    public static void launchMiniProgram(Context context, String userName, String path) {
        AppUtils.launchMiniProgram(context, userName, path);
    }

    /** Splits source into n groups of nearly equal size; the first groups take the remainder. */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        if (source == null || n <= 0) {
            return result;
        }
        int size = source.size() / n;
        int remainder = source.size() % n;
        int start = 0;
        for (int i = 0; i < n; i++) {
            int end = start + size + (i < remainder ? 1 : 0);
            result.add(new ArrayList<>(source.subList(start, end)));
            start = end;
        }
        return result;
    }
}
