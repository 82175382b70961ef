// Stand-in for Vault's economy service: only the members the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.*;

public interface Economy {
    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
    double getBalance(OfflinePlayer player);
}
