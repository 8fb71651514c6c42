/*
 * Assorted helpers for JSON checks, the app version, photo file names, screen units, JPEG bytes,
 * BMI and birthday math. The date helpers share TimeUtils.parse and today(), the current local day
 * at midnight, so their day counts compare midnight with midnight. getNeturalAge returns "" and
 * getNextBirthday returns 0 when the birthday cannot be parsed.
 */
package com.belranix.child.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * True only for a well-formed JSON object.
     */
    public static boolean isJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            // An array or a plain value parses but is not a JsonObject, so it gives false.
            // Malformed text throws JsonSyntaxException, a RuntimeException, which is also caught.
            return JsonParser.parseString(json) instanceof JsonObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands in for the version when the package cannot be found.
            return 0;
        }
    }

    public static String getPhotoFileName() {
        // The quoted IMG is literal text, followed by the local date and time to the second and
        // ".jpg".
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * JPEG bytes of the bitmap for an upload's filedata part; empty when there is no bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Quality 90 on JPEG's 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }

    /**
     * BMI from height in cm and weight in kg, to two decimals.
     */
    public static double GetHealthPoint(double height, double weight) {
        // A height of zero or less returns 0 instead of dividing by zero.
        if (height <= 0) {
            return 0;
        }
        double meter = height / 100;
        // Multiplies by 100, rounds, then divides back to keep two decimals. For example, 170 cm
        // and 65 kg give 65 / 2.89 = 22.49.
        return Math.round(weight / (meter * meter) * 100) / 100.0;
    }

    private static Calendar parseDay(String date) {
        Date day = TimeUtils.parse(date);
        if (day == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return calendar;
    }

    /**
     * Midnight at the start of the current local day, the base that every day count here compares
     * against.
     */
    static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * True when the date (yyyy-M-d) is not after today.
     */
    public static boolean getCountDays(String date) {
        Calendar day = parseDay(date);
        // An unparsable date gives false. Today itself is not after today, so it gives true.
        return day != null && !day.after(today());
    }

    /**
     * Age from a birthday (yyyy-M-d), as years and months, or months and days for a baby.
     */
    public static String getNeturalAge(String birthday) {
        Calendar birth = parseDay(birthday);
        if (birth == null) {
            return "";
        }
        Calendar now = today();
        // Counts whole calendar months from the year and month fields; the day of month corrects
        // the count next.
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        // If this month's birthday day has not come yet, the last month is incomplete: one month
        // is taken off and the previous month's length is added to the days. For example, born on
        // the 20th and today the 5th after a 30-day month gives -15 + 30 = 15 days.
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) now.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A birthday after today gives a negative month count and shows as 0天.
        if (months < 0) {
            return "0天";
        }
        // From one year up, only years and leftover months show: 27 months gives 2岁3个月, and 24
        // months gives 2岁.
        if (months >= 12) {
            return months / 12 + "岁" + (months % 12 == 0 ? "" : months % 12 + "个月");
        }
        // Under a year, the months (if any) show before the days: 0 months and 15 days gives 15天,
        // 3 months and 4 days gives 3个月4天.
        return (months == 0 ? "" : months + "个月") + days + "天";
    }

    /**
     * Days until the next birthday; 0 on the birthday itself.
     */
    public static int getNextBirthday(String birthday) {
        Calendar birth = parseDay(birthday);
        if (birth == null) {
            return 0;
        }
        Calendar now = today();
        // Starts from today so the year is the current one; the lines below move the month and day
        // to the birthday's.
        Calendar next = today();
        next.set(Calendar.MONTH, birth.get(Calendar.MONTH));
        next.set(Calendar.DAY_OF_MONTH, Math.min(birth.get(Calendar.DAY_OF_MONTH), next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A birthday that has already passed this year moves to next year. On the birthday itself
        // next equals now and is not before it, so it stays and the result is 0.
        if (next.before(now)) {
            next.add(Calendar.YEAR, 1);
        }
        // Rounding instead of truncating absorbs the hour gained or lost at a daylight-saving
        // change between the two midnights.
        return (int) Math.round((next.getTimeInMillis() - now.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
    }
}
