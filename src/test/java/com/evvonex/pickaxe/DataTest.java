/*
 * Checks that data set directly and through the shards command is saved on disable and read back
 * unchanged after a fresh start.
 */
package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PlayerData;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class DataTest extends PluginTest {
    static final UUID STEVE = StandInServer.offlineId("Steve");

    @Test
    void playerDataSurvivesARestart() throws Exception {
        PlayerData pd = plugin.data().get(STEVE);
        pd.setLevel(4);
        pd.setXp(30);
        pd.setMiningSize(3);
        pd.setEnchantLevel("efficiency", 2);
        console("evvonex shards give Steve 250");
        // stop saves on disable. start builds a new server and plug-in on the same temporary
        // folder, so only data.yml carries the values across.
        stop();
        start();
        pd = plugin.data().get(STEVE);
        assertEquals(List.of(250L, 4, 30L, 3), List.of(pd.getShards(), pd.getLevel(), pd.getXp(), pd.getMiningSize()));
        assertEquals(Map.of("efficiency", 2), pd.getEnchants());
    }
}
