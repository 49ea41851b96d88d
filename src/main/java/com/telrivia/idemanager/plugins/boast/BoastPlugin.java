/*
 * Boast feature module that owns the cooldown repository and config, registers the /자랑 command,
 * the socket listener and the join/quit listener. It also saves or discards state at shutdown.
 */
package com.telrivia.idemanager.plugins.boast;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.IDEPlugin;
import com.telrivia.idemanager.plugins.boast.commands.BoastCommand;
import com.telrivia.idemanager.plugins.boast.config.BoastConfig;
import com.telrivia.idemanager.plugins.boast.listeners.BoastVelocityListener;
import com.telrivia.idemanager.plugins.boast.listeners.PlayerListener;
import com.telrivia.idemanager.plugins.boast.repository.BoastCooldownRepository;

import lombok.Getter;

@Getter
public class BoastPlugin extends IDEPlugin {

    private BoastCooldownRepository cooldownRepository;
    private BoastConfig boastConfig;

    @Override
    public void onEnable(IDEManagerPlugin ideManagerPlugin) {
        // The repository must exist before BoastCommand and PlayerListener are built, because both
        // copy getCooldownRepository() into a field when constructed; building them first would
        // leave them holding null.
        cooldownRepository = new BoastCooldownRepository(ideManagerPlugin, IDEManagerPlugin.DATABASE_NAME, "BoastPlayer", null);
        // drop() runs both here and in onDisable, around a single server run.
        cooldownRepository.drop();

        boastConfig = new BoastConfig(IDEManagerPlugin.DATABASE_NAME, "BoastConfig");
        // If no config document is stored, init keeps the built-in defaults.
        boastConfig.init();

        ideManagerPlugin.executeCommand(new BoastCommand());
        socket().registerListener(BoastVelocityListener.class);

        pluginManager().registerEvents(new PlayerListener(), ideManagerPlugin);
    }

    @Override
    public void onDisable(IDEManagerPlugin ideManagerPlugin) {
        cooldownRepository.drop();
        boastConfig.save();
    }

    @Override
    public void reload() {
        // Only the config is re-read; the repository and registered listeners stay as they are.
        boastConfig.init();
    }
}
