package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PlayerData;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class DataTest extends PluginTest {
    @Test
    void playerDataSurvivesARestart() throws Exception {
        PlayerData pd = plugin.data().get(StandInServer.offlineId("Steve"));
        pd.setLevel(4);
        pd.setXp(30);
        pd.setMiningSize(3);
        pd.setEnchantLevel("efficiency", 2);
        console("evvonex shards give Steve 250");
        stop();
        start();
        pd = plugin.data().get(StandInServer.offlineId("Steve"));
        assertEquals(Map.of("efficiency", 2), pd.getEnchants());
        assertEquals(List.of(4, 30L, 3), List.of(pd.getLevel(), pd.getXp(), pd.getMiningSize()));
        assertEquals("Steve has 250 shards.", console("evvonex shards check Steve"));
    }

    @Test
    void aShardsChangeIsWrittenWithoutARestart() throws Exception {
        console("evvonex shards give Steve 40");
        File data = new File(plugin.getDataFolder(), "data.yml");
        String path = StandInServer.offlineId("Steve") + ".shards";
        for (int i = 0; i < 250 && YamlConfiguration.loadConfiguration(data).getLong(path) != 40; i++) Thread.sleep(20);
        assertEquals(40, YamlConfiguration.loadConfiguration(data).getLong(path));
    }
}
