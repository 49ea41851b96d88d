/*
 * Holds one player's warnings as a Mongo entity keyed by UUID and applies their side effects.
 * addLog rejects duplicate tags, then sums all active amounts. At or above the ban amount, it
 * kicks the player locally and relays the kick through KickVelocityListener. It then broadcasts
 * the add message here and relays it through BroadcastVelocityListener. removeLog moves matching
 * logs into cancelLogs and broadcasts only on this server; config is fetched from the warn plugin
 * on every use.
 */
package com.telrivia.idemanager.plugins.warn.objects;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.warn.WarnPlugin;
import com.telrivia.idemanager.plugins.warn.config.WarnConfig;
import com.telrivia.idemanager.plugins.warn.listener.BroadcastVelocityListener;
import com.telrivia.idemanager.plugins.warn.listener.KickVelocityListener;
import com.telrivia.mongolibraryplugin.base.MongoData;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@Getter
public class PlayerWarn implements MongoData<UUID> {

    private final UUID id;
    private String nickname;
    private final List<WarnLog> warnLogs;
    private final List<WarnLog> cancelLogs;

    public PlayerWarn(UUID id, String nickname) {
        this.id = id;
        this.nickname = nickname;
        this.warnLogs = new ArrayList<>();
        this.cancelLogs = new ArrayList<>();
    }

    /**
     * Returns a copy, so callers cannot alter the stored list; changes go only through addLog and
     * removeLog.
     */
    public List<WarnLog> getWarnLogs() {
        return new ArrayList<>(warnLogs);
    }

    public List<WarnLog> getCancelLogs() {
        return new ArrayList<>(cancelLogs);
    }

    /**
     * Returns true only when the stored nickname was replaced; a null argument throws.
     */
    public boolean updateNickname(String nickname) {
        if (nickname.equals(this.nickname)) {
            return false;
        }
        this.nickname = nickname;
        return true;
    }

    @Override
    public UUID getId() {
        return id;
    }

    public boolean addLog(WarnLog log) {
        // A tag acts as a unique key: a duplicate is rejected before any state change, kick or
        // broadcast.
        if (warnLogs.stream().anyMatch(warnLog -> warnLog.tag().equals(log.tag()))) {
            return false;
        }
        warnLogs.add(log);

        // The threshold check sees the new log. For example, existing 3 plus new 2 against a ban
        // amount of 5 gives 5, so the player is kicked.
        int sumAmount = getSumAmount();
        if (sumAmount >= config().getBanAmount()) {
            kick(id);
            VelocityClient.getInstance().getConnectClient().send(KickVelocityListener.class, id.toString());
        }

        String message = config().getAddFormat(log.manager(), nickname, log.amount(), log.reason());
        broadcast(message);
        VelocityClient.getInstance().getConnectClient().send(BroadcastVelocityListener.class, message);
        return true;
    }

    public boolean removeLog(String manager, String tag, String nickname, String reason) {
        // Every log with this tag is removed and recorded as a cancel entry with its original
        // amount and the new manager and reason; returns true if any matched.
        return warnLogs.removeIf(log -> {
            if (log.tag().equals(tag)) {
                cancelLogs.add(new WarnLog(manager, tag, log.amount(), reason));
                String removeFormat = config().getRemoveFormat(manager, nickname, log.amount(), reason);
                broadcast(removeFormat);
                return true;
            }
            return false;
        });
    }

    public static void kick(UUID uuid) {
        Player player = Bukkit.getPlayer(uuid);
        if (player != null) {
            player.kick(Component.text(config().getBanFormat()));
        }
    }

    public static void broadcast(String message) {
        Bukkit.broadcast(Component.text(message));
    }

    private static WarnConfig config() {
        return IDEManagerPlugin.getPlugin().getIDEPlugin(WarnPlugin.class).getWarnConfig();
    }

    public int getSumAmount() {
        return warnLogs.stream()
                .mapToInt(WarnLog::amount)
                .sum();
    }
}
