// Stand-in of the Bukkit API.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    int getInt(String path);
    long getLong(String path);
    ConfigurationSection getConfigurationSection(String path);
}
