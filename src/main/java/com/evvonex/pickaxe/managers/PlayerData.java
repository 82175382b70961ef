/*
 * Holds one player's progression: shards, level, XP, mining size and enchant levels keyed by name.
 * Setters clamp to a floor (0 for shards and XP, 1 for level and size) rather than rejecting bad
 * input.
 */
package com.evvonex.pickaxe.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerData {

    private final UUID uuid;
    private long shards;
    private int level = 1;
    private long xp;
    private int miningSize = 1;
    private final Map<String, Integer> enchants = new HashMap<>();

    public PlayerData(UUID uuid) { this.uuid = uuid; }

    public UUID getUuid() { return uuid; }
    public long getShards() { return shards; }
    public void setShards(long s) { this.shards = Math.max(0, s); }
    /**
     * A negative amount spends shards, and overspending floors at zero, e.g. 5 + (-8) stores 0,
     * not -3.
     */
    public void addShards(long s) { this.shards = Math.max(0, this.shards + s); }
    public int getLevel() { return level; }
    public void setLevel(int l) { this.level = Math.max(1, l); }
    public long getXp() { return xp; }
    public void setXp(long x) { this.xp = Math.max(0, x); }
    public int getMiningSize() { return miningSize; }
    public void setMiningSize(int s) { this.miningSize = Math.max(1, s); }
    /**
     * Returns the object's own map, so callers' edits change this player directly.
     */
    public Map<String, Integer> getEnchants() { return enchants; }

    public int getEnchantLevel(String key) { return enchants.getOrDefault(key, 0); }
    public void setEnchantLevel(String key, int lvl) {
        // A level of zero or less deletes the key, so getEnchantLevel then falls back to 0.
        if (lvl <= 0) enchants.remove(key);
        else enchants.put(key, lvl);
    }
}
