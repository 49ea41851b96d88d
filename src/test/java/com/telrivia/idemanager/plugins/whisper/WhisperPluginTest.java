/*
 * Checks /귓 and /답장: a whisper reaches a player here, or a player on another server over the
 * relay, and a non-op's whisper is also shown to ops here and relayed for ops elsewhere. It also
 * checks refusals, tab completion, replies to the last partner, MongoDB records on join and quit,
 * and a stored config on reload, which runs last because that config stays in effect.
 */
package com.telrivia.idemanager.plugins.whisper;

import com.telrivia.idemanager.TestServer;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperOpVelocityListener;
import com.telrivia.idemanager.plugins.whisper.listeners.WhisperVelocityListener;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.telrivia.idemanager.TestServer.MONGO;
import static com.telrivia.idemanager.TestServer.RELAYED;
import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WhisperPluginTest {

    private static String packet(Class<?> listenerClass, String... messages) {
        // The exact relayed JSON, e.g. packet(X.class, "Alex", "Steve", "hi") gives ["test","<X's
        // name>","Alex","Steve","hi"].
        return "[\"test\",\"" + listenerClass.getName() + "\",\"" + String.join("\",\"", messages) + "\"]";
    }

    @BeforeAll
    static void join() {
        // Herobrine joins and quits so that he is a known player who is not online here; Steve,
        // Alex and the op Notch stay online.
        run("join Herobrine", "quit Herobrine", "join Steve", "join Alex", "join Notch", "op Notch");
    }

    @Test
    void whisperReachesAPlayerHereAndOpsEverywhere() throws InterruptedException {
        // The sender's line comes first, then the receiver's sound and message, then the op's
        // copy.
        assertEquals("""
                [Alex] <Steve> 님에게 : 안녕 하세요
                [Steve] sound: ENTITY_CHICKEN_EGG 1.0 1.5
                [Steve] <Alex> 님이 당신에게 : 안녕 하세요
                [Notch] §6[귓] §bAlex -> §aSteve : §e안녕 하세요
                """, run("Alex: /귓 Steve 안녕 하세요"));
        TestServer.awaitRelayed(packet(WhisperOpVelocityListener.class, "Alex", "Steve", "안녕 하세요"));

        assertEquals("""
                [Notch] <Steve> 님에게 : 비밀
                [Steve] sound: ENTITY_CHICKEN_EGG 1.0 1.5
                [Steve] <Notch> 님이 당신에게 : 비밀
                """, run("Notch: /귓 Steve 비밀"));
        // An op's whisper gets no op copy here, and no packet is relayed.
        assertTrue(RELAYED.isEmpty());
    }

    @Test
    void whisperRefusesUnknownNamesOwnNameAndMissingWords() {
        assertTrue(run("Alex: /귓 Nobody 하이").startsWith("[Alex] 접속중이지 않은 유저입니다.\n"));
        // Whispering oneself, even with the name in lower case, prints nothing to Alex.
        assertFalse(run("Alex: /귓 alex 나").contains("[Alex]"));
        assertEquals("[Alex] /귓 [닉네임] [할 말]\n", run("Alex: /귓 Steve"));
        assertEquals("[Alex] tab: [Steve, Alex, Notch]\n[Alex] tab: []\n", run("tab Alex: /귓 ", "tab Alex: /귓 Steve "));
    }

    @Test
    void whisperToAPlayerOnAnotherServerGoesOverTheRelay() throws InterruptedException {
        // A local name that only begins with the target's is not the target.
        run("join HerobrineFan");
        assertTrue(run("Steve: /귓 Herobrine 저기요").startsWith("[Steve] <Herobrine> 님에게 : 저기요\n[Notch]"));
        TestServer.awaitRelayed(packet(WhisperVelocityListener.class, "Steve", "Herobrine", "저기요"));

        run();
        // The first packet is for Herobrine, who is not here, so it prints nothing and the awaited
        // output holds only the second.
        TestServer.publish(WhisperVelocityListener.class, "Alex", "Herobrine", "엉뚱한 곳");
        TestServer.publish(WhisperVelocityListener.class, "Herobrine", "Alex", "먼 곳에서");
        assertEquals("[Alex] sound: ENTITY_CHICKEN_EGG 1.0 1.5\n[Alex] <Herobrine> 님이 당신에게 : 먼 곳에서\n",
                TestServer.await("먼 곳에서"));
        // Herobrine is now Alex's last partner, so the reply goes over the relay.
        run("Alex: /답장 반가워");
        TestServer.awaitRelayed(packet(WhisperVelocityListener.class, "Alex", "Herobrine", "반가워"));

        run();
        TestServer.publish(WhisperOpVelocityListener.class, "Herobrine", "Dinnerbone", "몰래");
        // Only Notch, the op here, sees a relayed op copy.
        assertEquals("[Notch] §6[귓] §bHerobrine -> §aDinnerbone : §e몰래\n", TestServer.await("몰래"));
        run("quit HerobrineFan");
    }

    @Test
    void replyGoesToTheLastPartner() {
        run("Alex: /귓 Steve 질문");
        assertEquals("""
                [Steve] <Alex> 님에게 : 답
                [Alex] sound: ENTITY_CHICKEN_EGG 1.0 1.5
                [Alex] <Steve> 님이 당신에게 : 답
                [Notch] §6[귓] §bSteve -> §aAlex : §e답
                """, run("Steve: /답장 답"));
        assertEquals("[Steve] /답장 [할 말]\n", run("Steve: /답장"));
        // Jeb has no partner yet, so /답장 prints nothing.
        assertEquals("", run("join Jeb", "Jeb: /답장 누구", "quit Jeb"));
    }

    @Test
    void recordsAreSavedOnJoinAndQuit() {
        run("join Jeb");
        String id = Bukkit.getPlayer("Jeb").getUniqueId().toString();
        // A record keyed by the UUID exists from the join on, and the quit saves the last partner
        // into it.
        assertEquals(1, MONGO.getCollection("WhisperPlayer").countDocuments(new Document("_id", id)));
        run("Jeb: /귓 Steve 안녕", "quit Jeb");
        assertEquals("Steve", MONGO.getCollection("WhisperPlayer").find(new Document("_id", id)).first().getString("targetName"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void aStoredConfigTakesEffectOnReload() {
        MONGO.getCollection("WhisperConfig").insertOne(new Document("senderFormat", "&7%player% 에게: %message%")
                .append("receiverFormat", "&7%player% 로부터: %message%")
                .append("offlineMessage", "&c없는 유저"));
        run("/idemanager reload");
        // The second line shows the stored offlineMessage for a name that is not online.
        assertEquals("[Notch] §7Steve 에게: 안녕\n[Steve] sound: ENTITY_CHICKEN_EGG 1.0 1.5\n[Steve] §7Notch 로부터: 안녕\n[Notch] §c없는 유저\n",
                run("Notch: /귓 Steve 안녕", "Notch: /귓 Nobody 안녕"));
    }
}
