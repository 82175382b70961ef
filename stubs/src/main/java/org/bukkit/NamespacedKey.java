// Stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.*;

public record NamespacedKey(String namespace, String key) {
    /**
     * Unlike Bukkit, this stub does not check the characters in the key.
     */
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }

    public String getKey() { return key; }
}
