/*
 * Sets up the broadcast feature. On enable it registers the 공지 and 채팅청소 commands, plus the socket
 * listeners that let other servers trigger the same title announcement and chat clearing here.
 * Disabling and reloading do nothing, since the feature keeps no state of its own.
 */
package com.telrivia.idemanager.plugins.broadcast;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.IDEPlugin;
import com.telrivia.idemanager.plugins.broadcast.commands.BroadcastCommand;
import com.telrivia.idemanager.plugins.broadcast.commands.ClearChatCommand;
import com.telrivia.idemanager.plugins.broadcast.listener.MessageBroadcastVelocityListener;
import com.telrivia.idemanager.plugins.broadcast.listener.TitleBroadcastVelocityListener;

public class BroadcastPlugin extends IDEPlugin {

    @Override
    public void onEnable(IDEManagerPlugin ideManagerPlugin) {
        ideManagerPlugin.executeCommand(new BroadcastCommand());
        ideManagerPlugin.executeCommand(new ClearChatCommand());

        socket().registerListener(TitleBroadcastVelocityListener.class);
        socket().registerListener(MessageBroadcastVelocityListener.class);
    }

    @Override
    public void onDisable(IDEManagerPlugin ideManagerPlugin) {

    }

    @Override
    public void reload() {

    }
}
