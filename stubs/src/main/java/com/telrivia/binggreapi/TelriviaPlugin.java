/*
 * Stand-in for the com.telrivia.binggreapi library's plug-in base: registers a BetterCommand on the
 * plugin.yml command of its name, as executor and, when it is one, as tab completer.
 */
package com.telrivia.binggreapi;

import com.telrivia.binggreapi.command.BetterCommand;

import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class TelriviaPlugin extends JavaPlugin {

    public void executeCommand(BetterCommand betterCommand) {
        executeCommand(this, betterCommand);
    }

    public void executeCommand(JavaPlugin plugin, BetterCommand betterCommand) {
        PluginCommand command = plugin.getCommand(betterCommand.getCommand());
        command.setExecutor(betterCommand);
        if (betterCommand instanceof TabCompleter tabCompleter) {
            command.setTabCompleter(tabCompleter);
        }
    }
}
