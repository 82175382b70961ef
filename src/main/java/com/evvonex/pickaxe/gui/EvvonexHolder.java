/*
 * Links a Bukkit inventory to the MainGui that drew it by passing itself as the holder, so code
 * handling an inventory event can reach the GUI through getHolder and getGui. getInventory returns
 * null until build has been called.
 */
package com.evvonex.pickaxe.gui;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Inventory holder that ties a created inventory to its MainGui. */
public class EvvonexHolder implements InventoryHolder {
    private final MainGui gui;
    private Inventory inventory;

    public EvvonexHolder(MainGui gui) { this.gui = gui; }
    public MainGui getGui() { return gui; }

    public Inventory build(String title, int size) {
        inventory = Bukkit.createInventory(this, size, title);
        return inventory;
    }

    @Override
    public Inventory getInventory() { return inventory; }
}
