/*
 * Prints one player's warning state to the sender. The record is found by the nickname stored on
 * PlayerWarn, not through MMOPlayerData as AddArgument does, so the typed name must match the one
 * saved when the record was created. Output is the total from getSumAmount, each warn log after a
 * blank line, then the cancel logs one per line, framed by separator lines.
 */
package com.telrivia.idemanager.plugins.warn.commands.arguments;

import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.idemanager.plugins.warn.objects.WarnLog;
import com.telrivia.idemanager.plugins.warn.repository.PlayerWarnRepository;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class CheckArgument implements CommandArgument {

    private final PlayerWarnRepository repository;

    public CheckArgument() {
        this.repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WarnPlugin.class).getRepository();
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        String nickname = args[1];
        PlayerWarn playerWarn = repository.findByFilter("nickname", nickname);
        // A player never warned has no record, so this returns false with a message instead of
        // printing a zero total.
        if (playerWarn == null) {
            sender.sendMessage("해당 플레이어의 경고 기록이 없습니다.");
            return false;
        }
        sender.sendMessage("===========================");
        sender.sendMessage("현재 경고 수 : " + playerWarn.getSumAmount());
        sender.sendMessage("========= 지급 기록 =========");
        for (WarnLog warnLog : playerWarn.getWarnLogs()) {
            sender.sendMessage("");
            sender.sendMessage(warnLog.toString());
        }
        sender.sendMessage("");
        sender.sendMessage("========= 차감 기록 =========");
        // Cancel logs have no blank line between entries, unlike the warn logs above.
        for (WarnLog cancelLog : playerWarn.getCancelLogs()) {
            sender.sendMessage(cancelLog.toString());
        }
        sender.sendMessage("===========================");
        return true;
    }

    @Override
    public String getArg() {
        return "조회";
    }

    @Override
    public int length() {
        return 2;
    }

    @Override
    public String getDescription() {
        return "[닉네임] - 경고를 조회합니다.";
    }

    @Override
    public String getPermission() {
        return "idemanager.warn.check";
    }

    @Override
    public String getPermissionMessage() {
        return "§c권한이 없습니다.";
    }

    /**
     * Unlike AddArgument and RemoveArgument, this returns false; execute only sends messages and
     * never reads the sender's name.
     */
    @Override
    public boolean onlyPlayer() {
        return false;
    }
}
