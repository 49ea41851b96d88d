/*
 * Converts PlayerWarn entities to and from Mongo documents by way of JSON text produced and read
 * by FileManager, with the player's UUID as the key.
 */
package com.telrivia.idemanager.plugins.warn.repository;

import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.idemanager.plugins.warn.objects.PlayerWarn;
import com.telrivia.mongolibraryplugin.base.MongoRepository;

import java.util.UUID;

import org.bson.Document;
import org.bukkit.plugin.Plugin;

public class PlayerWarnRepository extends MongoRepository<UUID, PlayerWarn> {

    public PlayerWarnRepository(Plugin plugin, String database, String collection) {
        super(plugin, database, collection);
    }

    @Override
    public Document toDocument(PlayerWarn entity) {
        // The entity is serialised to JSON first, then parsed into a BSON Document.
        return Document.parse(FileManager.toJson(entity));
    }

    @Override
    public PlayerWarn toEntity(Document document) {
        // The entity is rebuilt from JSON rather than through the PlayerWarn constructor.
        return FileManager.toObject(document.toJson(), PlayerWarn.class);
    }
}
