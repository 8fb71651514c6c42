/*
 * Checks the date, BMI, JSON and mobile-number helpers of Utils and TimeUtils directly under
 * Robolectric. Every date is built relative to today by day(), so the expected values hold on any
 * day the tests run.
 */
package com.belranix.child;

import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that a child's age, birthday, records and the checks of the forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Adds years, then months, then days to today. The order matters at month ends: from 31 March,
     * going one month back lands on the last day of February. The yyyy-M-d pattern has no zero
     * padding, giving for example 2015-3-7.
     */
    private static String day(int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void ageAndNextBirthdayCountFromToday() {
        assertEquals("2岁3个月", Utils.getNeturalAge(day(-2, -3, 0)));
        assertEquals("3岁", Utils.getNeturalAge(day(-3, 0, 0)));
        assertTrue(Utils.getNeturalAge(day(0, -1, -5)).startsWith("1个月"));
        assertEquals("", Utils.getNeturalAge("not a date"));
        assertEquals(0, Utils.getNextBirthday(day(-4, 0, 0)));
        assertEquals(1, Utils.getNextBirthday(day(-4, 0, 1)));
        int yesterday = Utils.getNextBirthday(day(-4, 0, -1));
        // A birthday that was yesterday is 364 or 365 days away, depending on whether a 29
        // February falls in the year ahead.
        assertTrue(yesterday == 364 || yesterday == 365);
    }

    @Test
    public void aBirthdayMayNotLieAhead() {
        assertTrue(Utils.getCountDays(day(0, 0, 0)));
        assertTrue(Utils.getCountDays(day(-1, 0, 0)));
        assertFalse(Utils.getCountDays(day(0, 0, 1)));
    }

    @Test
    public void bmiIsKilogramsOverSquareMetres() {
        assertEquals(20.0, Utils.GetHealthPoint(100, 20), 0.001);
        // 70 / 1.75² is 22.857..., so the 0.001 tolerance expects the result rounded to two
        // places, 22.86. A height of 0 gives 0 rather than a division by zero.
        assertEquals(22.86, Utils.GetHealthPoint(175, 70), 0.001);
        assertEquals(0.0, Utils.GetHealthPoint(0, 20), 0.001);
    }

    @Test
    public void onlyAJsonObjectIsAReply() {
        assertTrue(Utils.isJson("{\"err_code\":0}"));
        assertFalse(Utils.isJson(null));
        assertFalse(Utils.isJson(""));
        assertFalse(Utils.isJson("[1]"));
        assertFalse(Utils.isJson("<html>error</html>"));
    }

    @Test
    public void mobileNumbersAndDateLabels() {
        assertTrue(TimeUtils.isMobile("13800000000"));
        assertFalse(TimeUtils.isMobile("12800000000"));
        assertFalse(TimeUtils.isMobile("1380000000"));
        assertFalse(TimeUtils.isMobile(null));
        assertEquals("2017年06月01日", TimeUtils.getBirthTime("2017-06-01 09:00:00"));
        assertEquals("06月01日", TimeUtils.getMD("2017-6-1"));
        assertEquals("今天", TimeUtils.getTimeAgo(day(0, 0, 0)));
        assertEquals("昨天", TimeUtils.getTimeAgo(day(0, 0, -1)));
        assertEquals("", TimeUtils.getEndMD(null));
    }
}
