/*
 * Sets up the warning feature. onEnable loads WarnConfig from the shared database and creates the
 * player warn repository. It then registers two socket listeners, the warn command and a Bukkit
 * event listener. The config is saved on disable and re-read on reload. onEnable must run first,
 * since it is what assigns the fields those two methods use.
 */
package com.telrivia.idemanager.plugins.warn;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.IDEPlugin;
import com.telrivia.idemanager.plugins.warn.commands.WarnCommand;
import com.telrivia.idemanager.plugins.warn.config.WarnConfig;
import com.telrivia.idemanager.plugins.warn.listener.BroadcastVelocityListener;
import com.telrivia.idemanager.plugins.warn.listener.KickVelocityListener;
import com.telrivia.idemanager.plugins.warn.listener.PlayerListener;
import com.telrivia.idemanager.plugins.warn.repository.PlayerWarnRepository;

import lombok.Getter;

/**
 * Lombok generates getRepository and getWarnConfig; both return null until onEnable has run.
 */
@Getter
public class WarnPlugin extends IDEPlugin {

    private PlayerWarnRepository repository;
    private WarnConfig warnConfig;

    @Override
    public void onEnable(IDEManagerPlugin ideManagerPlugin) {
        this.warnConfig = new WarnConfig(IDEManagerPlugin.DATABASE_NAME, "WarnConfig");
        // The config is initialised before the repository, listeners and command are set up, so
        // anything they read from it is already loaded.
        this.warnConfig.init();
        this.repository = new PlayerWarnRepository(ideManagerPlugin, IDEManagerPlugin.DATABASE_NAME, "WarnPlayer");

        socket().registerListener(BroadcastVelocityListener.class);
        socket().registerListener(KickVelocityListener.class);

        ideManagerPlugin.executeCommand(
                new WarnCommand()
        );

        pluginManager().registerEvents(new PlayerListener(), ideManagerPlugin);
    }

    @Override
    public void onDisable(IDEManagerPlugin ideManagerPlugin) {
        warnConfig.save();
    }

    @Override
    public void reload() {
        warnConfig.init();
    }

}
