/*
 * Checks that an op's /stopi kicks every online player with the reboot message at once and stops
 * the server only later.
 */
package com.telrivia.idemanager;

import org.junit.jupiter.api.Test;

import static com.telrivia.idemanager.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

class StopiTest {

    @Test
    void stopiKicksEveryoneThenStopsTheServerTenTicksLater() throws InterruptedException {
        String kicks = run("join Steve", "join Alex", "op Steve", "Steve: /stopi");
        assertEquals("[Steve] kicked: 리붓이 진행됩니다.\n[Alex] kicked: 리붓이 진행됩니다.\n", kicks);
        // Shortly after, the output must still hold only the kicks; the stop comes later.
        Thread.sleep(200);
        assertEquals(kicks, TestServer.output());
        TestServer.await("[console] Server stopped");
    }
}
