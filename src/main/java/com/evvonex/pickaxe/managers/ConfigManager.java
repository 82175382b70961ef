package com.evvonex.pickaxe.managers;

import com.evvonex.pickaxe.EvvonexPickaxe;

import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/** Reads config.yml on each call, so a reload shows at once. */
public class ConfigManager {
    private final EvvonexPickaxe plugin;

    public ConfigManager(EvvonexPickaxe plugin) { this.plugin = plugin; }

    /**
     * Fetched on every call so that reload() takes effect without rebuilding this object.
     */
    private FileConfiguration config() { return plugin.getConfig(); }

    public void reload() { plugin.reloadConfig(); }

    /** messages.<key> with its colour codes; the key itself when the message is missing. */
    public String msg(String key) { return color(config().getString("messages." + key, key)); }

    /**
     * Turns '&' codes into the section-sign codes the client shows.
     */
    public static String color(String text) { return ChatColor.translateAlternateColorCodes('&', text); }

    /**
     * A missing key reads as 0.
     */
    public int getEnchantMaxLevel() { return config().getInt("enchants.max-level"); }

    /** The shards that raise an enchant from the given level to the next. */
    public long getEnchantCost(int level) {
        // Level 0 is the first purchase. E.g. base 100 and multiplier 2 give 100, 200 and 400 for
        // levels 0, 1 and 2.
        return Math.round(config().getDouble("enchants.base-cost") * Math.pow(config().getDouble("enchants.cost-multiplier"), level));
    }

    /**
     * Multiplies before the integer division, which truncates; e.g. 50 percent of 401 gives 200.
     */
    public long refundShards(long cost) { return cost * config().getLong("refund.percent") / 100; }

    public long refundXp(long shards) { return Math.round(shards * config().getDouble("refund.xp-per-shard")); }

    /** The XP that takes the given level to the next. */
    public long getXpForLevel(int level) {
        // Level 1 needs exactly base-xp. E.g. base 100 and multiplier 1.5 give 100 for level 1 and
        // 150 for level 2.
        return Math.round(config().getDouble("levels.base-xp") * Math.pow(config().getDouble("levels.xp-multiplier"), level - 1));
    }

    public double getLevelUpMoney() { return config().getDouble("levels.level-up-money"); }

    public long getXpPerBlock() { return config().getLong("mining.xp-per-block"); }

    public long getShardsPerBlock() { return config().getLong("mining.shards-per-block"); }

    /**
     * A fresh map on every call, sorted by numeric size. A missing section gives an empty map; a
     * key that is not an integer throws.
     */
    public TreeMap<Integer, SizeUpgrade> getSizeUpgrades() {
        TreeMap<Integer, SizeUpgrade> upgrades = new TreeMap<>();
        ConfigurationSection section = config().getConfigurationSection("size-upgrades");
        if (section == null) return upgrades;
        for (String size : section.getKeys(false))
            upgrades.put(Integer.parseInt(size), new SizeUpgrade(section.getLong(size + ".cost"), section.getInt(size + ".required-level")));
        return upgrades;
    }

    public record SizeUpgrade(long cost, int requiredLevel) {}
}
