/*
 * Sends an announcement to everyone on this server, both as a chat line and as an on-screen title.
 * onCommand formats the sender's arguments and calls the static broadcast.
 * TitleBroadcastVelocityListener calls the same method for announcements that arrive over the
 * socket.
 */
package com.telrivia.idemanager.plugins.broadcast.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.binggreapi.utils.ColorManager;

import java.time.Duration;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class BroadcastCommand extends BetterCommand {

    @Override
    public String getCommand() {
        return "공지";
    }

    @Override
    public boolean isSingleCommand() {
        return true;
    }

    @Override
    public List<CommandArgument> getArguments() {
        return List.of();
    }

    public static void broadcast(String title, String message) {
        // Empty lines before and after set the announcement apart from surrounding chat, and §f
        // makes the text after the title white.
        TextComponent chatSplit = Component.text("");
        TextComponent chatComponent = Component.text(title + " §f: " + message);

        Bukkit.broadcast(chatSplit);
        Bukkit.broadcast(chatComponent);
        Bukkit.broadcast(chatSplit);

        // Fade in 1 second, stay 2 seconds, fade out 1 second, so each title is on screen for
        // about 4 seconds.
        Title titleComponent = Title.title(
                Component.text(title),
                Component.text(message),
                Title.Times.times(
                        Duration.ofSeconds(1),
                        Duration.ofSeconds(2),
                        Duration.ofSeconds(1)
                )
        );
        Bukkit.getOnlinePlayers().forEach(player -> player.showTitle(titleComponent));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A title and at least one word of message are required; with zero or one argument only
        // the usage line is sent.
        if (args.length < 2) {
            sender.sendMessage("/공지 [title] [message]");
            return false;
        }

        String title = ColorManager.format(args[0]);
        // space(args, 1) builds the message from the arguments at index 1 onward, so for A B C the
        // title comes from A alone and the message from B and C.
        String message = ColorManager.format(space(args, 1));
        broadcast(title, message);
        return true;
    }

}
