/*
 * Clears chat for everyone on this server by broadcasting 100 empty lines, then names who did it.
 * clearChat is static so MessageBroadcastVelocityListener can run the same clearing when a request
 * comes over the socket.
 */
package com.telrivia.idemanager.plugins.broadcast.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class ClearChatCommand extends BetterCommand {

    @Override
    public String getCommand() {
        return "채팅청소";
    }

    @Override
    public boolean isSingleCommand() {
        return true;
    }

    @Override
    public List<CommandArgument> getArguments() {
        return List.of();
    }

    public static void clearChat(String sender) {
        TextComponent chatSplit = Component.text("");
        // The 100 blank lines push earlier messages out of the visible chat area; lowering the
        // count leaves more old chat on screen.
        for (int i = 0; i < 100; i++) {
            Bukkit.broadcast(chatSplit);
        }

        TextComponent chatComponent = Component.text("§6채팅 청소 진행자 §b: " + sender);
        Bukkit.broadcast(chatComponent);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // No arguments are read; the name shown is whatever getName returns for the sender.
        clearChat(sender.getName());
        return true;
    }
}
