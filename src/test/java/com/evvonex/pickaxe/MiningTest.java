/*
 * Breaks blocks with the given pickaxe in the test world and checks the XP and shard rewards,
 * level-ups paid in Vault money, and which blocks of the mining area fall for each gaze.
 * breakBlock returns the blocks broken, the centre included.
 */
package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PlayerData;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class MiningTest extends PluginTest {
    StandInPlayer steve;
    PlayerData pd;

    @BeforeEach
    void steveHoldsAPickaxe() {
        steve = server.join("Steve", false);
        console("evvonex pickaxe Steve");
        pd = plugin.data().get(steve.getUniqueId());
    }

    private Material at(int x, int y, int z) { return server.world.getBlockAt(x, y, z).getType(); }

    @Test
    void blocksPayXpAndShardsAndLevelUpsPayMoney() {
        server.breakBlock(steve, 0, 64, 0);
        // One block gives 5 XP and 1 shard, and the lore shows that level 1 needs 100 XP.
        assertEquals(5, pd.getXp());
        assertEquals(1, pd.getShards());
        assertTrue(steve.getInventory().getItemInMainHand().getItemMeta().getLore().contains("\u00A7eXP: \u00A7f5/100"));
        pd.setXp(245);
        // 245 + 5 = 250 XP: level 1 takes 100 and level 2 takes 150, leaving 0 at level 3. The two
        // level-ups pay 250 each.
        server.breakBlock(steve, 1, 64, 0);
        assertEquals(3, pd.getLevel());
        assertEquals(0, pd.getXp());
        assertEquals("Your Evvonex tool reached level 3!", last(steve.messages));
        assertEquals(500.0, server.economy.getBalance(steve));
    }

    @Test
    void theAreaFollowsTheGazeAndSkipsBedrock() {
        pd.setMiningSize(3);
        assertEquals(9, server.breakBlock(steve, 0, 64, 0).size());
        // 9 blocks × 5 XP = 45.
        assertEquals(45, pd.getXp());
        // With the default yaw 0 and pitch 0, the player faces along z, so the square spans x and
        // y: (1,65,0) falls while (0,64,1) stays.
        assertEquals(Material.AIR, at(1, 65, 0));
        assertEquals(Material.STONE, at(0, 64, 1));
        // Yaw 90 is outside the north and south quarters, so the square spans z and y instead.
        steve.yaw = 90;
        server.breakBlock(steve, 10, 64, 10);
        assertEquals(Material.AIR, at(10, 65, 11));
        assertEquals(Material.STONE, at(11, 64, 10));
        // Pitch 80 is above 45, so the square lies flat in x and z. The bedrock corner is skipped,
        // leaving 8 broken and the block above the centre untouched.
        steve.pitch = 80;
        server.world.getBlockAt(21, 64, 21).setType(Material.BEDROCK);
        assertEquals(8, server.breakBlock(steve, 20, 64, 20).size());
        assertEquals(Material.BEDROCK, at(21, 64, 21));
        assertEquals(Material.STONE, at(20, 65, 20));
    }

    @Test
    void aPlainToolEarnsNothing() {
        steve.getInventory().setItemInMainHand(new ItemStack(Material.NETHERITE_PICKAXE));
        pd.setMiningSize(3);
        // A plain netherite pickaxe breaks only the event's block, because the listener returns
        // before breakArea.
        assertEquals(1, server.breakBlock(steve, 0, 64, 0).size());
        assertEquals(0, pd.getXp() + pd.getShards());
    }
}
