/*
 * Formats a duration in milliseconds as zero-padded clock text. Both methods drop any sub-second
 * remainder and split the seconds into hours, minutes and seconds, using unitFormat for padding.
 */
package com.evnoto.stepenergy.app.utils;

public class SecToTime {

    public static String secToTime(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        time = time / 1000;
        // Because of the integer division, anything under 1000 ms also returns the zero string.
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // 3,725,000 ms becomes 3725 s and minute 62, which gives hour 1, minute 2 and
                // second 5, so the result is 01:02:05.
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String secToTimeV2(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        time = time / 1000;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                // Under an hour the hour field is left out, so 125,000 ms gives 02:05.
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    private static String unitFormat(long i) {
        String retStr = null;
        // Only 0 to 9 are padded, so 100 hours prints as 100.
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
