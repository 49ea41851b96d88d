/*
 * Checks /경고: giving warnings stores them in MongoDB and broadcasts them here and over the relay,
 * reaching the ban amount kicks and refuses later logins, removing moves a tag to the cancel logs,
 * the check lists both logs, tab completion hints each argument, relayed broadcasts and kicks act
 * here, and a stored config takes over on reload. Steve, an op, and Guest, who is not, stay online
 * for the whole class, so every broadcast reaches both.
 */
package com.telrivia.idemanager.plugins.warn;

import com.telrivia.idemanager.TestServer;
import com.telrivia.idemanager.plugins.warn.listener.BroadcastVelocityListener;
import com.telrivia.idemanager.plugins.warn.listener.KickVelocityListener;

import java.util.List;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.telrivia.idemanager.TestServer.MONGO;
import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WarnPluginTest {

    private static final String BANNED = "§4당신은 관리자에 의해 차단되었습니다.";

    private static String added(String target, int amount, String reason) {
        // One broadcast of a given warning, e.g. added("Alex", 3, "도배 금지") says Steve gave Alex 3
        // warnings for that reason; the text already ends in a newline, so each recipient's line
        // in the output ends with two.
        return "\n§bSteve§e님께서 §6" + target + "§e님에게 경고를 §a" + amount + "회 §a지급§e했습니다.\n§c사유 : " + reason + "\n";
    }

    private static Document record(String nickname) {
        return MONGO.getCollection("WarnPlayer").find(new Document("nickname", nickname)).first();
    }

    @BeforeAll
    static void join() {
        run("join Steve", "op Steve", "join Guest");
    }

    @Test
    void addSavesTheLogAndBroadcastsItHereAndOverTheRelay() throws InterruptedException {
        run("join Alex");
        String message = added("Alex", 3, "도배 금지");
        // Each online player gets the broadcast, in join order.
        assertEquals("[Steve] " + message + "\n[Guest] " + message + "\n[Alex] " + message + "\n",
                run("Steve: /경고 지급 Alex spam 3 도배 금지"));
        TestServer.awaitRelayed(BroadcastVelocityListener.class.getName());
        Document log = record("Alex").getList("warnLogs", Document.class).get(0);
        // The amount is stored as an integer, and the manager is the sender's name.
        assertEquals(List.of("Steve", "spam", 3, "도배 금지"), List.of(log.get("manager"), log.get("tag"), log.get("amount"), log.get("reason")));
        run("quit Alex");
    }

    @Test
    void reachingTheBanAmountKicksHereAndOverTheRelayAndRefusesTheNextLogin() throws InterruptedException {
        run("join Notch");
        String id = Bukkit.getPlayer("Notch").getUniqueId().toString();
        // 4 + 6 reaches the ban amount of 10, so the second warning kicks Notch before it is
        // broadcast.
        String output = run("Steve: /경고 지급 Notch a 4 욕설", "Steve: /경고 지급 Notch b 6 핵");
        assertTrue(output.endsWith("[Notch] kicked: " + BANNED + "\n[Steve] " + added("Notch", 6, "핵") + "\n[Guest] " + added("Notch", 6, "핵") + "\n"), output);
        // The kick packet names this server, "test" from the server.name property, and carries
        // Notch's UUID.
        TestServer.awaitRelayed("[\"test\",\"" + KickVelocityListener.class.getName() + "\",\"" + id + "\"]");
        assertEquals("[Notch] login refused: " + BANNED + "\n", run("join Notch"));
        assertNull(Bukkit.getPlayer("Notch"));
    }

    @Test
    void addRefusesBadInput() {
        run("join Jeb", "quit Jeb", "Steve: /경고 지급 Jeb dup 1 첫번째");
        // One refusal per command, in order: "하나" is not a number, Nobody never joined, tag dup is
        // already taken, a missing reason falls short of the argument count so the usage shows,
        // the console is not a player, and Guest lacks the permission.
        assertEquals("""
                [Steve] 숫자를 입력해 주세요.
                [Steve] 존재하지 않는 플레이어입니다.
                [Steve] 이미 해당 태그를 사용했습니다.
                [Steve] /경고 지급 [닉네임] [태그] [경고 수] [사유] - 경고를 지급합니다.
                [console] §c플레이어만 사용할 수 있습니다.
                [Guest] §c권한이 없습니다.
                """, run("Steve: /경고 지급 Jeb x 하나 사유", "Steve: /경고 지급 Nobody x 1 사유",
                "Steve: /경고 지급 Jeb dup 2 두번째", "Steve: /경고 지급 Jeb y 1", "/경고 지급 Jeb y 1 사유", "Guest: /경고 지급 Jeb y 1 사유"));
        assertEquals(1, record("Jeb").getList("warnLogs", Document.class).size());
    }

    @Test
    void removeMovesTheTagToTheCancelLogsAndCheckShowsBoth() {
        run("join Dinnerbone", "quit Dinnerbone", "Steve: /경고 지급 Dinnerbone one 2 잠수", "Steve: /경고 지급 Dinnerbone two 1 광고");
        String removed = "\n§bSteve§e님께서 §6Dinnerbone§e님에게 경고를 §a2회 §d차감§e했습니다.\n§a사유 : 실수\n";
        assertEquals("[Steve] " + removed + "\n[Guest] " + removed + "\n", run("Steve: /경고 차감 Dinnerbone one 실수"));
        assertEquals("[Steve] 존재하지 않는 태그입니다.\n[Steve] 해당 플레이어의 경고 기록이 없습니다.\n",
                run("Steve: /경고 차감 Dinnerbone one 실수", "Steve: /경고 차감 Guest one 실수"));
        // The current count is 2 + 1 − 2 = 1; tag one now sits in the cancel log with the
        // removal's reason 실수, not 잠수.
        assertEquals("""
                [console] ===========================
                [console] 현재 경고 수 : 1
                [console] ========= 지급 기록 =========
                [console]\s
                [console] 태그: [two]
                   §f└ §f담당자 : §bSteve
                   §f└ 개수 : §e1
                   §f└ 사유 : 광고

                [console]\s
                [console] ========= 차감 기록 =========
                [console] 태그: [one]
                   §f└ §f담당자 : §bSteve
                   §f└ 개수 : §e2
                   §f└ 사유 : 실수

                [console] ===========================
                """, run("/경고 조회 Dinnerbone"));
        assertEquals(1, record("Dinnerbone").getList("cancelLogs", Document.class).size());
    }

    @Test
    void tabCompletesSubCommandsNamesAndHints() {
        // Hints by position: sub-commands, online names (only Steve and Guest stay online),
        // amounts 1 to 10 for 지급, a reason placeholder for 차감, and nothing after a 조회 name.
        assertEquals("""
                [Steve] tab: [지급, 차감, 조회]
                [Steve] tab: [Steve, Guest]
                [Steve] tab: [1, 2, 3, 4, 5, 6, 7, 8, 9, 10]
                [Steve] tab: [<사유>]
                [Steve] tab: []
                """, run("tab Steve: /경고 ", "tab Steve: /경고 조회 ", "tab Steve: /경고 지급 Guest tag ",
                "tab Steve: /경고 차감 Guest tag ", "tab Steve: /경고 조회 Guest "));
    }

    @Test
    void warnAndKickFromAnotherServerRunHere() throws InterruptedException {
        run("join Herobrine");
        String id = Bukkit.getPlayer("Herobrine").getUniqueId().toString();
        TestServer.publish(BroadcastVelocityListener.class, "다른 서버의 경고");
        TestServer.await("[Herobrine] 다른 서버의 경고");
        TestServer.publish(KickVelocityListener.class, id);
        TestServer.await("[Herobrine] kicked: " + BANNED);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void aStoredConfigTakesEffectOnReload() {
        MONGO.getCollection("WarnConfig").insertOne(new Document("banAmount", 2)
                .append("banFormat", "&c차단됨")
                .append("addFormat", "&e<target> +<amount>")
                .append("removeFormat", "&a<target> -<amount>"));
        run("/idemanager reload", "join Grumm");
        // Under the stored banAmount of 2, a single warning of 2 kicks with banFormat, and then
        // the broadcast fills addFormat's placeholders.
        assertEquals("[Grumm] kicked: §c차단됨\n[Steve] §eGrumm +2\n[Guest] §eGrumm +2\n", run("Steve: /경고 지급 Grumm z 2 사유"));
    }
}
