/*
 * Stand-in for the com.telrivia.binggreapi library's colour helper.
 */
package com.telrivia.binggreapi.utils;

import java.util.regex.Pattern;

public final class ColorManager {

    private static final Pattern CODE = Pattern.compile("&([0-9a-fk-orA-FK-OR])");

    private ColorManager() {
    }

    /**
     * Turns each & colour or format code into the § form, e.g. "&6gold" into "§6gold".
     */
    public static String format(String text) {
        return CODE.matcher(text).replaceAll("§$1");
    }
}
