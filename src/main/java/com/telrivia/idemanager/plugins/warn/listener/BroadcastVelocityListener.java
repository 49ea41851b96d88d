/*
 * Receives a chat line relayed over the Velocity socket and broadcasts it to every player on this
 * server; requests get an empty response and responses are ignored.
 */
package com.telrivia.idemanager.plugins.warn.listener;

import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import org.jetbrains.annotations.NotNull;

public class BroadcastVelocityListener extends VelocitySocketListener {

    @Override
    public void onReceive(String[] messages) {
        // Only the first element is used, so an empty array throws here.
        String message = messages[0];
        PlayerWarn.broadcast(message);
    }

    @Override
    public @NotNull SocketResponse onRequest(String... s) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {
    }
}
