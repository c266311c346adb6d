/*
 * Tracks how far the server clock is from the device clock and formats times as a date number.
 */
package com.zeus.core.utils;

import java.util.Calendar;

public final class DateUtils {
    // Server clock minus device clock, null until a server Date was seen.
    private static volatile Long serverOffset;

    private DateUtils() {
    }

    /** The server's time now, 0 when no server time is known yet. */
    public static long getStandardTime() {
        Long offset = serverOffset;
        return offset == null ? 0 : System.currentTimeMillis() + offset;
    }

    public static void setServerTime(long serverMillis) {
        // For example, a server time of 1500 seen at device time 1000 stores 500, and at device
        // time 2000 getStandardTime returns 2500.
        serverOffset = serverMillis - System.currentTimeMillis();
    }

    /** yyyyMMdd in the device's time zone. */
    public static int getDateOfYearMonthDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // MONTH is zero-based, hence the +1; month index 2 and day 7 add 307 to the year times
        // 10000.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
