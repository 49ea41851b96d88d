/*
 * Clears chat on this server when a message arrives over the Velocity socket, reading the name of
 * whoever asked from the first element. Requests get an empty response and responses are ignored.
 */
package com.telrivia.idemanager.plugins.broadcast.listener;

import com.telrivia.idemanager.plugins.broadcast.commands.ClearChatCommand;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import org.jetbrains.annotations.NotNull;

public class MessageBroadcastVelocityListener extends VelocitySocketListener {
    @Override
    public void onReceive(String[] messages) {
        // The array needs at least one element, or this index throws
        // ArrayIndexOutOfBoundsException.
        String sender = messages[0];
        ClearChatCommand.clearChat(sender);
    }

    @Override
    public @NotNull SocketResponse onRequest(String... strings) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {

    }
}
