/*
 * Stand-in for Paper's org.bukkit.entity.Player: an online player of the console server, which
 * prints everything the player is sent, shown or played under the player's name.
 */
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

import standin.ConsoleServer;

public class Player implements CommandSender {

    private final UUID id;
    private final String name;
    private final ConsoleServer server;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(UUID id, String name, ConsoleServer server) {
        this.id = id;
        this.name = name;
        this.server = server;
    }

    public UUID getUniqueId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /**
     * Prints the reason, then the player leaves the server as on a quit.
     */
    public void kick(Component reason) {
        server.print(name, "kicked: " + ConsoleServer.plain(reason));
        server.quit(this);
    }

    public void showTitle(Title title) {
        Title.Times times = title.times();
        String timing = times == null ? "" : String.format(" (%ds, %ds, %ds)", times.fadeIn().toSeconds(), times.stay().toSeconds(), times.fadeOut().toSeconds());
        server.print(name, "title: " + ConsoleServer.plain(title.title()) + " / " + ConsoleServer.plain(title.subtitle()) + timing);
    }

    public void playSound(Player at, Sound sound, float volume, float pitch) {
        server.print(name, "sound: " + sound + " " + volume + " " + pitch);
    }
}
