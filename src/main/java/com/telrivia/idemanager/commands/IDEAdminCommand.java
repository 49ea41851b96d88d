/*
 * Declares the "idemanager" admin command as a multi-argument command whose only subcommand is
 * reload, built by ReloadArgument.
 */
package com.telrivia.idemanager.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.commands.arguments.ReloadArgument;

import java.util.List;

public class IDEAdminCommand extends BetterCommand {

    @Override
    public String getCommand() {
        return "idemanager";
    }

    @Override
    public boolean isSingleCommand() {
        return false;
    }

    @Override
    public List<CommandArgument> getArguments() {
        return List.of(
                new ReloadArgument()
        );
    }
}
