/*
 * Handles /귓 with a target name and message. It stores the name as the player's reply target and
 * sends the message through PlayerWhisper. For non-operators, it also passes the exchange to the
 * operator view locally and to other servers through WhisperOpVelocityListener. Tab completion
 * offers online player names for the first argument only.
 */
package com.telrivia.idemanager.plugins.whisper.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperOpVelocityListener;
import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WhisperCommand extends BetterCommand implements TabCompleter {

    /**
     * Resolved when the command is constructed, so WhisperPlugin must have built its repository
     * first.
     */
    private final PlayerWhisperRepository repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getPlayerWhisperRepository();

    @Override
    public String getCommand() {
        return "귓";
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
        if (!(sender instanceof Player player)) {
            return false;
        }
        // Both a target and at least one word of message are required; for example, "/귓 Steve"
        // alone only prints the usage line.
        if (args.length < 2) {
            sender.sendMessage("/귓 [닉네임] [할 말]");
            return false;
        }

        String target = args[0];
        // Everything from the second argument onward forms the message text.
        String message = space(args, 1);
        PlayerWhisper playerWhisper = repository.get(player.getUniqueId());
        // The target is stored before sending; ReplyCommand later reads this value to address its
        // reply.
        playerWhisper.setTargetName(target);
        // As in ReplyCommand, a whisper that was not sent and one from an operator skip the relay,
        // and the method returns false even when the message was sent.
        if (!playerWhisper.send(target, message) || player.isOp()) {
            return false;
        }
        PlayerWhisper.opFormat(player.getName(), target, message);
        VelocityClient.getInstance()
                .getConnectClient()
                .send(WhisperOpVelocityListener.class, sender.getName(), target, message);
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Only the first argument, the target name, gets suggestions; later arguments get an empty
        // list.
        if (args.length == 1) {
            return super.getOnlinePlayerNames();
        }
        return List.of();
    }
}
