/*
 * Receives a whisper relayed through the proxy socket and shows it to operators on this server via
 * PlayerWhisper.opFormat; requests get an empty response and responses are ignored.
 */
package com.telrivia.idemanager.plugins.whisper.listeners;

import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import org.jetbrains.annotations.NotNull;

public class WhisperOpVelocityListener extends VelocitySocketListener {

    @Override
    public void onReceive(String[] strings) {
        // Expects at least three strings in the order sender, target, message; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        String senderName = strings[0];
        String playerName = strings[1];
        String message = strings[2];
        PlayerWhisper.opFormat(senderName, playerName, message);
    }

    @NotNull
    @Override
    public SocketResponse onRequest(String... strings) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {

    }
}
