/*
 * Bukkit entry point that stores itself in a static field and registers the admin command. It then
 * builds the feature modules, keeping each in a map keyed by its concrete class, and enables them
 * in turn. The modules and their commands find each other through getPlugin() and getIDEPlugin().
 * onDisable passes shutdown to every module. The class also handles the "stopi" command, which
 * kicks all players and then stops the server.
 */
package com.telrivia.idemanager;

import com.telrivia.binggreapi.TelriviaPlugin;
import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.idemanager.commands.IDEAdminCommand;
import com.telrivia.idemanager.plugins.IDEPlugin;
import com.telrivia.idemanager.plugins.boast.BoastPlugin;
import com.telrivia.idemanager.plugins.broadcast.BroadcastPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class IDEManagerPlugin extends TelriviaPlugin implements CommandExecutor {

    public static final String DATABASE_NAME = "IDEManager";
    @Getter
    public static IDEManagerPlugin plugin;
    @Getter
    private final Map<Class<? extends IDEPlugin>, IDEPlugin> idePlugins = new HashMap<>();

    @Override
    public void onEnable() {
        // This is set first because every later step, including module constructors' field
        // initialisers, reaches the plugin through getPlugin().
        plugin = this;
        executeCommand(new IDEAdminCommand());

        //Plugins
        enableIDEPlugins(
                new BoastPlugin(),
                new WhisperPlugin(),
                new BroadcastPlugin(),
                new WarnPlugin()
        );

        getCommand("stopi").setExecutor(this);
    }

    @Override
    public void onDisable() {
        // HashMap iteration order applies here, so modules are disabled in no fixed order, not in
        // reverse of enabling.
        idePlugins.values().forEach(idePlugin -> idePlugin.onDisable(this));
    }

    @Override
    public void executeCommand(BetterCommand betterCommand) {
        super.executeCommand(this, betterCommand);
    }

    public <T> T getIDEPlugin(Class<T> idePluginClass) {
        // Keys are getClass() values, so only the exact concrete class matches; a superclass gets
        // null, and cast(null) returns null.
        return idePluginClass.cast(idePlugins.get(idePluginClass));
    }

    private void enableIDEPlugins(IDEPlugin... idePlugins) {
        for (IDEPlugin idePlugin : idePlugins) {
            // The module goes into the map before onEnable because BoastPlugin.onEnable builds a
            // command and listener that look up BoastPlugin here; swapping these lines would make
            // that lookup return null.
            this.idePlugins.put(idePlugin.getClass(), idePlugin);
            idePlugin.onEnable(this);
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.isOp()) {
            return false;
        }

        Bukkit.getOnlinePlayers().forEach(player -> player.kick(Component.text("리붓이 진행됩니다.")));
        // Players are kicked at once; the shutdown runs 10 ticks later, after the kicks have gone
        // out.
        Bukkit.getScheduler().runTaskLater(this, Bukkit::shutdown, 10L);
        return true;
    }
}
