/*
 * Routes the warning root command to three sub-command objects and suggests completions for them.
 * getArguments supplies AddArgument ("지급"), RemoveArgument ("차감") and CheckArgument ("조회").
 * onTabComplete switches on those same words in args[0] to offer a hint for each argument
 * position.
 */
package com.telrivia.idemanager.plugins.warn.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.plugins.warn.commands.arguments.AddArgument;
import com.telrivia.idemanager.plugins.warn.commands.arguments.CheckArgument;
import com.telrivia.idemanager.plugins.warn.commands.arguments.RemoveArgument;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Root command for warnings; the sub-commands come from getArguments, and argsMap holds them under
 * their getArg keys.
 */
public class WarnCommand extends BetterCommand implements TabCompleter {

    @Override
    public String getCommand() {
        return "경고";
    }

    @Override
    public boolean isSingleCommand() {
        return false;
    }

    @Override
    public List<CommandArgument> getArguments() {
        // Each call builds new argument instances, and each constructor fetches the WarnPlugin
        // repository through IDEManagerPlugin, so that plugin must already be available when this
        // runs.
        return List.of(
                new AddArgument(),
                new RemoveArgument(),
                new CheckArgument()
        );
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // With only the first word typed, every sub-command key is offered; this method does not
        // narrow the list by the partial input.
        if (args.length == 1) {
            return argsMap.keySet().stream().toList();
        }
        // Arrow cases do not fall through, so an unknown first word or a position past the last
        // listed one leaves the switch and gets the empty list. For example, "지급 Steve tag 3 spam
        // more" has six args and gets no suggestions.
        switch (args[0]) {
            case "지급" -> {
                if (args.length == 2) {
                    return super.getOnlinePlayerNames();
                }
                if (args.length == 3) {
                    return List.of("<태그>");
                }
                // This slot is the count that AddArgument parses with NumberUtil.parseInt; only 1
                // to 10 are suggested, but execute accepts any int that parses.
                if (args.length == 4) {
                    return List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
                }
                if (args.length == 5) {
                    return List.of("<사유>");
                }
            }
            case "차감" -> {
                if (args.length == 2) {
                    return super.getOnlinePlayerNames();
                }
                if (args.length == 3) {
                    return List.of("<태그>");
                }
                if (args.length == 4) {
                    return List.of("<사유>");
                }
            }
            case "조회" -> {
                if (args.length == 2) {
                    return super.getOnlinePlayerNames();
                }
            }
        }
        // An empty list rather than null, which Bukkit would treat as a request for its default
        // player-name completion.
        return List.of();
    }
}
