// Stand-in of the Bukkit API.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Object get(String path);
    void set(String path, Object value);
    String getString(String path, String def);
    int getInt(String path);
    long getLong(String path);
    double getDouble(String path);
    ConfigurationSection getConfigurationSection(String path);
}
