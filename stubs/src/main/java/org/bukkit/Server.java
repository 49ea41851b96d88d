/*
 * Stand-in for Paper's org.bukkit.Server, with only the members this project and Bukkit call.
 */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(UUID id);

    /**
     * The online player whose name matches this one closest: the exact name, ignoring case, else
     * the shortest name that starts with it; null if none does.
     */
    Player getPlayer(String name);

    /**
     * The online player with exactly this name, ignoring case, or null.
     */
    Player getPlayerExact(String name);

    PluginCommand getPluginCommand(String name);

    /**
     * Sends the message to every online player and returns how many got it.
     */
    int broadcast(Component message);

    BukkitScheduler getScheduler();

    void shutdown();
}
