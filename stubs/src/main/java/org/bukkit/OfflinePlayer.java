// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.*;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
}
