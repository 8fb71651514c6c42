/*
 * Turns server dates into display strings. parse reads only the date part, and each formatter
 * either reformats it or returns the input unchanged when parsing fails ("" for null). getTimeAgo
 * counts whole days back from the start of today, taken from Utils.today.
 */
package com.belranix.child.tools;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels for the server's "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" times; none returns null.
 */
public class TimeUtils {

    public static boolean isMobile(String mobile) {
        // Matches exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // The pattern covers only the date, and DateFormat.parse ignores trailing text. So
            // "yyyy-MM-dd HH:mm:ss" and "yyyy-M-d" strings both parse to midnight of that day, and
            // null comes back for unparsable text.
            return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getBirthTime(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    public static String getMD(String time) {
        return format(time, "MM月dd日");
    }

    public static String getEndMD(String time) {
        return format(time, "MM-dd");
    }

    /**
     * 今天, 昨天, N天前 within a week, else the date.
     */
    public static String getTimeAgo(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Rounds up to whole days. A date two days back gives (2 days + 1 day - 1 ms) / 1 day = 2,
        // shown as 2天前.
        long days = (Utils.today().getTimeInMillis() - date.getTime() + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS;
        // Today and any future date both end up here and show as 今天.
        if (days <= 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days < 7) {
            return days + "天前";
        }
        // Seven days or more shows the full date instead.
        return getBirthTime(time);
    }
}
