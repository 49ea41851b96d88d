package com.telrivia.idemanager;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IDEManagerPluginTest {

    @Test
    void startEnablesThePluginAndEveryCommandOfPluginYml() {
        assertTrue(TestServer.output().contains("Enabled IDEManager"), TestServer.output());
        assertEquals(4, IDEManagerPlugin.getPlugin().getIdePlugins().size());
        for (String name : new String[]{"idemanager", "stopi", "자랑", "공지", "채팅청소", "귓", "답장", "경고"}) {
            assertNotNull(Bukkit.getServer().getPluginCommand(name).getExecutor(), name);
        }
    }
}
