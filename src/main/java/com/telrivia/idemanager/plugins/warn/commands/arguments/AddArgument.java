/*
 * Gives a player warnings under a tag. execute resolves the nickname to a UUID through
 * MMOPlayerData, loads or creates that player's PlayerWarn record, appends a WarnLog holding the
 * sender's name, tag, amount and reason, and saves the record. It messages the sender and returns
 * false when the amount is not a number, the nickname is unknown, or addLog rejects the tag.
 */
package com.telrivia.idemanager.plugins.warn.commands.arguments;

import com.telrivia.binggreapi.command.CommandArgument;
import com.telrivia.binggreapi.utils.NumberUtil;
import com.telrivia.binggreapi.utils.command.CommandManager;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.idemanager.plugins.warn.objects.WarnLog;
import com.telrivia.idemanager.plugins.warn.repository.PlayerWarnRepository;
import com.telrivia.mmoplayerdata.MMOPlayerDataPlugin;
import com.telrivia.mmoplayerdata.objects.MMOPlayerData;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class AddArgument implements CommandArgument {

    private final PlayerWarnRepository repository;

    public AddArgument() {
        this.repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WarnPlugin.class).getRepository();
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // args[0] is the sub-command word, so the nickname, tag and count sit at indexes 1, 2 and
        // 3, and the reason is taken from index 4 on.
        String nickname = args[1];
        String tag = args[2];
        int amount = NumberUtil.parseInt(args[3]);
        // value returned by parseInt when the input is not a number
        if (amount == -1592021) {
            sender.sendMessage("숫자를 입력해 주세요.");
            return false;
        }
        String reason = CommandManager.space(args, 4);

        // The nickname is looked up in MMOPlayerData, not in the warn repository, so a player with
        // no warnings yet can still be warned; the record is then keyed by UUID.
        MMOPlayerData mmoPlayerData = MMOPlayerDataPlugin.getInstance().getPlayerRepository().findByFilter("nickname", nickname);
        if (mmoPlayerData == null) {
            sender.sendMessage("존재하지 않는 플레이어입니다.");
            return false;
        }
        UUID id = mmoPlayerData.getId();
        PlayerWarn playerWarn = repository.findById(id);
        if (playerWarn == null) {
            // The new record takes its nickname from the MMOPlayerData entry, not from the typed
            // text, and Check and Remove later search by that stored name. It is saved here, so it
            // remains stored even when addLog below rejects the log.
            playerWarn = new PlayerWarn(id, mmoPlayerData.getNickname());
            repository.save(playerWarn);
        }
        WarnLog warnLog = new WarnLog(sender.getName(), tag, amount, reason);
        if (!playerWarn.addLog(warnLog)) {
            sender.sendMessage("이미 해당 태그를 사용했습니다.");
            return false;
        }
        // Saved a second time because addLog changed the record after the first save.
        repository.save(playerWarn);
        return true;
    }

    @Override
    public String getArg() {
        return "지급";
    }

    @Override
    public int length() {
        return 5;
    }

    @Override
    public String getDescription() {
        return "[닉네임] [태그] [경고 수] [사유] - 경고를 지급합니다.";
    }

    @Override
    public String getPermission() {
        return "idemanager.warn.add";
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
