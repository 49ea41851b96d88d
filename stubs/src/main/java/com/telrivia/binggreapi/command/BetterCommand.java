/*
 * Stand-in for the com.telrivia.binggreapi library: a command whose default onCommand hands
 * args[0] to the matching CommandArgument, after its player, permission and length checks.
 */
package com.telrivia.binggreapi.command;

import com.telrivia.binggreapi.utils.command.CommandManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public abstract class BetterCommand implements CommandExecutor {

    /**
     * The arguments of getArguments, keyed by getArg, in their order.
     */
    protected Map<String, CommandArgument> argsMap = new LinkedHashMap<>();

    protected BetterCommand() {
        getArguments().forEach(argument -> argsMap.put(argument.getArg(), argument));
    }

    public abstract String getCommand();

    public abstract boolean isSingleCommand();

    public abstract List<CommandArgument> getArguments();

    /**
     * No or an unknown sub-command lists every sub-command with its description.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        CommandArgument argument = args.length == 0 ? null : argsMap.get(args[0]);
        if (argument == null) {
            argsMap.values().forEach(each -> sender.sendMessage(usage(each)));
            return false;
        }
        if (argument.onlyPlayer() && !(sender instanceof Player)) {
            sender.sendMessage("§c플레이어만 사용할 수 있습니다.");
            return false;
        }
        if (!sender.hasPermission(argument.getPermission())) {
            sender.sendMessage(argument.getPermissionMessage());
            return false;
        }
        if (args.length < argument.length()) {
            sender.sendMessage(usage(argument));
            return false;
        }
        return argument.execute(sender, command, label, args);
    }

    private String usage(CommandArgument argument) {
        return "/" + getCommand() + " " + argument.getArg() + " " + argument.getDescription();
    }

    public String space(String[] args, int from) {
        return CommandManager.space(args, from);
    }

    public List<String> getOnlinePlayerNames() {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
    }
}
