/*
 * Receives boast messages over the Velocity socket and broadcasts them to everyone on this server;
 * it answers requests with an empty response.
 */
package com.telrivia.idemanager.plugins.boast.listeners;

import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.json.JSONComponentSerializer;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class BoastVelocityListener extends VelocitySocketListener {

    @Override
    public void onReceive(String[] messages) {
        // Only the first message is used, and it is read as a JSON-serialised component; an empty
        // array throws here.
        String json = messages[0];
        Component component = JSONComponentSerializer.json().deserialize(json);
        Bukkit.broadcast(component);
    }

    @NotNull
    @Override
    public SocketResponse onRequest(String... messages) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {

    }
}
