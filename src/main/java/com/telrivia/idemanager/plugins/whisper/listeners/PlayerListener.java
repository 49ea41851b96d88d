/*
 * Keeps the whisper cache in step with who is online: on join the player's record is loaded,
 * created and saved if absent, then cached; on quit it is taken out of the cache and written back.
 */
package com.telrivia.idemanager.plugins.whisper.listeners;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;
import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final PlayerWhisperRepository repository;

    public PlayerListener() {
        // The repository is fetched once here, so WhisperPlugin must already expose it when this
        // listener is constructed.
        this.repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getPlayerWhisperRepository();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerWhisper playerWhisper = repository.findById(player.getUniqueId());
        playerWhisper = repository.init(player, playerWhisper);
        repository.putIn(playerWhisper);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        PlayerWhisper playerWhisper = repository.remove(event.getPlayer().getUniqueId());
        // A null here means no record was cached for the player, and then nothing is saved.
        if (playerWhisper != null) {
            repository.save(playerWhisper);
        }
    }
}
