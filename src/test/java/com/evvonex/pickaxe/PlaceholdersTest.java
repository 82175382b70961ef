/*
 * Resolves the evvonex placeholders for an offline player through PlaceholderAPI and checks the
 * values, with unknown placeholders left in the text.
 */
package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PlayerData;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.jupiter.api.Test;

class PlaceholdersTest extends PluginTest {
    @Test
    void placeholdersAnswerAndUnknownOnesStay() {
        console("evvonex shards give Steve 42");
        OfflinePlayer steve = Bukkit.getOfflinePlayer("Steve");
        String text = "%evvonex_shards% %evvonex_size% %evvonex_xp_progress% %evvonex_nope%";
        assertEquals("42 1x1 0 %evvonex_nope%", PlaceholderAPI.setPlaceholders(steve, text));
        PlayerData pd = plugin.data().get(steve.getUniqueId());
        pd.setLevel(2);
        pd.setXp(45);
        // At level 2 the requirement is 150, and 45/150 gives 30 percent progress; 999 XP is
        // capped at 100.
        assertEquals("2 45 150 30", PlaceholderAPI.setPlaceholders(steve, "%evvonex_level% %evvonex_xp% %evvonex_xp_required% %evvonex_xp_progress%"));
        pd.setXp(999);
        assertEquals("100", PlaceholderAPI.setPlaceholders(steve, "%evvonex_xp_progress%"));
    }
}
