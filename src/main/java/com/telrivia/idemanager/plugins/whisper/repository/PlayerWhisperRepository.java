/*
 * Cached Mongo repository of PlayerWhisper records that converts each record to and from a BSON
 * Document through its JSON form. init supplies a fresh, immediately saved record when none
 * exists; drop rebuilds the cache entries for everyone online using the same find, init, putIn
 * steps as a join.
 */
package com.telrivia.idemanager.plugins.whisper.repository;

import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.idemanager.plugins.whisper.objects.PlayerWhisper;
import com.telrivia.mongolibraryplugin.base.MongoCachedRepository;

import java.util.Map;
import java.util.UUID;

import org.bson.Document;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerWhisperRepository extends MongoCachedRepository<UUID, PlayerWhisper> {

    public PlayerWhisperRepository(Plugin plugin, String databaseName, String collectionName, Map<UUID, PlayerWhisper> cache) {
        super(plugin, databaseName, collectionName, cache);
    }

    @Override
    public Document toDocument(PlayerWhisper playerWhisper) {
        return Document.parse(FileManager.toJson(playerWhisper));
    }

    @Override
    public PlayerWhisper toEntity(Document document) {
        return FileManager.toObject(document.toJson(), PlayerWhisper.class);
    }

    public void saveAll() {
        // Writes every record currently returned by values() back to the database, one save call
        // each.
        for (PlayerWhisper whisper : values()) {
            save(whisper);
        }
    }

    public PlayerWhisper init(Player player, PlayerWhisper playerWhisper) {
        if (playerWhisper == null) {
            playerWhisper = new PlayerWhisper(player.getUniqueId());
            // Saved at once so the database holds a record even before the player quits.
            save(playerWhisper);
        }
        return playerWhisper;
    }

    @Override
    public void drop() {
        super.drop();
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            PlayerWhisper playerWhisper = findById(uuid);
            playerWhisper = init(player, playerWhisper);
            putIn(playerWhisper);
        }
    }
}
