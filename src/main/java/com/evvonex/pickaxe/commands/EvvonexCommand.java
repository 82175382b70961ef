/*
 * Runs the /evvonex subcommands: reloading the config, changing a player's shard balance, and
 * giving Evvonex pickaxes or axes. It also gives tab completion by argument position. onCommand
 * shows help when there are no arguments, then checks evvonex.admin before dispatching. handleGive
 * resolves a target, either a named online player or the sender, and puts the new tool in that
 * player's inventory. handleShards loads PlayerData by UUID, changes it and schedules an async
 * save, replying through the config's msg templates with {player} and {amount} filled in.
 */
package com.evvonex.pickaxe.commands;

import com.evvonex.pickaxe.EvvonexPickaxe;
import com.evvonex.pickaxe.managers.PlayerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /evvonex and its tab completion; every subcommand, including the give variants, needs the
 * evvonex.admin permission.
 */
public class EvvonexCommand implements CommandExecutor, TabCompleter {
    /**
     * Provides config (cfg), player data (data) and the tool factory (pickaxe) to every handler.
     */
    private final EvvonexPickaxe plugin;

    public EvvonexCommand(EvvonexPickaxe plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, help is shown before the permission check, so any sender can read it.
        if (args.length == 0) { help(sender); return true; }
        // Lowercased so that "Reload" and "RELOAD" match the switch cases.
        String sub = args[0].toLowerCase();

        if (!sender.hasPermission("evvonex.admin")) { sender.sendMessage(plugin.cfg().msg("no-permission")); return true; }

        // Unknown subcommands fall back to help, and the method returns true in every case, so
        // Bukkit never prints the command's usage string.
        switch (sub) {
            case "reload" -> {
                plugin.cfg().reload();
                sender.sendMessage(plugin.cfg().msg("reloaded"));
            }
            case "shards" -> handleShards(sender, args);
            // "give" and "pickaxe" both start as a pickaxe; only "give" reads a third argument
            // that can switch it to an axe.
            case "give", "pickaxe" -> handleGive(sender, args, false);
            case "axe" -> handleGive(sender, args, true);
            default -> help(sender);
        }
        return true;
    }

    private void handleGive(CommandSender sender, String[] args, boolean axe) {
        Player target;
        // args[1] is the player name for every give variant; without it the sender becomes the
        // target.
        if (args.length >= 2) {
            target = Bukkit.getPlayerExact(args[1]);
            if (target == null) { sender.sendMessage(ChatColor.RED + "Player not online."); return; }
            // /evvonex give <player> [pickaxe|axe]
            if (args[0].equalsIgnoreCase("give") && args.length >= 3) {
                // Any third word other than axe or pickaxe keeps the type from the subcommand, so
                // "/evvonex give Steve sword" gives a pickaxe.
                String t = args[2].toLowerCase();
                if (t.equals("axe")) axe = true;
                else if (t.equals("pickaxe")) axe = false;
            }
        } else {
            // A console sender has no inventory of its own, so it must name a player.
            if (!(sender instanceof Player p)) { sender.sendMessage(ChatColor.RED + "Specify a player."); return; }
            target = p;
        }
        // The tool is bound to the target's UUID, not the sender's, so its lore and upgrades
        // follow the receiver.
        ItemStack item = axe ? plugin.pickaxe().createEvvonexAxe(target.getUniqueId())
                : plugin.pickaxe().createEvvonexPickaxe(target.getUniqueId());
        // addItem returns whatever did not fit; if anything is returned, the item is dropped at
        // the target's location instead.
        var leftover = target.getInventory().addItem(item);
        if (!leftover.isEmpty()) target.getWorld().dropItemNaturally(target.getLocation(), item);
        sender.sendMessage(ChatColor.GREEN + "Gave Evvonex " + (axe ? "Axe" : "Pickaxe") + " to " + target.getName());
        // The receiver gets a separate message only when someone else ran the command.
        if (!sender.equals(target)) target.sendMessage(ChatColor.GOLD + "You received a Evvonex " + (axe ? "Axe" : "Pickaxe") + "!");
    }

    private void handleShards(CommandSender sender, String[] args) {
        // Every shard action needs an action and a player; the amount is checked later because
        // check does not use it.
        if (args.length < 3) { sender.sendMessage(ChatColor.RED + "/evvonex shards <give|set|remove|check> <player> [amount]"); return; }
        String action = args[1].toLowerCase();
        // Looked up by name, so offline players' balances can also be read and changed.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[2]);
        if (target.getUniqueId() == null) { sender.sendMessage(ChatColor.RED + "Unknown player."); return; }
        // One lookup serves both check and the actions that change the balance.
        PlayerData pd = plugin.data().get(target.getUniqueId());

        if (action.equals("check")) {
            sender.sendMessage(plugin.cfg().msg("shards-balance")
                    .replace("{player}", target.getName() == null ? "?" : target.getName())
                    .replace("{amount}", String.valueOf(pd.getShards())));
            return;
        }
        // give, set and remove need a fourth argument, so "/evvonex shards give Steve" stops here.
        if (args.length < 4) { sender.sendMessage(ChatColor.RED + "Specify amount."); return; }
        long amount;
        // Parsed as a long to match the balance type; inputs like "10k" or "1.5" are rejected.
        try { amount = Long.parseLong(args[3]); } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + "Invalid amount."); return; }

        switch (action) {
            case "give" -> pd.addShards(amount);
            // remove reuses addShards with the negated amount; removing 50 from 200 leaves 150.
            case "remove" -> pd.addShards(-amount);
            case "set" -> pd.setShards(amount);
            // An unknown action returns before the save, so nothing is written.
            default -> { sender.sendMessage(ChatColor.RED + "Unknown shards action."); return; }
        }
        // The reply shows the balance read back after the change.
        plugin.data().saveAsync();
        sender.sendMessage(plugin.cfg().msg("shards-changed")
                .replace("{player}", target.getName() == null ? "?" : target.getName())
                .replace("{amount}", String.valueOf(pd.getShards())));
    }

    private void help(CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "Evvonex Pickaxe Commands:");
        sender.sendMessage(ChatColor.YELLOW + "/evvonex reload");
        sender.sendMessage(ChatColor.YELLOW + "/evvonex shards <give|set|remove|check> <player> [amount]");
        sender.sendMessage(ChatColor.YELLOW + "/evvonex give <player> [pickaxe|axe]");
        sender.sendMessage(ChatColor.YELLOW + "/evvonex pickaxe [player]");
        sender.sendMessage(ChatColor.YELLOW + "/evvonex axe [player]");
    }

    /**
     * Offers the full candidate list for the current argument position, without filtering by the
     * partial text already typed.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> out = new ArrayList<>();
        if (args.length == 1) {
            out.addAll(Arrays.asList("reload", "shards", "give", "pickaxe", "axe"));
        } else if (args.length == 2 && args[0].equalsIgnoreCase("shards")) {
            out.addAll(Arrays.asList("give", "set", "remove", "check"));
        } else if (args.length == 3 && args[0].equalsIgnoreCase("shards")) {
            // Suggestions list only online players, although shard commands also accept offline
            // names.
            for (Player p : Bukkit.getOnlinePlayers()) out.add(p.getName());
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("give")
                || args[0].equalsIgnoreCase("pickaxe") || args[0].equalsIgnoreCase("axe"))) {
            for (Player p : Bukkit.getOnlinePlayers()) out.add(p.getName());
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            // The third position for give offers the tool type that handleGive reads.
            out.addAll(Arrays.asList("pickaxe", "axe"));
        }
        return out;
    }
}
