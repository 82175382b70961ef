// Stand-in of the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

/** Raw slots below the top inventory's size are in it; the rest are in the player's own inventory. */
public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity who, int rawSlot, ClickType click) {
        this.who = who; this.rawSlot = rawSlot; this.click = click;
    }

    /**
     * Reads the clicker's open view at call time; Bukkit keeps the view given to the event.
     */
    public InventoryView getView() { return who.getOpenInventory(); }
    public HumanEntity getWhoClicked() { return who; }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
