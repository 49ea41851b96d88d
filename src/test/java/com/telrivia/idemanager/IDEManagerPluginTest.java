/*
 * Checks IDEManager through the console server TestServer shares across the test JVM: startup
 * enables it with four sub-plugins and an executor on each listed command, /idemanager answers and
 * checks its permission, /stopi by a non-op changes nothing, and stopping the server leaves the
 * sub-plugins' configs and player records in the in-memory MongoDB. The stop test has the highest
 * @Order, so it runs after the other, unordered tests of this class.
 */
package com.telrivia.idemanager;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.telrivia.idemanager.TestServer.MONGO;
import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IDEManagerPluginTest {

    @Test
    void startEnablesThePluginAndEveryCommandOfPluginYml() {
        assertTrue(TestServer.output().contains("Enabled IDEManager"), TestServer.output());
        assertEquals(4, IDEManagerPlugin.getPlugin().getIdePlugins().size());
        for (String name : new String[]{"idemanager", "stopi", "자랑", "공지", "채팅청소", "귓", "답장", "경고"}) {
            assertNotNull(Bukkit.getServer().getPluginCommand(name).getExecutor(), name);
        }
    }

    @Test
    void reloadAnswersAndNeedsItsPermission() {
        assertEquals("[console] 리로드 완료\n", run("/idemanager reload"));
        String usage = "[console] /idemanager reload - config들을 리로드합니다.\n";
        // Neither no sub-command nor an unknown one runs anything; both list each sub-command with
        // its description, and reload is the only one, so each prints one usage line.
        assertEquals(usage + usage, run("/idemanager", "/idemanager nothing"));
        assertEquals("[Guest] §c권한이 없습니다.\n", run("join Guest", "Guest: /idemanager reload", "quit Guest"));
    }

    @Test
    void stopiByANonOpDoesNothing() throws InterruptedException {
        run("join Guest", "Guest: /stopi");
        // Gives a delayed kick or stop time to print before the output is checked.
        Thread.sleep(700);
        assertEquals("", TestServer.output());
        assertNotNull(Bukkit.getPlayer("Guest"));
        run("quit Guest");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopDisablesEverySubPluginAndSavesToMongo() {
        run("join Steve", "join Alex", "Steve: /귓 Alex 안녕", "stop");
        assertTrue(TestServer.output().endsWith("[console] Server stopped\n"));
        for (String config : new String[]{"BoastConfig", "WhisperConfig", "WarnConfig"}) {
            assertNotNull(MONGO.getCollection(config).find().first(), config);
        }
        assertEquals(10, MONGO.getCollection("WarnConfig").find().first().getInteger("banAmount"));
        Document alex = MONGO.getCollection("WhisperPlayer").find(new Document("targetName", "Steve")).first();
        assertNotNull(alex);
        assertEquals(0, MONGO.getCollection("BoastPlayer").countDocuments());
    }
}
