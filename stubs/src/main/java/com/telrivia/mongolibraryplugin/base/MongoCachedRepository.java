/*
 * Stand-in for the com.telrivia.mongolibraryplugin library: a repository with an in-memory cache
 * of the entities in use, beside the collection.
 */
package com.telrivia.mongolibraryplugin.base;

import java.util.Collection;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public abstract class MongoCachedRepository<ID, T extends MongoData<ID>> extends MongoRepository<ID, T> {

    private final Map<ID, T> cache;

    public MongoCachedRepository(Plugin plugin, String database, String collection, Map<ID, T> cache) {
        super(plugin, database, collection);
        this.cache = cache;
    }

    public T get(ID id) {
        return cache.get(id);
    }

    public T remove(ID id) {
        return cache.remove(id);
    }

    public void putIn(T entity) {
        cache.put(entity.getId(), entity);
    }

    public Collection<T> values() {
        return cache.values();
    }

    /**
     * Empties both the collection and the cache.
     */
    @Override
    public void drop() {
        super.drop();
        cache.clear();
    }
}
