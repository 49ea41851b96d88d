/*
 * Stand-in for Paper's org.bukkit.command.CommandSender: a player or the console.
 */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean isOp();

    /**
     * No permission plug-in runs here, so ops and the console hold every permission and others none.
     */
    default boolean hasPermission(String permission) {
        return isOp();
    }
}
