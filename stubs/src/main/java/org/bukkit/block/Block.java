// Stand-in of the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();
    void setType(Material type);
    int getX();
    int getY();
    int getZ();
    Block getRelative(int modX, int modY, int modZ);
    boolean breakNaturally(ItemStack tool);
}
