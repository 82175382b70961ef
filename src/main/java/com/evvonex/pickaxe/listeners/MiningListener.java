/*
 * Rewards mining with an Evvonex tool held in the main hand. The broken block, plus each extra
 * block of the player's mining area, adds the configured XP and shards. The XP then rolls over
 * into as many levels as it covers, and each level sends a message and pays Vault money. Last, the
 * tool's lore is refreshed and the data is saved off the main thread.
 */
package com.evvonex.pickaxe.listeners;

import com.evvonex.pickaxe.EvvonexPickaxe;
import com.evvonex.pickaxe.managers.PlayerData;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/** Mining with an Evvonex tool: XP, shards, level-ups and the N x N area. */
public class MiningListener implements Listener {
    private final EvvonexPickaxe plugin;

    public MiningListener(EvvonexPickaxe plugin) { this.plugin = plugin; }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        ItemStack tool = p.getInventory().getItemInMainHand();
        if (!plugin.pickaxe().isEvvonex(tool)) return;
        PlayerData pd = plugin.data().get(p.getUniqueId());
        // The 1 counts the event's own block, which the server breaks after this handler;
        // breakArea skips that centre. For example, size 3 in solid stone gives 1 + 8 = 9.
        int broken = 1 + breakArea(e.getBlock(), pd.getMiningSize(), p.getLocation(), tool);
        pd.setXp(pd.getXp() + broken * plugin.cfg().getXpPerBlock());
        pd.addShards(broken * plugin.cfg().getShardsPerBlock());
        long need;
        // One break can raise several levels. The loop also stops when a requirement is 0 or less,
        // which would otherwise loop forever. Example: at level 1 with 245 XP, a block adds 5 for
        // 250. Level 1 takes 100, leaving 150. Level 2 takes 150 (100 × 1.5), leaving 0 at level
        // 3, which needs 225.
        while ((need = plugin.cfg().getXpForLevel(pd.getLevel())) > 0 && pd.getXp() >= need) {
            pd.setXp(pd.getXp() - need);
            pd.setLevel(pd.getLevel() + 1);
            p.sendMessage(plugin.cfg().msg("level-up").replace("{level}", String.valueOf(pd.getLevel())));
            // The economy is looked up again on each level-up. It is skipped when Vault is off or
            // no provider is registered.
            Economy economy = Bukkit.getPluginManager().isPluginEnabled("Vault")
                    ? Bukkit.getServicesManager().load(Economy.class) : null;
            if (economy != null) economy.depositPlayer(p, plugin.cfg().getLevelUpMoney());
        }
        // Refreshes the held stack so its lore shows the new totals, as MiningTest checks with
        // "XP: 5/100".
        plugin.pickaxe().applyLore(tool, p.getUniqueId());
        // The snapshot is taken here on the main thread; only the file write runs asynchronously.
        plugin.data().saveAsync();
    }

    /** Breaks the square around the centre (flat when looking steeply up or down); returns how many broke. */
    private int breakArea(Block centre, int size, Location eye, ItemStack tool) {
        // Brings yaw into [0, 360), since yaw can be negative or above 360; for example, -90
        // becomes 270.
        float yaw = (eye.getYaw() % 360 + 360) % 360;
        // A pitch beyond ±45 means looking mostly up or down, so the square lies in the horizontal
        // x-z plane.
        boolean flat = Math.abs(eye.getPitch()) > 45;
        // Yaw near 0 faces south and near 180 faces north. In those quarters the square spans x
        // and y; otherwise (east or west, e.g. yaw 90) it spans z and y.
        boolean facingNorthOrSouth = yaw < 45 || yaw >= 315 || (yaw >= 135 && yaw < 225);
        int broken = 0;
        // Offsets run from -(size-1)/2 to size/2, which gives size values per axis. Size 3 gives
        // -1..1; size 4 gives -1..2, leaning positive. A size of 1 or less breaks nothing extra.
        for (int a = -(size - 1) / 2; a <= size / 2; a++) {
            for (int b = -(size - 1) / 2; b <= size / 2; b++) {
                if (a == 0 && b == 0) continue;
                Block block = flat ? centre.getRelative(a, 0, b)
                        : facingNorthOrSouth ? centre.getRelative(a, b, 0) : centre.getRelative(0, b, a);
                // Air and bedrock are neither broken nor counted. Only blocks that breakNaturally
                // reports as broken add to the reward.
                if (block.getType() == Material.AIR || block.getType() == Material.BEDROCK) continue;
                if (block.breakNaturally(tool)) broken++;
            }
        }
        return broken;
    }
}
