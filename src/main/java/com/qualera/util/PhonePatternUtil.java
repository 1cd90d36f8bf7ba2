package com.qualera.util;

import java.util.regex.Pattern;

/**
 * Input patterns: mainland mobile numbers (11 digits starting with 1), ID card numbers, e-mail
 * addresses, personal names, and HTML tags to strip from rich text.
 */
public class PhonePatternUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·.\\s]{2,40}$");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    public static Pattern getPhonePattern() {
        return PHONE;
    }

    public static Pattern phonePattern() {
        return PHONE;
    }

    public static Pattern idCardPattern() {
        return ID_CARD;
    }

    public static Pattern emailPattern() {
        return EMAIL;
    }

    public static Pattern namePattern() {
        return NAME;
    }

    /** Matches HTML tags; AppUtils.removeMatchedPattern deletes them from shop texts. */
    public static Pattern getPattern() {
        return HTML_TAG;
    }
}
