/*
 * Base type for feature modules, driven by IDEManagerPlugin: onEnable at startup, reload from the
 * admin command, onDisable at shutdown. The helpers reach the Bukkit plugin manager and the
 * Velocity socket client through their static instances.
 */
package com.telrivia.idemanager.plugins;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.velocitysocketclient.VelocityClient;
import com.telrivia.velocitysocketclient.socket.SocketClient;

import org.bukkit.plugin.PluginManager;

public abstract class IDEPlugin {

    public abstract void onEnable(IDEManagerPlugin ideManagerPlugin);
    public abstract void onDisable(IDEManagerPlugin ideManagerPlugin);
    public abstract void reload();

    protected PluginManager pluginManager() {
        return IDEManagerPlugin.getPlugin().getServer().getPluginManager();
    }

    protected SocketClient socket() {
        return VelocityClient.getInstance().getConnectClient();
    }
}
