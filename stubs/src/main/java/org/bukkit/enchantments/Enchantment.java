// Stand-in of the Bukkit API.
package org.bukkit.enchantments;

import org.bukkit.*;

public class Enchantment {
    /**
     * Only these five of Bukkit's enchantments exist here.
     */
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency");
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking");
    public static final Enchantment FORTUNE = new Enchantment("fortune");
    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch");
    public static final Enchantment MENDING = new Enchantment("mending");

    private final NamespacedKey key;

    protected Enchantment(String key) { this.key = NamespacedKey.minecraft(key); }

    public NamespacedKey getKey() { return key; }
}
