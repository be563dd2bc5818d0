/*
 * Checks DateUtils.formatElapsed, which prints the distance between a date and now as days, hours
 * and minutes. Past and future dates format alike, seconds are dropped, and null gives an empty
 * string.
 */
package com.zaltevan.kit;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatElapsedCountsDaysHoursMinutesEitherWay() {
        // (25 × 60 + 1) minutes = 1501 minutes, that is 1 day 1 hour 1 minute. The extra 30 s
        // keeps the future date above 1501 minutes while milliseconds pass between now and the
        // call, and seconds are not printed.
        long span = ((24 + 1) * 60 + 1) * 60_000L + 30_000L;  // 1 day 1 hour 1 minute 30 s
        long now = System.currentTimeMillis();
        assertEquals("1 天 1 时 1 分 ", DateUtils.formatElapsed(new Date(now - span)));
        assertEquals("1 天 1 时 1 分 ", DateUtils.formatElapsed(new Date(now + span)));
        // A zero distance still prints every unit, each with its trailing space.
        assertEquals("0 天 0 时 0 分 ", DateUtils.formatElapsed(new Date(now)));
        assertEquals("", DateUtils.formatElapsed(null));
    }
}
