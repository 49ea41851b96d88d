/*
 * Stand-in for the com.telrivia.mongolibraryplugin library's connection: one client for the
 * setting mongo.uri (default mongodb://localhost:27017), made on first use.
 */
package com.telrivia.mongolibraryplugin.base;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;

import org.bson.Document;

final class Mongo {

    private static MongoClient client;

    private Mongo() {
    }

    static synchronized MongoCollection<Document> collection(String database, String collection) {
        if (client == null) {
            client = MongoClients.create(System.getProperty("mongo.uri", "mongodb://localhost:27017"));
        }
        return client.getDatabase(database).getCollection(collection);
    }
}
