/*
 * Exposes a player's stored progression to PlaceholderAPI under the "evvonex" identifier, so
 * %evvonex_level% and similar resolve. Each request fetches that player's PlayerData from the
 * plugin's data store and formats one field as text. persist() returning true keeps the expansion
 * registered across PlaceholderAPI reloads.
 */
package com.evvonex.pickaxe.placeholders;

import com.evvonex.pickaxe.EvvonexPickaxe;
import com.evvonex.pickaxe.managers.PlayerData;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class EvvonexPlaceholders extends PlaceholderExpansion {

    private final EvvonexPickaxe plugin;

    public EvvonexPlaceholders(EvvonexPickaxe plugin) { this.plugin = plugin; }

    @Override public @NotNull String getIdentifier() { return "evvonex"; }
    @Override public @NotNull String getAuthor() { return "Evvonex"; }
    @Override public @NotNull String getVersion() { return plugin.getDescription().getVersion(); }
    @Override public boolean persist() { return true; }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        if (player == null) return "";
        PlayerData pd = plugin.data().get(player.getUniqueId());
        // Keys match case-insensitively, and an unknown key yields null, which PlaceholderAPI
        // takes as an unrecognised placeholder.
        return switch (params.toLowerCase()) {
            case "shards"        -> String.valueOf(pd.getShards());
            case "level"         -> String.valueOf(pd.getLevel());
            case "size"          -> pd.getMiningSize() + "x" + pd.getMiningSize();
            case "xp"            -> String.valueOf(pd.getXp());
            case "xp_required"   -> String.valueOf(plugin.cfg().getXpForLevel(pd.getLevel()));
            case "xp_progress"   -> {
                long need = plugin.cfg().getXpForLevel(pd.getLevel());
                // Integer percentage rounded down and capped at 100, e.g. xp 150 with need 400
                // gives 37. A need of zero or less shows 100 and avoids dividing by zero.
                yield need <= 0 ? "100" : String.valueOf(Math.min(100, (pd.getXp()*100)/need));
            }
            default              -> null;
        };
    }
}
