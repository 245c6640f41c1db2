// Stand-in for RxTool/RxKit (com.github.vondear.RxTool:RxKit v2.6.x): RxTimeTool converts between
// milliseconds and date strings; the default pattern is "yyyy-MM-dd HH:mm:ss".
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RxTimeTool {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private RxTimeTool() {
    }

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, defaultFormat());
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /** Parses a "yyyy-MM-dd HH:mm:ss" string; -1 when it cannot be parsed. */
    public static long string2Milliseconds(String time) {
        if (time == null) {
            return -1;
        }
        try {
            return defaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Distance between two "yyyy-MM-dd HH:mm:ss" strings in the given unit (whole units, always
     * positive); -1 when either string cannot be parsed.
     */
    public static long getIntervalTime(String time1, String time2, RxConstTool.TimeUnit unit) {
        long ms1 = string2Milliseconds(time1);
        long ms2 = string2Milliseconds(time2);
        if (ms1 == -1 || ms2 == -1) {
            return -1;
        }
        return Math.abs(ms1 - ms2) / unit.getMillis();
    }

    private static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }
}
