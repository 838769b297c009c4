/*
 * Formats and parses times with SimpleDateFormat in Locale.CHINA and the default time zone, and
 * counts calendar days between two times. Methods that take a timestamp parse it with
 * Long.parseLong and throw NumberFormatException when it is not a number.
 */
package com.velvenia.neets.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps here are milliseconds since the epoch, passed around as text.
 */
public class DateUtil {

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Same result as getTimeStamp.
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Today as yyyy-MM-dd (used as a per-day key).
     */
    public static String getDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * Today in the same form as getFormatTime3.
     */
    public static String getTime() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String getFormatTime3(String timeMillis) {
        return format(new Date(Long.parseLong(timeMillis)), "yyyy-MM-dd");
    }

    public static String getFormatTime5(String timeMillis) {
        // Uses the 24-hour clock, so 9:05 pm gives "21:05".
        return format(new Date(Long.parseLong(timeMillis)), "HH:mm");
    }

    /**
     * Calendar days from the day of timeMillis to the day of date (1 = the day before).
     */
    public static int getNum(String timeMillis, Date date) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(Long.parseLong(timeMillis));
        Calendar to = Calendar.getInstance();
        to.setTime(date);
        for (Calendar c : new Calendar[]{from, to}) {
            // Zeroing the time of day makes 23:30 on one day and 00:10 on the next count as 1 day,
            // not 0.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs 23- or 25-hour days at daylight-saving changes; plain division would
        // give 0.958 for a 23-hour day and truncate it to 0.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }

    public static String timeStamp2Date(String timeMillis, String pattern) {
        return format(new Date(Long.parseLong(timeMillis)), pattern);
    }

    public static String date2TimeStamp(String date, String pattern) {
        try {
            // Returns seconds, not milliseconds, and "" when the text does not match the pattern.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
