/*
 * Checks /공지, which shows a title and a chat message with & codes as §, and /채팅청소, which prints
 * 100 blank lines and then who cleared, both when typed here and when another server relays them;
 * Steve joins once for every test.
 */
package com.telrivia.idemanager.plugins.broadcast;

import com.telrivia.idemanager.TestServer;
import com.telrivia.idemanager.plugins.broadcast.listener.MessageBroadcastVelocityListener;
import com.telrivia.idemanager.plugins.broadcast.listener.TitleBroadcastVelocityListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BroadcastPluginTest {

    /**
     * The first word of /공지 is the title and the rest is the message, shown between blank lines
     * and then as a title held 1 s, 2 s, 1 s.
     */
    private static final String NOTICE = """
            [Steve]\s
            [Steve] §6안내 §f: 서버 §c점검§r 합니다
            [Steve]\s
            [Steve] title: §6안내 / 서버 §c점검§r 합니다 (1s, 2s, 1s)
            """;

    @BeforeAll
    static void join() {
        run("join Steve");
    }

    @Test
    void noticeShowsChatLinesAndTitleWithColours() {
        assertEquals(NOTICE, run("Steve: /공지 &6안내 서버 &c점검&r 합니다"));
        // A title with no message gets only the usage line.
        assertEquals("[Steve] /공지 [title] [message]\n", run("Steve: /공지 안내"));
    }

    @Test
    void clearChatPrintsHundredBlankLinesThenWhoCleared() {
        String clear = run("Steve: /채팅청소");
        assertEquals("[Steve] \n".repeat(100) + "[Steve] §6채팅 청소 진행자 §b: Steve\n", clear);
        assertTrue(TestServer.RELAYED.isEmpty());
    }

    @Test
    void noticeAndClearFromAnotherServerRunHere() throws InterruptedException {
        run();
        TestServer.publish(TitleBroadcastVelocityListener.class, "&6안내", "서버 &c점검&r 합니다");
        assertEquals(NOTICE, TestServer.await("title:"));
        run();
        TestServer.publish(MessageBroadcastVelocityListener.class, "Alex");
        assertTrue(TestServer.await("§6채팅 청소 진행자 §b: Alex").startsWith("[Steve] \n".repeat(100)));
    }
}
