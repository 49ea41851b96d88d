/*
 * Refuses login at the asynchronous pre-login stage to any player whose active warning amounts add
 * up to the configured ban amount or more, using the warn plugin's repository and config.
 */
package com.telrivia.idemanager.plugins.warn.listener;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.warn.config.WarnConfig;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class PlayerListener implements Listener {

    /**
     * This is resolved once, when the listener is constructed, so the warn plugin must already be
     * registered by then.
     */
    private final WarnPlugin plugin = IDEManagerPlugin.getPlugin().getIDEPlugin(WarnPlugin.class);

    @EventHandler
    public void onJoin(AsyncPlayerPreLoginEvent event) {
        UUID id = event.getPlayerProfile().getId();
        PlayerWarn playerWarn = plugin.getRepository().findById(id);
        // A player with no stored record has no warnings and is let through.
        if (playerWarn == null) {
            return;
        }
        WarnConfig config = plugin.getWarnConfig();
        int sumAmount = playerWarn.getSumAmount();
        // Example: with a ban amount of 5, logs of 2 and 3 sum to 5 and the login is refused.
        if (sumAmount >= config.getBanAmount()) {
            event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_BANNED);
            event.kickMessage(Component.text(config.getBanFormat()));
        }
    }
}
