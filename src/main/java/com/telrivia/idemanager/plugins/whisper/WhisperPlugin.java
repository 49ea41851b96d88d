/*
 * Sets up whispering: a per-player whisper repository, its config, the whisper and reply commands,
 * two socket listeners and a player listener. Disabling saves the config and all repository
 * entries; reload only reinitialises the config.
 */
package com.telrivia.idemanager.plugins.whisper;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.IDEPlugin;
import com.telrivia.idemanager.plugins.whisper.commands.ReplyCommand;
import com.telrivia.idemanager.plugins.whisper.commands.WhisperCommand;
import com.telrivia.idemanager.plugins.whisper.config.WhisperConfig;
import com.telrivia.idemanager.plugins.whisper.listeners.PlayerListener;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperOpVelocityListener;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperVelocityListener;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;

import java.util.HashMap;

import lombok.Getter;

@Getter
public class WhisperPlugin extends IDEPlugin {

    private PlayerWhisperRepository playerWhisperRepository;
    private WhisperConfig whisperConfig;

    @Override
    public void onEnable(IDEManagerPlugin plugin) {
        // The repository must be assigned before the commands below are created, because their
        // field initialisers read it from this plugin.
        playerWhisperRepository = new PlayerWhisperRepository(plugin, IDEManagerPlugin.DATABASE_NAME, "WhisperPlayer", new HashMap<>());
        // drop runs before any command or listener is registered, so it completes before any
        // whisper state is used.
        playerWhisperRepository.drop();
        whisperConfig = new WhisperConfig(IDEManagerPlugin.DATABASE_NAME, "WhisperConfig");
        whisperConfig.init();

        // Commands come after the repository and config are ready, since constructing them
        // resolves the repository immediately.
        plugin.executeCommand(new WhisperCommand());
        plugin.executeCommand(new ReplyCommand());
        socket().registerListener(WhisperVelocityListener.class);
        socket().registerListener(WhisperOpVelocityListener.class);
        pluginManager().registerEvents(new PlayerListener(), plugin);
    }

    @Override
    public void onDisable(IDEManagerPlugin plugin) {
        whisperConfig.save();
        playerWhisperRepository.saveAll();
    }

    @Override
    public void reload() {
        whisperConfig.init();
    }
}
