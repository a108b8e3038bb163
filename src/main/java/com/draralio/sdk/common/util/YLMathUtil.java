package com.draralio.sdk.common.util;

import java.util.Locale;

public class YLMathUtil {

    /** Counts from 10000 on as "1.2万". */
    public static String toRoundString(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Example: 12345 gives 1.2万; rounding to one decimal makes 99999 give 10.0万.
        return String.format(Locale.US, "%.1f万", num / 10000f);
    }

    /** Seconds as mm:ss (h:mm:ss from an hour on). */
    public static String secondTimeToString(int seconds) {
        return FSString.formatDuration(seconds);
    }

    public static boolean isNumeric(String s) {
        // Optional minus, digits, and an optional fraction with at least one digit; "1." and "+1"
        // fail.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }
}
