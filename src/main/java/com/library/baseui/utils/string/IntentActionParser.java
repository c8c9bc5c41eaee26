/*
 * Lenient number parsing: spaces around the value are trimmed, and any failure returns the
 * default.
 */
package com.library.baseui.utils.string;

/**
 * 把字符串转成数字，转不了时给默认值
 */
public class IntentActionParser {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // " 42 " gives 42, while "4.5" fails here and gives the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(String value) {
        return getDouble(value, 0);
    }

    public static double getDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
