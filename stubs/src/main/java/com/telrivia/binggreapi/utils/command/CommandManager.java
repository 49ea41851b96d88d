/*
 * Stand-in for the com.telrivia.binggreapi library's command helpers.
 */
package com.telrivia.binggreapi.utils.command;

import java.util.Arrays;

public final class CommandManager {

    private CommandManager() {
    }

    /**
     * The arguments from index from on, joined by single spaces.
     */
    public static String space(String[] args, int from) {
        return String.join(" ", Arrays.copyOfRange(args, from, args.length));
    }
}
