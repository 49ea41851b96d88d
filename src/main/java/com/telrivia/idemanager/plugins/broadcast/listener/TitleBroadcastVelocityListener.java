/*
 * Shows an announcement received over the Velocity socket, using the first element as the title
 * and the second as the message. Both are formatted with ColorManager, as 공지 does, before reaching
 * the shared broadcast.
 */
package com.telrivia.idemanager.plugins.broadcast.listener;

import com.telrivia.binggreapi.utils.ColorManager;
import com.telrivia.idemanager.plugins.broadcast.commands.BroadcastCommand;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import org.jetbrains.annotations.NotNull;

public class TitleBroadcastVelocityListener extends VelocitySocketListener {
    @Override
    public void onReceive(String[] messages) {
        String title = messages[0];
        // At least two elements are needed; any beyond the second are ignored.
        String message = messages[1];
        BroadcastCommand.broadcast(ColorManager.format(title), ColorManager.format(message));
    }

    @Override
    public @NotNull SocketResponse onRequest(String... strings) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {

    }
}
