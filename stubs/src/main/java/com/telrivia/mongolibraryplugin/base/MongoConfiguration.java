/*
 * Stand-in for the com.telrivia.mongolibraryplugin library: settings kept as the one document of a
 * collection, in the FileManager JSON form of the subclass's fields.
 */
package com.telrivia.mongolibraryplugin.base;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.ReplaceOptions;
import com.telrivia.binggreapi.utils.file.FileManager;

import org.bson.Document;

public abstract class MongoConfiguration {

    private final transient MongoCollection<Document> collection;

    public MongoConfiguration(String database, String collection) {
        this.collection = Mongo.collection(database, collection);
    }

    /**
     * The stored document, or null when there is none.
     */
    public Document getConfigDocument() {
        return collection.find().first();
    }

    /**
     * Replaces the stored document with this object's fields, or stores them when there is none.
     */
    public void save() {
        collection.replaceOne(new Document(), Document.parse(FileManager.toJson(this)), new ReplaceOptions().upsert(true));
    }

    public abstract void init();
}
