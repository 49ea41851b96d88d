/*
 * Delivers a whisper forwarded from another server by PlayerWhisper.send: if the named target is
 * online here, it records the sender as the target's whisper partner, plays a sound and shows the
 * receiver template. A target not on this server is dropped silently, and requests get an empty
 * response.
 */
package com.telrivia.idemanager.plugins.whisper.listeners;

import com.telrivia.idemanager.IDEManagerPlugin;
import com.telrivia.idemanager.plugins.whisper.WhisperPlugin;
import com.telrivia.idemanager.plugins.whisper.config.WhisperConfig;
import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.idemanager.plugins.whisper.repository.PlayerWhisperRepository;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;
import com.telrivia.velocitysocketclient.socket.SocketResponse;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class WhisperVelocityListener extends VelocitySocketListener {

    private final PlayerWhisperRepository repository;

    public WhisperVelocityListener() {
        this.repository = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getPlayerWhisperRepository();
    }

    @Override
    public void onReceive(String[] messages) {
        String senderName = messages[0];
        String targetName = messages[1];
        String message = messages[2];
        Player receiver = Bukkit.getPlayerExact(targetName);

        if (receiver == null) {
            return;
        }
        WhisperConfig config = IDEManagerPlugin.getPlugin().getIDEPlugin(WhisperPlugin.class).getWhisperConfig();
        PlayerWhisper receiverPlayerWhisper = repository.get(receiver.getUniqueId());
        // Sets the receiver's targetName to the sender, the same step send performs for a receiver
        // on the same server.
        receiverPlayerWhisper.setTargetName(senderName);
        receiver.playSound(receiver, Sound.ENTITY_CHICKEN_EGG, 1.0f, 1.5f);
        // %player% is replaced before %message%, so a message containing the text %player% is
        // shown literally; for example "say %player%" arrives exactly as typed.
        receiver.sendMessage(config.getReceiverFormat()
                .replace("%player%", senderName)
                .replace("%message%", message));
    }

    @NotNull
    @Override
    public SocketResponse onRequest(String... strings) {
        return SocketResponse.empty();
    }

    @Override
    public void onResponse(SocketResponse socketResponse) {

    }
}
