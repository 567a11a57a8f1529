/*
 * Checks TimeUtil's relative-time wording at the edge of each unit, and that a timestamp written
 * with TimeUtil.FORMAT one day back measures as about one day.
 */
package com.tallafen.groupfinder.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;

public class TimeUtilTest {

    /**
     * Durations are in milliseconds, so MINUTE is 60000 and DAY is 86400000.
     */
    private static final long MINUTE = 60000, DAY = 24 * 60 * MINUTE;

    @Test
    public void namesTheLargestWholeUnitUnderThirtyDaysAndElseKeepsTheText() {
        assertEquals("just now", TimeUtil.getTimeAgo(MINUTE - 1, "x"));
        assertEquals("1 minute ago", TimeUtil.getTimeAgo(MINUTE, "x"));
        assertEquals("2 hours ago", TimeUtil.getTimeAgo(120 * MINUTE, "x"));
        assertEquals("29 days ago", TimeUtil.getTimeAgo(30 * DAY - 1, "x"));
        assertEquals("2026-01-01 10:00:00", TimeUtil.getTimeAgo(30 * DAY, "2026-01-01 10:00:00"));
        assertEquals("soon", TimeUtil.getTimeAgo(TimeUtil.findDifference("soon"), "soon"));
    }

    @Test
    public void measuresFromNow() {
        String dayAgo = new SimpleDateFormat(TimeUtil.FORMAT).format(System.currentTimeMillis() - DAY);
        // Comparing whole seconds with a tolerance of one absorbs the time that passes between
        // formatting and measuring.
        assertEquals(DAY / 1000, TimeUtil.findDifference(dayAgo) / 1000, 1);
    }
}
