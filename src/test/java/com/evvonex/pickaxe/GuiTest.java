package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PlayerData;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

class GuiTest extends PluginTest {
    StandInPlayer steve;
    PlayerData pd;

    @BeforeEach
    void steveHoldsAPickaxe() {
        steve = server.join("Steve", false);
        console("evvonex pickaxe Steve");
        pd = plugin.data().get(steve.getUniqueId());
    }

    private String click(int slot, ClickType type) {
        server.click(steve, slot, type);
        return last(steve.messages);
    }

    private Map<Enchantment, Integer> heldEnchants() {
        return steve.getInventory().getItemInMainHand().getItemMeta().getEnchants();
    }

    @Test
    void enchantLevelsAreBoughtAndRemovedWithRefunds() {
        console("evvonex shards give Steve 1000");
        assertTrue(server.use(steve).isCancelled());
        assertEquals("Upgrade purchased!", click(19, ClickType.LEFT));
        assertEquals(Map.of(Enchantment.EFFICIENCY, 1), heldEnchants());
        click(19, ClickType.LEFT);
        click(19, ClickType.LEFT);
        assertEquals(300, pd.getShards());
        assertEquals("Removed Efficiency: refunded 200 shards and 200 XP.", click(19, ClickType.RIGHT));
        assertEquals("Removed Efficiency: refunded 150 shards and 150 XP.", click(19, ClickType.SHIFT_RIGHT));
        assertEquals(650, pd.getShards());
        assertEquals(350, pd.getXp());
        assertEquals(Map.of(Enchantment.UNBREAKING, 1), heldEnchants());
    }

    @Test
    void onlyASneakingRightClickOpensTheGui() {
        PlayerInteractEvent plain = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getInventory().getItemInMainHand());
        server.callEvent(plain);
        assertFalse(plain.isCancelled() || server.click(steve, 19, ClickType.LEFT).isCancelled());
        server.use(steve);
        assertEquals("Evvonex Upgrades", ChatColor.stripColor(((StandInInventory) steve.getOpenInventory().getTopInventory()).getTitle()));
    }

    @Test
    void tooFewShardsBuyNothingAndOwnInventoryClicksAreIgnored() {
        server.use(steve);
        assertEquals("Not enough shards. You need 100.", click(19, ClickType.LEFT));
        console("evvonex shards give Steve 1000");
        assertTrue(server.click(steve, 54 + 19, ClickType.LEFT).isCancelled());
        assertEquals(1000, pd.getShards());
        assertTrue(pd.getEnchants().isEmpty());
    }

    @Test
    void aSizeNeedsItsLevelAndShards() {
        server.use(steve);
        click(2, ClickType.LEFT);
        assertEquals("You need pickaxe level 5.", click(19, ClickType.LEFT));
        pd.setLevel(5);
        assertEquals("Not enough shards. You need 500.", click(19, ClickType.LEFT));
        console("evvonex shards give Steve 600");
        assertEquals("Upgrade purchased!", click(19, ClickType.LEFT));
        assertEquals(3, pd.getMiningSize());
        click(4, ClickType.LEFT);
        String progress = String.join("|", steve.getOpenInventory().getTopInventory().getItem(22).getItemMeta().getLore());
        assertTrue(ChatColor.stripColor(progress).contains("|Mining Size: 3x3|"));
    }
}
