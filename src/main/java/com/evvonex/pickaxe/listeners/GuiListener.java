package com.evvonex.pickaxe.listeners;

import com.evvonex.pickaxe.EvvonexPickaxe;
import com.evvonex.pickaxe.gui.EvvonexHolder;
import com.evvonex.pickaxe.gui.MainGui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

/** Opens the upgrade GUI from an Evvonex tool and hands the GUI its clicks. */
public class GuiListener implements Listener {
    private final EvvonexPickaxe plugin;

    public GuiListener(EvvonexPickaxe plugin) { this.plugin = plugin; }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Left clicks and physical actions never open the GUI.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Sneaking leaves a plain right click for normal tool use; an empty hand gives a null
        // item, which isEvvonex rejects.
        if (!e.getPlayer().isSneaking() || !plugin.pickaxe().isEvvonex(e.getItem())) return;
        e.setCancelled(true);
        new MainGui(plugin, e.getPlayer()).open();
    }

    /** Clicks while the GUI is open move nothing; those inside it go to it. */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Inventory top = e.getView().getTopInventory();
        if (!(top.getHolder() instanceof EvvonexHolder holder)) return;
        // Every click in the view is cancelled, the player's own inventory included, so no item
        // moves into or out of the GUI.
        e.setCancelled(true);
        // Raw slots below the top size belong to the GUI; a click outside the window has a
        // negative raw slot.
        if (e.getWhoClicked() instanceof Player p && e.getRawSlot() >= 0 && e.getRawSlot() < top.getSize())
            holder.getGui().onClick(p, e.getRawSlot(), e.getClick());
    }
}
