package com.telrivia.idemanager;

import com.github.fppt.jedismock.RedisServer;
import com.google.gson.Gson;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.telrivia.velocitysocketclient.socket.SocketClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

import standin.ConsoleServer;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts, once per test JVM, an in-memory MongoDB, a Redis mock, a listener on the relay channel
 * and the stand-in console server with IDEManager enabled; tests type console lines at it.
 */
public final class TestServer {

    private static final ConsoleServer SERVER;
    public static final MongoDatabase MONGO;
    /**
     * Every packet this server sent over the relay, as its JSON text.
     */
    public static final List<String> RELAYED = new CopyOnWriteArrayList<>();
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final int REDIS_PORT;

    static {
        try {
            MongoServer mongo = new MongoServer(new MemoryBackend());
            String mongoUri = "mongodb://localhost:" + mongo.bind().getPort();
            int redisPort = RedisServer.newRedisServer().start().getBindPort();
            REDIS_PORT = redisPort;
            System.setProperty("mongo.uri", mongoUri);
            System.setProperty("redis.port", String.valueOf(redisPort));
            System.setProperty("server.name", "test");
            MONGO = MongoClients.create(mongoUri).getDatabase(IDEManagerPlugin.DATABASE_NAME);

            CountDownLatch subscribed = new CountDownLatch(1);
            // An anonymous class, not a lambda: a lambda's body would wait for this class to be
            // initialised.
            Thread relay = new Thread() {
                @Override
                public void run() {
                    new Jedis("localhost", redisPort).subscribe(new JedisPubSub() {
                        @Override
                        public void onSubscribe(String channel, int subscribedChannels) {
                            subscribed.countDown();
                        }

                        @Override
                        public void onMessage(String channel, String message) {
                            RELAYED.add(message);
                        }
                    }, SocketClient.CHANNEL);
                }
            };
            relay.setDaemon(true);
            relay.start();
            subscribed.await();

            SERVER = new ConsoleServer(new PrintStream(OUT, true, StandardCharsets.UTF_8));
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestServer() {
    }

    /**
     * Types the lines at the console and returns what they printed.
     */
    public static String run(String... lines) {
        OUT.reset();
        RELAYED.clear();
        for (String line : lines) {
            SERVER.execute(line);
        }
        return output();
    }

    public static String output() {
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /**
     * Waits up to five seconds for the output since the last run to hold the text.
     */
    public static String await(String expected) throws InterruptedException {
        waitFor(() -> output().contains(expected), "no \"" + expected + "\" in:\n" + output());
        return output();
    }

    /**
     * Waits up to five seconds for a packet relayed since the last run that holds the text.
     */
    public static String awaitRelayed(String expected) throws InterruptedException {
        waitFor(() -> RELAYED.stream().anyMatch(packet -> packet.contains(expected)), "not relayed: " + expected + " in " + RELAYED);
        return RELAYED.stream().filter(packet -> packet.contains(expected)).findFirst().orElseThrow();
    }

    private static void waitFor(BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            fail(failure);
        }
    }

    /**
     * Sends the messages to this server's listener of that class, as another server does.
     */
    public static void publish(Class<?> listenerClass, String... messages) {
        List<String> packet = new ArrayList<>(List.of("other", listenerClass.getName()));
        packet.addAll(List.of(messages));
        try (Jedis jedis = redis()) {
            jedis.publish(SocketClient.CHANNEL, new Gson().toJson(packet));
        }
    }

    public static Jedis redis() {
        return new Jedis("localhost", REDIS_PORT);
    }
}
