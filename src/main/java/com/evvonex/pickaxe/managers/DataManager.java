/*
 * Keeps every player's PlayerData in memory, keyed by UUID, loads it from data.yml on construction
 * and writes it back as a whole file. saveAsync copies the map into a YamlConfiguration on the
 * calling thread and hands only the file write to a Bukkit async task. save does both steps on the
 * calling thread. write is synchronized, so overlapping saves write one after another.
 */
package com.evvonex.pickaxe.managers;

import com.evvonex.pickaxe.EvvonexPickaxe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** Players' data, read from data.yml on enable: a section per UUID with shards, level, xp, size, enchants. */
public class DataManager {
    private final EvvonexPickaxe plugin;
    private final File file;
    /**
     * A plain HashMap, so get and snapshot must stay on the main server thread; the async task
     * only ever sees the copied YamlConfiguration.
     */
    private final Map<UUID, PlayerData> players = new HashMap<>();

    public DataManager(EvvonexPickaxe plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.yml");
        load();
    }

    /**
     * An unknown UUID gets a fresh PlayerData that is stored at once. The result is therefore
     * never null, and the player is saved from then on, even with untouched values.
     */
    public PlayerData get(UUID uuid) { return players.computeIfAbsent(uuid, PlayerData::new); }

    private void load() {
        // A missing data.yml loads as an empty configuration, so the first start loads no players.
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        for (String id : yml.getKeys(false)) {
            ConfigurationSection section = yml.getConfigurationSection(id);
            // A top-level key that is not a UUID makes UUID.fromString throw, which ends loading
            // and the constructor.
            PlayerData pd = get(UUID.fromString(id));
            pd.setShards(section.getLong("shards"));
            pd.setLevel(section.getInt("level"));
            pd.setXp(section.getLong("xp"));
            // Any value absent from the file reads as 0 from these getters.
            pd.setMiningSize(section.getInt("size"));
            ConfigurationSection enchants = section.getConfigurationSection("enchants");
            if (enchants != null) for (String key : enchants.getKeys(false)) pd.setEnchantLevel(key, enchants.getInt(key));
        }
    }

    /** Copies the data on the calling thread, so the write can run on another. */
    private YamlConfiguration snapshot() {
        YamlConfiguration yml = new YamlConfiguration();
        for (PlayerData pd : players.values()) {
            String path = pd.getUuid() + ".";
            yml.set(path + "shards", pd.getShards());
            yml.set(path + "level", pd.getLevel());
            yml.set(path + "xp", pd.getXp());
            yml.set(path + "size", pd.getMiningSize());
            // Enchants are nested under <uuid>.enchants, the same path load reads back.
            pd.getEnchants().forEach((key, level) -> yml.set(path + "enchants." + key, level));
        }
        return yml;
    }

    public void saveAsync() {
        YamlConfiguration yml = snapshot();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> write(yml));
    }

    public void save() { write(snapshot()); }

    private synchronized void write(YamlConfiguration yml) {
        try {
            yml.save(file);
        } catch (IOException e) {
            // A failed write is only logged. The data stays in memory, so the next save writes it
            // again.
            plugin.getLogger().severe("Could not save data.yml: " + e.getMessage());
        }
    }
}
