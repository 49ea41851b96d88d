/*
 * Stand-in for the com.telrivia.mongolibraryplugin library: entities of one collection, each
 * stored under "_id" = its id as text.
 */
package com.telrivia.mongolibraryplugin.base;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.ReplaceOptions;

import org.bson.Document;
import org.bukkit.plugin.Plugin;

public abstract class MongoRepository<ID, T extends MongoData<ID>> {

    protected final Plugin plugin;
    protected final MongoCollection<Document> collection;

    public MongoRepository(Plugin plugin, String database, String collection) {
        this.plugin = plugin;
        this.collection = Mongo.collection(database, collection);
    }

    public abstract Document toDocument(T entity);

    public abstract T toEntity(Document document);

    /**
     * Inserts the entity, or replaces the one stored under its id.
     */
    public void save(T entity) {
        String id = entity.getId().toString();
        collection.replaceOne(Filters.eq("_id", id), toDocument(entity).append("_id", id), new ReplaceOptions().upsert(true));
    }

    public T findById(ID id) {
        return findByFilter("_id", id.toString());
    }

    /**
     * The first entity whose field has that value, or null.
     */
    public T findByFilter(String field, Object value) {
        Document document = collection.find(Filters.eq(field, value)).first();
        return document == null ? null : toEntity(document);
    }

    public void drop() {
        collection.drop();
    }
}
