/*
 * Keeps the boast cooldown cache in step with who is online: on join the stored record is loaded,
 * prepared and cached, and on quit it is taken out of the cache and saved.
 */
package com.telrivia.idemanager.plugins.boast.listeners;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.boast.BoastPlugin;
import com.telrivia.idemanager.plugins.boast.objects.PlayerBoastCooldown;
import com.telrivia.idemanager.plugins.boast.repository.BoastCooldownRepository;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    /**
     * Read once at construction, so BoastPlugin must have created the repository before
     * registering this listener.
     */
    private final BoastCooldownRepository repository = IDEManagerPlugin.getPlugin().getIDEPlugin(BoastPlugin.class).getCooldownRepository();

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerBoastCooldown playerBoastCooldown = repository.findById(player.getUniqueId());
        // init receives the player and whatever findById returned, and its result is what gets
        // cached.
        playerBoastCooldown = repository.init(player, playerBoastCooldown);
        repository.putIn(playerBoastCooldown);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Removing before saving means a second quit event for the same player finds nothing and
        // writes nothing.
        PlayerBoastCooldown playerBoastCooldown = repository.remove(player.getUniqueId());
        if (playerBoastCooldown != null) {
            repository.save(playerBoastCooldown);
        }
    }
}
