/*
 * Handles /답장, which sends a message to whoever the player last whispered with /귓. The target
 * comes from the player's PlayerWhisper entry in the repository. For non-operators, the exchange
 * is also passed to PlayerWhisper.opFormat locally and relayed to other servers through
 * WhisperOpVelocityListener.
 */
package com.telrivia.idemanager.plugins.whisper.commands;

import com.telrivia.binggreapi.command.BetterCommand;
import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.binggreapi.utils.command.CommandManager;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperOpVelocityListener;
import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ReplyCommand extends BetterCommand {

    /**
     * Fetched when the command object is built, so WhisperPlugin must already have created its
     * repository.
     */
    private final PlayerWhisperRepository repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getPlayerWhisperRepository();

    @Override
    public String getCommand() {
        return "답장";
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
        // Only players can reply; console senders get false with no message.
        if (!(sender instanceof Player player)) {
            return false;
        }
        // With no words after the command, only the usage line is shown.
        if (args.length == 0) {
            sender.sendMessage("/답장 [할 말]");
            return false;
        }

        PlayerWhisper playerWhisper = repository.get(player.getUniqueId());
        String targetName = playerWhisper.getTargetName();
        // The target name is set only by WhisperCommand; until then it is null and the reply is
        // dropped without feedback.
        if (targetName == null) {
            return false;
        }
        String message = CommandManager.space(args, 0);
        // Replies that were not sent and operators' replies are not echoed to the operator channel,
        // and the command then returns false even when the message was sent.
        if (!playerWhisper.send(targetName, message) || sender.isOp()) {
            return false;
        }
        PlayerWhisper.opFormat(player.getName(), targetName, message);
        VelocityClient.getInstance()
                .getConnectClient()
                .send(WhisperOpVelocityListener.class, sender.getName(), targetName, message);
        return true;
    }
}
