/*
 * Handles /자랑: a player holding an item builds a chat component naming them and the item, and
 * hands it to their cooldown record. The record comes from the shared repository and is written
 * back after the call, so the cooldown object decides whether and how the boast is sent.
 */
package com.telrivia.idemanager.plugins.boast.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.boast.BoastPlugin;
import com.telrivia.idemanager.plugins.boast.config.BoastConfig;
import com.telrivia.idemanager.plugins.boast.objects.PlayerBoastCooldown;
import com.telrivia.idemanager.plugins.boast.repository.BoastCooldownRepository;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class BoastCommand extends BetterCommand {

    /**
     * Captured once at construction, so BoastPlugin.onEnable must create the repository before
     * constructing this command.
     */
    private BoastCooldownRepository repository = IDEManagerPlugin.getPlugin().getIDEPlugin(BoastPlugin.class).getCooldownRepository();

    @Override
    public String getCommand() {
        return "자랑";
    }

    @Override
    public boolean isSingleCommand() {
        return true;
    }

    @Override
    public List<CommandArgument> getArguments() {
        return List.of();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console and other non-player senders are turned away without a message.
        if (!(sender instanceof Player player)) {
            return false;
        }

        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if (itemStack.getType().isAir()) {
            player.sendMessage("§c아이템을 들어주세요.");
            return false;
        }

        // The config is read on every call, so values changed by reload apply at once.
        BoastConfig boastConfig = IDEManagerPlugin.getPlugin().getIDEPlugin(BoastPlugin.class).getBoastConfig();
        // With the default format "<§6%player%> : " and player Steve, this gives "<§6Steve> : ".
        String format = boastConfig.getFormat().replace("%player%", player.getName());
        // Layout is two blank lines, the formatted prefix, the item's display name, the count
        // (e.g. " x64" for a full stack), then two blank lines.
        Component component = Component.text("")
                .appendNewline()
                .appendNewline()
                .append(Component.text(format))
                .append(itemStack.displayName())
                .append(Component.text(" x" + itemStack.getAmount()))
                .appendNewline()
                .appendNewline();

        // The record is expected to have been cached by PlayerListener.onJoin; after boast()
        // changes it, putIn stores it back.
        PlayerBoastCooldown playerBoastCooldown = repository.get(player.getUniqueId());
        playerBoastCooldown.boast(component);
        repository.putIn(playerBoastCooldown);
        return true;
    }
}
