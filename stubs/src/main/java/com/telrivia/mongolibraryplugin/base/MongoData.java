/*
 * Stand-in for the com.telrivia.mongolibraryplugin library: an entity stored under its id.
 */
package com.telrivia.mongolibraryplugin.base;

public interface MongoData<ID> {

    ID getId();
}
