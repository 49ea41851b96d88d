/*
 * Stand-in for the MMOPlayerData plug-in: the player data store, one document per player who
 * ever joined a server of the network.
 */
package com.telrivia.mmoplayerdata.repository;

import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.mmoplayerdata.objects.MMOPlayerData;
import com.telrivia.mongolibraryplugin.base.MongoRepository;

import java.util.UUID;

import org.bson.Document;
import org.bukkit.plugin.Plugin;

public class PlayerRepository extends MongoRepository<UUID, MMOPlayerData> {

    public PlayerRepository(Plugin plugin, String database, String collection) {
        super(plugin, database, collection);
    }

    @Override
    public Document toDocument(MMOPlayerData entity) {
        return Document.parse(FileManager.toJson(entity));
    }

    @Override
    public MMOPlayerData toEntity(Document document) {
        return FileManager.toObject(document.toJson(), MMOPlayerData.class);
    }

    /**
     * The UUID of the player with exactly that name, or null for a name never seen.
     */
    public UUID getUUID(String nickname) {
        MMOPlayerData playerData = findByFilter("nickname", nickname);
        return playerData == null ? null : playerData.getId();
    }
}
