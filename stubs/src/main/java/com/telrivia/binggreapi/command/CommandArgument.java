/*
 * Stand-in for the com.telrivia.binggreapi library: one sub-command of a BetterCommand.
 */
package com.telrivia.binggreapi.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public interface CommandArgument {

    /**
     * args still holds the sub-command itself at index 0.
     */
    boolean execute(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args);

    /**
     * The sub-command word, e.g. "reload".
     */
    String getArg();

    /**
     * The fewest arguments, the sub-command counted, that execute needs.
     */
    int length();

    String getDescription();

    String getPermission();

    String getPermissionMessage();

    boolean onlyPlayer();
}
