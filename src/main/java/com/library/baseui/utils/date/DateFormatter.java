/*
 * Turns a Date, a count of epoch milliseconds or a server time string into text in the given
 * pattern.
 */
package com.library.baseui.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DateFormatter {
    public static final String DISPLAY_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * time 为 Date、毫秒数或 "yyyy-MM-dd HH:mm:ss" 字符串；为空时返回 ""
     */
    public static String format(Object time, String pattern) {
        Date date = null;
        if (time instanceof Date) {
            date = (Date) time;
        } else if (time instanceof Number) {
            // Any Number is read as milliseconds since the epoch.
            date = new Date(((Number) time).longValue());
        } else if (time != null) {
            try {
                // A new formatter is made on each call because SimpleDateFormat is not
                // thread-safe; parse reads from the start of the text, so anything after the
                // seconds is ignored.
                date = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time.toString());
            } catch (ParseException e) {
                // Text that does not match the server format is returned as it is.
                return time.toString();
            }
        }
        // Only null input reaches this point without a date, and it gives an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
