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

    /** Splits source into groups of n in order; the last group holds what is left. */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        if (source == null || n <= 0) {
            return result;
        }
        for (int start = 0; start < source.size(); start += n) {
            result.add(new ArrayList<>(source.subList(start, Math.min(start + n, source.size()))));
        }
        return result;
    }
}
