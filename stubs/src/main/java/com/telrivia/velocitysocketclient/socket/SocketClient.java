/*
 * Stand-in for the com.telrivia.velocitysocketclient library's socket, relayed through Redis
 * publish/subscribe: each message goes out on one channel as the JSON array [server name
 * (setting server.name, default "server"), listener class name, messages...], and every other
 * server hands it to its listener of that class. A server never gets its own messages back.
 */
package com.telrivia.velocitysocketclient.socket;

import com.google.gson.Gson;
import com.telrivia.velocitysocketclient.VelocityClient;
import com.telrivia.velocitysocketclient.listener.VelocitySocketListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

public class SocketClient {

    public static final String CHANNEL = "velocity-socket";
    private static final Gson GSON = new Gson();

    private final VelocityClient velocityClient;
    private final String serverName = System.getProperty("server.name", "server");
    private final Map<String, VelocitySocketListener> listeners = new ConcurrentHashMap<>();

    /**
     * Returns once the subscription on the given connection stands.
     */
    public SocketClient(VelocityClient velocityClient, Jedis subscription) {
        this.velocityClient = velocityClient;
        CountDownLatch subscribed = new CountDownLatch(1);
        JedisPubSub subscriber = new JedisPubSub() {
            @Override
            public void onSubscribe(String channel, int subscribedChannels) {
                subscribed.countDown();
            }

            @Override
            public void onMessage(String channel, String message) {
                receive(message);
            }
        };
        Thread thread = new Thread(() -> subscription.subscribe(subscriber, CHANNEL), "Velocity socket");
        thread.setDaemon(true);
        thread.start();
        try {
            if (!subscribed.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("No subscription to Redis");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One instance per listener class; registering a class again replaces it.
     */
    public void registerListener(Class<? extends VelocitySocketListener> listenerClass) {
        try {
            listeners.put(listenerClass.getName(), listenerClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + listenerClass.getName(), e);
        }
    }

    public void send(Class<? extends VelocitySocketListener> listenerClass, String... messages) {
        List<String> packet = new ArrayList<>(List.of(serverName, listenerClass.getName()));
        packet.addAll(Arrays.asList(messages));
        try (Jedis jedis = velocityClient.getResource()) {
            jedis.publish(CHANNEL, GSON.toJson(packet));
        }
    }

    /**
     * A listener that throws is reported and the subscription goes on.
     */
    private void receive(String message) {
        String[] packet = GSON.fromJson(message, String[].class);
        VelocitySocketListener listener = listeners.get(packet[1]);
        if (packet[0].equals(serverName) || listener == null) {
            return;
        }
        try {
            listener.onReceive(Arrays.copyOfRange(packet, 2, packet.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
