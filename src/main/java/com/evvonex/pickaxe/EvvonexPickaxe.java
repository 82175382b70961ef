/*
 * Entry point of the plug-in. On enable it writes the default config if none exists, builds the
 * three managers, wires the evvonex command and the GUI and mining listeners, and adds
 * placeholders only when PlaceholderAPI is enabled. On disable it saves player data. Other classes
 * reach the managers through cfg(), data() and pickaxe(), which return null until onEnable has
 * run.
 */
package com.evvonex.pickaxe;

import com.evvonex.pickaxe.commands.EvvonexCommand;
import com.evvonex.pickaxe.listeners.GuiListener;
import com.evvonex.pickaxe.listeners.MiningListener;
import com.evvonex.pickaxe.managers.ConfigManager;
import com.evvonex.pickaxe.managers.DataManager;
import com.evvonex.pickaxe.managers.PickaxeManager;
import com.evvonex.pickaxe.placeholders.EvvonexPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class EvvonexPickaxe extends JavaPlugin {
    private ConfigManager cfg;
    private DataManager data;
    private PickaxeManager pickaxe;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // DataManager reads data.yml inside its constructor, so player data is loaded by the end
        // of this block.
        cfg = new ConfigManager(this);
        data = new DataManager(this);
        pickaxe = new PickaxeManager(this);

        EvvonexCommand command = new EvvonexCommand(this);
        // getCommand gives null when plugin.yml declares no evvonex command, and the next line
        // would then throw.
        PluginCommand evvonex = getCommand("evvonex");
        evvonex.setExecutor(command);
        evvonex.setTabCompleter(command);
        Bukkit.getPluginManager().registerEvents(new GuiListener(this), this);
        Bukkit.getPluginManager().registerEvents(new MiningListener(this), this);
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) new EvvonexPlaceholders(this).register();
    }

    @Override
    public void onDisable() {
        // Writes on the calling thread, so the file is complete before the plug-in unloads. data
        // is still null if onEnable failed before building it.
        if (data != null) data.save();
    }

    public ConfigManager cfg() { return cfg; }
    public DataManager data() { return data; }
    public PickaxeManager pickaxe() { return pickaxe; }
}
