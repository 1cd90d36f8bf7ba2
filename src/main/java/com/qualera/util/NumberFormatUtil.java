/*
 * Formats a number with comma grouping and at most two decimals: 1234567.891 becomes
 * "1,234,567.89".
 */
package com.qualera.util;

import java.text.DecimalFormat;

/**
 *  数字的格式
 */

public class NumberFormatUtil {

    public static String format2(Object object){
       DecimalFormat format=new DecimalFormat("###,###,###,###.##");
       return format.format(object);
    }
}
