package com.qualera.util;

/**
 * Checks that a name is written in Chinese: the application form takes the school name in
 * Chinese only.
 */
public class ChineseTextChecker {

    /** True when the text is not empty and each of its characters is a Chinese (Han) character. */
    public static boolean check(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                return false;
            }
            i += Character.charCount(c);
        }
        return true;
    }
}
