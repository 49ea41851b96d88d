/*
 * Tracks one player's boast cooldown as their UUID plus the time their last counted boast started,
 * stored through MongoData keyed by that UUID. boast checks the 30-second window against that
 * stamp. If the window is still running it tells the player how long is left; otherwise it sends
 * the message to this server and over the Velocity socket, then restarts the window unless the
 * player is op. isCooldown reads the same stored stamp.
 */
package com.telrivia.idemanager.plugins.boast.objects;

import com.telrivia.binggreapi.utils.NumberUtil;
import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.boast.BoastPlugin;
import com.telrivia.idemanager.plugins.boast.config.BoastConfig;
import com.telrivia.idemanager.plugins.boast.listeners.BoastVelocityListener;
import com.telrivia.mongolibraryplugin.base.MongoData;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.json.JSONComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerBoastCooldown implements MongoData<UUID> {

    private final UUID id;
    /**
     * Start of the current 30-second window; a new boast is allowed only once now is at least 30
     * seconds past it.
     */
    private LocalDateTime cooldown;

    public PlayerBoastCooldown(Player player) {
        this.id = player.getUniqueId();
        // Backdating by 30 seconds means the window is already over, so a newly created record can
        // boast at once.
        this.cooldown = LocalDateTime.now().minusSeconds(30);
    }

    public boolean isCooldown() {
        // True once the 30-second window has passed; false while it is still running or when no
        // stamp is set.
        return cooldown != null && LocalDateTime.now().isAfter(cooldown.plusSeconds(30));
    }

    /**
     * 등록된 플레이어의 쿨타임 정보를 바탕으로 외치기를 실행함 (쿨타임 중이면 남은 시간을 알림)
     *
     * @param component 보낼 메시지
     */
    public void boast(Component component) {
        Player player = Bukkit.getPlayer(id);
        assert player != null;
        LocalDateTime cooldownEnd = cooldown.plusSeconds(30);
        if (LocalDateTime.now().isBefore(cooldownEnd)) {
            BoastConfig boastConfig = IDEManagerPlugin.getPlugin().getIDEPlugin(BoastPlugin.class).getBoastConfig();

            // Seconds left, truncated: with a stamp at t and a call at t+10.4s, the end is t+30s
            // and this gives 19.
            long seconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), cooldownEnd);
            String timeString = NumberUtil.toTimeString((int) seconds);
            String msg = boastConfig.getCooldownMessage().replace("%time%", timeString);
            player.sendMessage(msg);
            return;
        }

        broadcast(component);

        // op는 쿨타임 적용이 안됨.
        if (player.isOp()) {
            return;
        }

        // The stamp is taken only after broadcasting, so the window starts at the boast that was
        // actually sent.
        cooldown = LocalDateTime.now();
    }

    private void broadcast(Component component) {
        Bukkit.broadcast(component);
        // The component is serialized to JSON so it can travel as a plain string over the socket,
        // sent under BoastVelocityListener's class.
        String content = JSONComponentSerializer.json().serialize(component);
        VelocityClient.getInstance()
                .getConnectClient()
                .send(BoastVelocityListener.class, content);
    }

    @Override
    public UUID getId() {
        return id;
    }
}
