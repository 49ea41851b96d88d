/*
 * Subcommand "reload" of the admin command, limited to the idemanager.admin.reload permission, and
 * usable from the console as well as by players.
 */
package com.telrivia.idemanager.commands.arguments;

import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.IDEPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class ReloadArgument implements CommandArgument {

    @Override
    public boolean execute(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Every registered module's reload() runs, in map order; for BoastPlugin this only
        // re-reads BoastConfig, and cooldown data is not touched.
        IDEManagerPlugin.getPlugin().getIdePlugins().values().forEach(IDEPlugin::reload);
        // The confirmation is sent after all modules have reloaded, so an exception in one module
        // stops the loop and no message is sent.
        commandSender.sendMessage("리로드 완료");
        return false;
    }

    @Override
    public String getArg() {
        return "reload";
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public String getDescription() {
        return "- config들을 리로드합니다.";
    }

    @Override
    public String getPermission() {
        return "idemanager.admin.reload";
    }

    @Override
    public String getPermissionMessage() {
        return "§c권한이 없습니다.";
    }

    @Override
    public boolean onlyPlayer() {
        return false;
    }
}
