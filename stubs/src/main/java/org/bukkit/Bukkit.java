// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

import standin.*;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {}

    public static void setServer(StandInServer s) { server = s; }

    public static Player getPlayerExact(String name) { return server.players.get(name.toLowerCase()); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        return online != null ? online : new StandInServer.Offline(StandInServer.offlineId(name), name);
    }

    /**
     * Accepts any size, unlike Bukkit, which rejects sizes that are not a multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    public static PluginManager getPluginManager() { return server; }
    public static BukkitScheduler getScheduler() { return server; }
    public static ServicesManager getServicesManager() { return server; }
}
