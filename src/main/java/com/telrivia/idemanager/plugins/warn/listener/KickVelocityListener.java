/*
 * Handles a kick relayed over the Velocity socket. The first message is parsed as a player UUID,
 * and that player, if online on this server, is kicked with the configured ban text. Requests get
 * an empty response.
 */
package com.telrivia.idemanager.plugins.warn.listener;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class KickVelocityListener extends VelocitySocketListener {

    @Override
    public void onReceive(String[] messages) {
        UUID playerId = UUID.fromString(messages[0]);
        // The kick runs as a scheduled main-thread task rather than inside the socket callback.
        Bukkit.getScheduler().runTask(IDEManagerPlugin.getPlugin(), () -> PlayerWarn.kick(playerId));
    }

    @Override
    public @NotNull SocketResponse onRequest(String... s) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {
    }
}
