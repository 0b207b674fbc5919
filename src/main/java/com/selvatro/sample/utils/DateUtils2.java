package com.selvatro.sample.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtils2 {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds from start to end, both "yyyy-MM-dd HH:mm:ss" as the server writes them.
     */
    public static long getDiffTime(String end, String start) {
        // Negative when end is before start. For example, 10:00:00 to 10:30:00 on the same day
        // gives 1,800,000. Text that cannot be parsed throws IllegalArgumentException.
        return parse(end, DATE_TIME).getTimeInMillis() - parse(start, DATE_TIME).getTimeInMillis();
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday to today; 0 for a text that is no such date.
     */
    public static int getAge(String birthday) {
        Calendar born = Calendar.getInstance();
        try {
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Zero-based month times 100 plus day orders days within a year. Born month 5 day 20 gives
        // 520, and today at 519 means the birthday is still ahead, so the age is one less.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /** Now, in that pattern. */
    public static String formatNow(String pattern) {
        // Locale.US keeps digits and names the same on any device.
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return formatNow(DATE_TIME);
    }

    /** A "yyyy-MM-dd" date so many days later. */
    public static String addDays(String date, int days) {
        return shift(date, "yyyy-MM-dd", Calendar.DAY_OF_MONTH, days);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time so many minutes later. */
    public static String addMinutes(String dateTime, int minutes) {
        return shift(dateTime, DATE_TIME, Calendar.MINUTE, minutes);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in another pattern. */
    public static String formatDate(String dateTime, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(parse(dateTime, DATE_TIME).getTime());
    }

    private static String shift(String text, String pattern, int field, int amount) {
        Calendar calendar = parse(text, pattern);
        // Calendar.add carries over: 90 minutes after 23:00:00 lands at 00:30:00 the next day.
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private static Calendar parse(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
        } catch (ParseException e) {
            // Unlike getAge, bad text here is an unchecked error that callers must avoid or catch.
            throw new IllegalArgumentException(e);
        }
        return calendar;
    }
}
