/*
 * Exercises the upgrade GUI, opened by a sneaking right-click with a freshly given pickaxe. Slots
 * are clicked through the test server, and the player's last chat message is read as the result.
 * The tests cover buying and refunding enchant levels and the shard and level checks on purchases.
 * They also check that clicks outside the GUI, or without it open, change nothing.
 */
package com.evvonex.pickaxe;

import static org.bukkit.event.inventory.ClickType.*;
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
        // A click that sends no message returns an older one, because only the last message is
        // read.
        return last(steve.messages);
    }

    @Test
    void enchantLevelsAreBoughtAndRemovedWithRefunds() {
        console("evvonex shards give Steve 1000");
        // Opening the GUI cancels the interaction, as GuiListener does.
        assertTrue(server.use(steve).isCancelled());
        assertEquals("Upgrade purchased!", click(19, LEFT));
        assertEquals(Map.of(Enchantment.EFFICIENCY, 1), steve.getInventory().getItemInMainHand().getItemMeta().getEnchants());
        click(19, LEFT);
        click(19, LEFT);
        // Three levels cost 100, 200 and 400 shards (base 100, doubling per level), so 1000 - 700
        // = 300 remain.
        assertEquals(300, pd.getShards());
        // A right-click removes one level and refunds half its cost: level 3 cost 400, so 200
        // shards, plus 1 XP per refunded shard.
        assertEquals("Removed Efficiency: refunded 200 shards and 200 XP.", click(19, RIGHT));
        // A shift-right-click removes the remaining two levels at once: (100 + 200) × 50% = 150.
        assertEquals("Removed Efficiency: refunded 150 shards and 150 XP.", click(19, SHIFT_RIGHT));
        assertEquals(650, pd.getShards());
        assertEquals(350, pd.getXp());
        assertEquals(Map.of(Enchantment.UNBREAKING, 1), steve.getInventory().getItemInMainHand().getItemMeta().getEnchants());
    }

    @Test
    void onlyASneakingRightClickOpensTheGui() {
        PlayerInteractEvent plain = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getInventory().getItemInMainHand());
        server.callEvent(plain);
        // Without sneaking, the right-click is not cancelled and opens no GUI, so a later click on
        // slot 19 is not cancelled either.
        assertFalse(plain.isCancelled() || server.click(steve, 19, LEFT).isCancelled());
    }

    @Test
    void tooFewShardsBuyNothingAndOwnInventoryClicksAreIgnored() {
        server.use(steve);
        assertEquals("Not enough shards. You need 100.", click(19, LEFT));
        console("evvonex shards give Steve 1000");
        // Raw slot 73 lies past the 54-slot GUI, in the player's own inventory. The click is still
        // cancelled but reaches no button, so the shards stay at 1000.
        assertTrue(server.click(steve, 54 + 19, LEFT).isCancelled());
        assertEquals(1000, pd.getShards());
        assertTrue(pd.getEnchants().isEmpty());
    }

    @Test
    void aSizeNeedsItsLevelAndShards() {
        server.use(steve);
        // Once slot 2 is clicked, slot 19 buys the 3x3 size, which needs level 5 and 500 shards.
        click(2, LEFT);
        assertEquals("You need pickaxe level 5.", click(19, LEFT));
        pd.setLevel(5);
        // The level is checked before the shards, so the shard message appears only once level 5
        // is reached.
        assertEquals("Not enough shards. You need 500.", click(19, LEFT));
        console("evvonex shards give Steve 600");
        assertEquals("Upgrade purchased!", click(19, LEFT));
        assertEquals(3, pd.getMiningSize());
        // After slot 4 is clicked, slot 22's lore shows the new mining size.
        click(4, LEFT);
        assertTrue(ChatColor.stripColor(steve.getOpenInventory().getTopInventory().getItem(22).getItemMeta().getLore().toString()).contains("Mining Size: 3x3,"));
    }
}
