/*
 * Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin: the main class a plugin.yml names.
 */
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * The command of that name from a plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }
}
