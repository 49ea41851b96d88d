package com.telrivia.idemanager.plugins.boast.repository;

import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.idemanager.plugins.boast.objects.PlayerBoastCooldown;
import com.telrivia.mongolibraryplugin.base.MongoCachedRepository;
import com.telrivia.velocitysocketclient.VelocityClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bson.Document;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import redis.clients.jedis.Jedis;

public class BoastCooldownRepository extends MongoCachedRepository<UUID, PlayerBoastCooldown> {

    private static final String PREFIX = "boast:";

    public BoastCooldownRepository(Plugin plugin, String database, String collection, Map<UUID, PlayerBoastCooldown> cache) {
        super(plugin, database, collection, cache);
    }

    @Override
    public Document toDocument(PlayerBoastCooldown playerBoastCooldown) {
        // Both the Mongo document and the Redis value come from FileManager.toJson, so they share
        // one JSON form.
        return Document.parse(FileManager.toJson(playerBoastCooldown));
    }

    @Override
    public PlayerBoastCooldown toEntity(Document document) {
        return FileManager.toObject(document.toJson(), PlayerBoastCooldown.class);
    }

    private Jedis resource() {
        return VelocityClient.getInstance().getResource();
    }

    @Override
    public PlayerBoastCooldown get(UUID uuid) {
        // try-with-resources closes the borrowed Jedis connection on every return path, including
        // exceptions.
        try (Jedis jedis = resource()) {
            String json = jedis.get(PREFIX + uuid.toString());
            // Returns null when the key is absent, such as for a player with no stored record yet.
            return json == null ? null : FileManager.toObject(json, PlayerBoastCooldown.class);
        }
    }

    @Override
    public PlayerBoastCooldown remove(UUID uuid) {
        try (Jedis jedis = resource()) {
            // Reads before deleting so the caller gets the removed record, or null if none
            // existed.
            String json = jedis.get(PREFIX + uuid.toString());
            jedis.del(PREFIX + uuid);
            return json == null ? null : FileManager.toObject(json, PlayerBoastCooldown.class);
        }
    }

    @Override
    public void putIn(PlayerBoastCooldown entity) {
        try (Jedis jedis = resource()) {
            String json = FileManager.toJson(entity);
            jedis.set(PREFIX + entity.getId(), json);
        }
    }

    /**
     * Builds a fresh map from what Redis holds now, keyed by each record's UUID; changes made to
     * this map do not reach Redis.
     */
    public Map<UUID, PlayerBoastCooldown> getCache() {
        Map<UUID, PlayerBoastCooldown> cache = new HashMap<>();
        for (PlayerBoastCooldown value : values()) {
            cache.put(value.getId(), value);
        }
        return cache;
    }

    @Override
    public Collection<PlayerBoastCooldown> values() {
        try (Jedis jedis = resource()) {
            // The list is collected inside the try block because the map step still needs the open
            // connection for one get per matching key.
            return jedis.keys(PREFIX + "*")
                    .stream()
                    .map(key -> FileManager.toObject(jedis.get(key), PlayerBoastCooldown.class))
                    .collect(Collectors.toList());
        }
    }

    @Override
    public void drop() {
        super.collection.drop();
    }

    public void saveAll() {
        // Passes every record found in Redis to the parent's save, one call per key returned by
        // values.
        for (PlayerBoastCooldown cooldown : values()) {
            save(cooldown);
        }
    }

    public PlayerBoastCooldown init(Player player, PlayerBoastCooldown playerBoastCooldown) {
        // Returns the given record unchanged; when null is passed, it creates one whose window is
        // already over and saves it first.
        if (playerBoastCooldown == null) {
            playerBoastCooldown = new PlayerBoastCooldown(player);
            save(playerBoastCooldown);
        }
        return playerBoastCooldown;
    }
}
