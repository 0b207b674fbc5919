package com.selvatro.sample.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils2 {

    /**
     * Milliseconds from start to end, both "yyyy-MM-dd HH:mm:ss" as the server writes them.
     */
    public static long getDiffTime(String end, String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
