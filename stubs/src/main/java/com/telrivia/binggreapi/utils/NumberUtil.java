/*
 * Stand-in for the com.telrivia.binggreapi library's number helpers.
 */
package com.telrivia.binggreapi.utils;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The number, or -1592021 when the text is not one.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1592021;
        }
    }

    /**
     * Seconds in Korean units, leaving out the zero ones: 29 gives "29초", 65 gives "1분 5초".
     */
    public static String toTimeString(int seconds) {
        StringBuilder time = new StringBuilder();
        if (seconds >= 3600) {
            time.append(seconds / 3600).append("시간 ");
        }
        if (seconds % 3600 >= 60) {
            time.append(seconds % 3600 / 60).append("분 ");
        }
        if (seconds % 60 > 0 || time.isEmpty()) {
            time.append(seconds % 60).append("초");
        }
        return time.toString().trim();
    }
}
