/*
 * Stand-in for the com.telrivia.velocitysocketclient library, whose proxy socket is relayed here
 * through Redis publish/subscribe: a Jedis pool for the settings redis.host and redis.port
 * (default localhost:6379), and the socket client, both made on first use.
 */
package com.telrivia.velocitysocketclient;

import com.telrivia.velocitysocketclient.socket.SocketClient;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public final class VelocityClient {

    private static VelocityClient instance;

    private final String host = System.getProperty("redis.host", "localhost");
    private final int port = Integer.getInteger("redis.port", 6379);
    private final JedisPool pool = new JedisPool(host, port);
    private SocketClient connectClient;

    private VelocityClient() {
    }

    public static synchronized VelocityClient getInstance() {
        if (instance == null) {
            instance = new VelocityClient();
        }
        return instance;
    }

    /**
     * A connection from the pool; closing it gives it back.
     */
    public Jedis getResource() {
        return pool.getResource();
    }

    public synchronized SocketClient getConnectClient() {
        if (connectClient == null) {
            connectClient = new SocketClient(this, new Jedis(host, port));
        }
        return connectClient;
    }
}
