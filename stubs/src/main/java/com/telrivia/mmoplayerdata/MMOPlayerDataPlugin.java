/*
 * Stand-in for the MMOPlayerData plug-in: saves each joining player's UUID and name to the player
 * data store (Mongo database MMOPlayerData, collection Player).
 */
package com.telrivia.mmoplayerdata;

import com.telrivia.mmoplayerdata.objects.MMOPlayerData;
import com.telrivia.mmoplayerdata.repository.PlayerRepository;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MMOPlayerDataPlugin extends JavaPlugin implements Listener {

    private static MMOPlayerDataPlugin instance;
    private PlayerRepository playerRepository;

    public static MMOPlayerDataPlugin getInstance() {
        return instance;
    }

    public PlayerRepository getPlayerRepository() {
        return playerRepository;
    }

    @Override
    public void onEnable() {
        instance = this;
        playerRepository = new PlayerRepository(this, "MMOPlayerData", "Player");
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        playerRepository.save(new MMOPlayerData(player.getUniqueId(), player.getName()));
    }
}
