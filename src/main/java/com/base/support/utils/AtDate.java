package com.base.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and millisecond timestamps as text.
 */
public class AtDate {

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "MM-dd HH:mm".
     */
    public static String getMillisTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The current date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateTime() {
        return getMillisTime("yyyy-MM-dd HH:mm:ss", getTimeMillis());
    }
}
