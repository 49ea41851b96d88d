/*
 * Reverses warnings under a tag for a player who already has a record. The record is found by its
 * stored nickname, then removeLog receives the sender's name, the tag, the stored nickname and the
 * reason. The record is saved only when removeLog returns true; a missing record or a false result
 * sends a message and returns false without saving.
 */
package com.telrivia.idemanager.plugins.warn.commands.arguments;

import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.binggreapi.utils.command.CommandManager;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.idemanager.plugins.warn.repository.PlayerWarnRepository;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class RemoveArgument implements CommandArgument {

    private final PlayerWarnRepository repository;

    public RemoveArgument() {
        this.repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WarnPlugin.class).getRepository();
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        String nickname = args[1];
        String tag = args[2];
        // No count is typed for this sub-command, so the reason starts at index 3, one slot
        // earlier than in AddArgument.
        String reason = CommandManager.space(args, 3);

        PlayerWarn playerWarn = repository.findByFilter("nickname", nickname);
        if (playerWarn == null) {
            sender.sendMessage("해당 플레이어의 경고 기록이 없습니다.");
            return false;
        }
        if (!playerWarn.removeLog(sender.getName(), tag, playerWarn.getNickname(), reason)) {
            sender.sendMessage("존재하지 않는 태그입니다.");
            return false;
        }
        repository.save(playerWarn);
        return true;
    }

    @Override
    public String getArg() {
        return "차감";
    }

    @Override
    public int length() {
        return 4;
    }

    @Override
    public String getDescription() {
        return "[닉네임] [태그] [사유] - 경고를 차감합니다.";
    }

    @Override
    public String getPermission() {
        return "idemanager.warn.remove";
    }

    @Override
    public String getPermissionMessage() {
        return "§c권한이 없습니다.";
    }

    @Override
    public boolean onlyPlayer() {
        return true;
    }
}
