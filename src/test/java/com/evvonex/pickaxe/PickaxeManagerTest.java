/*
 * Checks how PickaxeManager tells its tools apart. Created pickaxes and axes carry a tag that
 * gives their kind and, for the pickaxe, its owner. An untagged item with the same name is not an
 * Evvonex tool, but it can be detected as a lookalike by its material and name.
 */
package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import com.evvonex.pickaxe.managers.PickaxeManager;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class PickaxeManagerTest extends PluginTest {
    /**
     * Builds an untagged item that carries only a display name.
     */
    private static ItemStack named(Material type, String name) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    @Test
    void toolsAreKnownByTheirTagAndOwner() {
        PickaxeManager pm = plugin.pickaxe();
        UUID owner = UUID.randomUUID();
        ItemStack pick = pm.createPickaxe(owner);
        ItemStack axe = pm.createEvvonexAxe();
        assertTrue(pm.isEvvonex(pick) && pm.isEvvonexPickaxe(pick) && !pm.isEvvonexAxe(pick));
        assertTrue(pm.isEvvonex(axe) && pm.isEvvonexAxe(axe) && !pm.isEvvonexPickaxe(axe));
        assertEquals(owner, pm.getOwner(pick));
        assertNull(pm.getOwner(axe));
        assertEquals(PickaxeManager.AXE_ENCHANTS, pm.enchantsFor(axe));
        // A null item and an item with the exact pickaxe name but no tag both fail isEvvonex.
        assertFalse(pm.isEvvonex(null) || pm.isEvvonex(named(Material.NETHERITE_PICKAXE, PickaxeManager.PICK_NAME)));
    }

    @Test
    void untaggedLookalikesMatchTypeAndName() {
        PickaxeManager pm = plugin.pickaxe();
        // A colour-coded name with extra words matches, and so does an all-lower-case name.
        assertTrue(pm.isUntaggedLookalikePickaxe(named(Material.NETHERITE_PICKAXE, "\u00A76My Evvonex_Pickaxe")));
        assertTrue(pm.isUntaggedLookalike(named(Material.NETHERITE_AXE, "evvonex axe")));
        // An axe name on a pickaxe material does not match, and a tagged tool is never counted as
        // a lookalike.
        assertFalse(pm.isUntaggedLookalike(named(Material.NETHERITE_PICKAXE, "Evvonex Axe")));
        assertFalse(pm.isUntaggedLookalike(pm.createEvvonexPickaxe()));
    }
}
