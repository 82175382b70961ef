// Stand-in of the Bukkit API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.*;

public interface Block {
    Material getType();
    void setType(Material type);
    Block getRelative(int modX, int modY, int modZ);
    boolean breakNaturally(ItemStack tool);
}
