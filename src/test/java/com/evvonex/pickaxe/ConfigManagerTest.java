package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.ConfigManager;
import com.evvonex.pickaxe.managers.ConfigManager.SizeUpgrade;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigManagerTest extends PluginTest {
    @Test
    void formulasFollowTheShippedConfig() {
        ConfigManager cfg = plugin.cfg();
        assertEquals(800, cfg.getEnchantCost(3));
        assertEquals(75, cfg.refundShards(151));
        assertEquals(75, cfg.refundXp(75));
        assertEquals(225, cfg.getXpForLevel(3));
        assertEquals(Map.of(3, new SizeUpgrade(500, 5), 5, new SizeUpgrade(2500, 10)), cfg.getSizeUpgrades());
    }

    @Test
    void messagesAreColouredAndAMissingOneIsItsKey() {
        assertEquals("\u00A7cYou do not have permission.", plugin.cfg().msg("no-permission"));
        assertEquals("no-such-message", plugin.cfg().msg("no-such-message"));
    }
}
