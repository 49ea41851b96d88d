/*
 * Checks the /자랑 command, which shows the held item to every player here and relays it to other
 * servers: its refusals, a cooldown that survives rejoining and spares ops, the cooldown kept in
 * Redis while online and in MongoDB after quitting, and a stored config taking over on reload,
 * which runs last because that config stays in effect.
 */
package com.telrivia.idemanager.plugins.boast;

import com.google.gson.Gson;
import com.telrivia.idemanager.TestServer;
import com.telrivia.idemanager.plugins.boast.listeners.BoastVelocityListener;

import java.util.UUID;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import redis.clients.jedis.Jedis;

import static com.telrivia.idemanager.TestServer.MONGO;
import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BoastPluginTest {

    private static String boast(String player, String format) {
        // What one player sees of a boast of three diamonds, e.g. boast("Alex", "<§6Steve> : ")
        // gives "[Alex] \n\n<§6Steve> : [Diamond] x3\n\n\n".
        return "[" + player + "] \n\n" + format + "[Diamond] x3\n\n\n";
    }

    @Test
    void boastShowsTheItemHereAndOnOtherServers() throws InterruptedException {
        String output = run("join Steve", "join Alex", "hold Steve DIAMOND 3", "Steve: /자랑");
        assertEquals(boast("Steve", "<§6Steve> : ") + boast("Alex", "<§6Steve> : "), output);

        // The relayed JSON array holds this server's name, the listener class and then the boast
        // text at index 2; publishing that text as server "other" must show it to both players
        // again, so once run() has cleared the output it must match the first output.
        String[] packet = new Gson().fromJson(TestServer.awaitRelayed(BoastVelocityListener.class.getName()), String[].class);
        run();
        TestServer.publish(BoastVelocityListener.class, packet[2]);
        assertEquals(output, TestServer.await("[Alex] \n\n<§6Steve>"));
        run("quit Steve", "quit Alex");
    }

    @Test
    void boastRefusesAnEmptyHandAndTheConsole() {
        assertEquals("[Steve] §c아이템을 들어주세요.\n", run("join Steve", "Steve: /자랑", "/자랑", "quit Steve"));
    }

    @Test
    void aSecondBoastWaitsThirtySecondsEvenAfterRejoiningButNotForOps() {
        run("join Alex", "hold Alex DIAMOND 3", "Alex: /자랑", "quit Alex");
        String wait = run("join Alex", "hold Alex DIAMOND 3", "Alex: /자랑");
        // With a thirty-second cooldown, the retry a moment later finds 20 to 29 seconds left,
        // even though Alex quit and rejoined.
        assertTrue(wait.matches("\\[Alex] \\[자랑] 2\\d초 뒤에 사용할 수 있습니다.\n"), wait);
        run("quit Alex");
        assertEquals(boast("Dinnerbone", "<§6Dinnerbone> : ").repeat(2),
                run("join Dinnerbone", "op Dinnerbone", "hold Dinnerbone DIAMOND 3", "Dinnerbone: /자랑", "Dinnerbone: /자랑", "quit Dinnerbone"));
    }

    @Test
    void cooldownGoesToRedisOnJoinAndToMongoOnQuit() {
        run("join Notch");
        UUID id = Bukkit.getPlayer("Notch").getUniqueId();
        try (Jedis redis = TestServer.redis()) {
            assertTrue(redis.get("boast:" + id).contains(id.toString()));
            run("quit Notch");
            assertNull(redis.get("boast:" + id));
        }
        assertNotNull(MONGO.getCollection("BoastPlayer").find(new Document("_id", id.toString())).first().getString("cooldown"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void aStoredConfigTakesEffectOnReload() {
        MONGO.getCollection("BoastConfig").insertOne(new Document("prefix", "&a[자랑] ")
                .append("cooldownMessage", "&c%time% 기다리세요")
                .append("format", "&e%player% 님의 자랑: "));
        run("/idemanager reload");
        // The second boast right after the first hits the cooldown, shown with the stored prefix
        // and cooldownMessage, %time% as 29초 and & codes as §.
        assertEquals(boast("Herobrine", "§eHerobrine 님의 자랑: ") + "[Herobrine] §a[자랑] §c29초 기다리세요\n",
                run("join Herobrine", "hold Herobrine DIAMOND 3", "Herobrine: /자랑", "Herobrine: /자랑", "quit Herobrine"));
    }
}
