package com.evnoto.stepenergy.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static DateTimeUtils instance;

    private DateTimeUtils() {
    }

    public static synchronized DateTimeUtils getInstance() {
        if (instance == null) {
            instance = new DateTimeUtils();
        }
        return instance;
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getNowTime() {
        return getNowTime(DEFAULT_PATTERN);
    }

    public String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * The weekday name ("星期一" …) of a time that starts with "yyyy-MM-dd"; "" if it cannot be
     * read.
     */
    public static String formatWeek(String nowTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(nowTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Rewrites a date from one pattern to another; gives the date back unchanged if it does not
     * match inPattern.
     */
    public String getDateToDate(String inPattern, String outPattern, String date) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Calendar days from the day of time1 to the day of time2 (local time): 0 for the same day,
     * 1 for the next day, negative when time2 is earlier.
     */
    public int compareToDay(long time1, long time2) {
        return (int) (dayNumber(time2) - dayNumber(time1));
    }

    private static long dayNumber(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long local = time + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return local / (24L * 60 * 60 * 1000);
    }
}
