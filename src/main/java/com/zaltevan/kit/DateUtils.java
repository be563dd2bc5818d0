/*
 * Converts between Date values and text using fixed or caller-given SimpleDateFormat patterns, and
 * builds two readable forms: a label relative to today and an elapsed day, hour and minute count.
 * Parsing gives null on failure, and formatting gives an empty string for a null date.
 */
package com.zaltevan.kit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static Date parseDateTime(String text) {
        // A new formatter on each call means no formatter instance is shared between threads; text
        // that does not match the pattern leaves date null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date date = null;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException e) {
        }
        return date;
    }

    public static Date parseWithPattern(String text, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException e) {
        }
        return date;
    }

    public static String formatDateTime(Date date) {
        return formatWithPattern(date, DATE_TIME_PATTERN);
    }

    public static String formatDate(Date date) {
        return formatWithPattern(date, DATE_PATTERN);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Compares year and day of year in the default time zone. The same day gives a 12-hour time
     * with its am/pm marker, one day earlier gives the fixed yesterday label, and a smaller
     * difference gives the weekday name, so day 100 against day 97 gives a weekday. Any other case
     * gives the full date, including adjacent days in different years.
     */
    public static String formatRelative(Date date) {
        Calendar current = Calendar.getInstance();
        int currentYear = current.get(Calendar.YEAR);
        int currentDayOfYear = current.get(Calendar.DAY_OF_YEAR);

        Calendar target = Calendar.getInstance();
        target.setTime(date);
        int targetYear = target.get(Calendar.YEAR);
        int targetDayOfYear = target.get(Calendar.DAY_OF_YEAR);

        if (currentYear == targetYear && currentDayOfYear == targetDayOfYear) {
            return formatWithPattern(date, "ahh:mm");
        } else if (currentYear == targetYear && currentDayOfYear - targetDayOfYear == 1) {
            return "昨天";
        } else if (currentYear == targetYear && currentDayOfYear - targetDayOfYear < 7) {
            return formatWithPattern(date, "EEEE");
        } else {
            return formatWithPattern(date, "yyyy-MM-dd");
        }
    }

    public static String formatElapsed(Date date) {
        if (date == null) {
            return "";
        }

        // The absolute difference treats past and future dates alike, and seconds are dropped.
        // Example: 90061000 ms is 1501 minutes or 25 hours, which gives 1 day, 1 hour and 1
        // minute.
        long timeDelta = Math.abs(System.currentTimeMillis() - date.getTime());
        int days = (int) (timeDelta / 1000 / 60 / 60 / 24);
        int hours = (int) (timeDelta / 1000 / 60 / 60 % 24);
        int minutes = (int) (timeDelta / 1000 / 60 % 60);
        return days + " 天 " + hours + " 时 " + minutes + " 分 ";
    }
}
