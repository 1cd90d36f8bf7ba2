package com.qualera.util;

/**
 * Unicode 编码转换
 */

public class UnicodeUtil {

    public static String getCountryCode(String s) {
        String cc;
        // The checks run in order, so a string holding both "44" and "86" yields "44"; no match
        // yields "".
        if (s.contains("44")) { // 英国
            cc = "44";
        }
        else if (s.contains("86")) { // 中国
            cc = "86";
        } else if (s.contains("60")) { // 马来西亚(Malaysia)
            cc = "60";
        } else {
            cc= "";
        }
        return cc;
    }

    /**
     * 字符串 to Unicode
     */
    public static String encodeUnicode(String str) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {

            sb.append("\\u" + Integer.toHexString(str.charAt(i)));

        }

        return sb.toString();

    }

    /**
     * Unicode to 字符串
     */
    public static String decodeUnicode(String str) {

        StringBuffer sb = new StringBuffer();

        // Index 0 holds any text before the first marker and is skipped.
        String[] uniArr = str.split("\\\\u");

        for (int i = 1; i < uniArr.length; i++) {
            sb.append((char) Integer.parseInt(uniArr[i], 16));
        }

        return sb.toString();

    }
}
