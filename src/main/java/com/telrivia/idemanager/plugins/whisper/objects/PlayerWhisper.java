/*
 * Per-player whisper record, keyed by UUID and persisted through PlayerWhisperRepository, holding
 * the name of the last player who whispered to this one. send delivers a whisper either directly
 * to a receiver on this server or through the proxy to WhisperVelocityListener, and in both paths
 * the receiver's record gets the sender's name. opFormat renders a whisper line for operators.
 */
package com.telrivia.idemanager.plugins.whisper.objects;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;
import com.telrivia.idemanager.plugins.whisper.config.WhisperConfig;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperVelocityListener;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;
import com.telrivia.mmoplayerdata.MMOPlayerDataPlugin;
import com.telrivia.mongolibraryplugin.base.MongoData;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

@Getter
public class PlayerWhisper implements MongoData<UUID> {

    private static final PlayerWhisperRepository repository;

    static {
        // Resolved once when the class is first initialized, which includes the first time the
        // repository deserializes a record, so WhisperPlugin must already provide its repository
        // by then.
        repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getPlayerWhisperRepository();
    }

    public static void opFormat(String sender, String target, String message) {
        // Arguments go in through %s, so percent signs inside the message are printed as typed;
        // each online operator gets the line.
        String format = String.format("§6[귓] §b%s -> §a%s : §e%s", sender, target, message);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.isOp()) {
                player.sendMessage(format);
            }
        }
    }

    private final UUID id;

    @Setter
    private String targetName;

    public PlayerWhisper(UUID id) {
        this.id = id;
    }

    public PlayerWhisper(UUID id, String targetName) {
        this(id);
        this.targetName = targetName;
    }

    /**
     * Assumes this player is online; sending to your own name (any case) does nothing. Returns
     * false when nothing was sent: your own name, or a name never seen.
     */
    public boolean send(String targetNickname, String message) {
        Player player = Bukkit.getPlayer(id);
        assert player != null;

        if (targetNickname.equalsIgnoreCase(player.getName())) {
            return false;
        }
        Player receiver = Bukkit.getPlayerExact(targetNickname);
        WhisperConfig config = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getWhisperConfig();
        // Existence is decided by this name-to-UUID lookup, not by who is online: a known player
        // who is offline everywhere still gets the sender echo, is forwarded, and the method
        // returns true.
        UUID uuid = MMOPlayerDataPlugin.getInstance().getPlayerRepository().getUUID(targetNickname);

        if (uuid == null) {
            player.sendMessage(config.getOfflineMessage());
            return false;
        }
        // The echo to the sender uses the name as typed, not the receiver's stored name.
        player.sendMessage(config.getSenderFormat()
                .replace("%player%", targetNickname)
                .replace("%message%", message));
        if (receiver != null) {
            receiver.playSound(receiver, Sound.ENTITY_CHICKEN_EGG, 1.0f, 1.5f);
            receiver.sendMessage(config.getReceiverFormat()
                    .replace("%player%", player.getName())
                    .replace("%message%", message));
            PlayerWhisper receiverPlayerWhisper = repository.get(receiver.getUniqueId());
            receiverPlayerWhisper.setTargetName(player.getName());
        } else {
            // Receiver is not on this server; forward the whisper through the proxy
            // Order must match WhisperVelocityListener: sender, target, message.
            VelocityClient.getInstance()
                    .getConnectClient()
                    .send(WhisperVelocityListener.class, player.getName(), targetNickname, message);
        }
        return true;
    }
}
