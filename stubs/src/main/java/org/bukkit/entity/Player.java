// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.*;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    boolean isSneaking();
    void playSound(Location location, Sound sound, float volume, float pitch);
}
