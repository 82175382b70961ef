/*
 * Builds and runs a 54-slot upgrade menu for one player, drawing one of three tabs and turning
 * clicks into purchases or refunds on that player's PlayerData. open creates the inventory through
 * EvvonexHolder, and render redraws it in place after every change. Each clickable item stores an
 * action string such as "tab:size", "enchant:<key>" or "size:<n>" in its persistent data, and
 * onClick reads that string back. Successful changes adjust shards, re-apply lore to any held
 * Evvonex tool and schedule an async save.
 */
package com.evvonex.pickaxe.gui;

import com.evvonex.pickaxe.EvvonexPickaxe;
import com.evvonex.pickaxe.managers.ConfigManager;
import com.evvonex.pickaxe.managers.PickaxeManager;
import com.evvonex.pickaxe.managers.PlayerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The Evvonex Pickaxe upgrade GUI with three tabs:
 *  ENCHANT, SIZE, LEVEL.
 */
public class MainGui {

    enum Tab { ENCHANT, SIZE, LEVEL }

    /** Where the enchant books and size upgrades go. */
    private static final int[] UPGRADE_SLOTS = {19, 21, 23, 25, 31};

    private final EvvonexPickaxe plugin;
    private final Player player;
    private final EvvonexHolder holder;
    /**
     * Starts on ENCHANT for each new MainGui; onClick changes it and render reads it.
     */
    private Tab tab = Tab.ENCHANT;
    /**
     * The key under which simple stores each item's action and onClick reads it back; items
     * without an action ignore clicks.
     */
    private final NamespacedKey actionKey;

    public MainGui(EvvonexPickaxe plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        this.holder = new EvvonexHolder(this);
        this.actionKey = new NamespacedKey(plugin, "action");
    }

    public void open() {
        // Each open builds a fresh inventory, showing the tab this object last displayed.
        Inventory inv = holder.build(ChatColor.DARK_GRAY + "Evvonex Upgrades", 54);
        render(inv);
        player.openInventory(inv);
    }

    private void render(Inventory inv) {
        // Cleared first so that switching tabs removes items left in the previous tab's slots.
        inv.clear();
        // Filler
        ItemStack filler = simple(Material.GRAY_STAINED_GLASS_PANE, " ", null, null);
        // Filler covers the top and bottom rows; the tab buttons and the balance item then
        // overwrite slots 0, 2, 4 and 8.
        for (int i = 0; i < 9; i++) inv.setItem(i, filler);
        for (int i = 45; i < 54; i++) inv.setItem(i, filler);

        // Tabs
        PlayerData pd = plugin.data().get(player.getUniqueId());
        // The active tab is drawn as a bold lime pane instead of its icon; it keeps its action, so
        // clicking it just redraws.
        inv.setItem(0, tabItem(Material.ENCHANTED_BOOK, "&aEnchants", tab == Tab.ENCHANT, "tab:enchant"));
        inv.setItem(2, tabItem(Material.TNT, "&aMining Size", tab == Tab.SIZE, "tab:size"));
        inv.setItem(4, tabItem(Material.EXPERIENCE_BOTTLE, "&aLevel & XP", tab == Tab.LEVEL, "tab:level"));
        inv.setItem(8, simple(Material.SUNFLOWER, "&6Your Shards",
                Arrays.asList(ChatColor.YELLOW + "Balance: " + ChatColor.WHITE + pd.getShards()), null));

        switch (tab) {
            case ENCHANT -> renderEnchants(inv, pd);
            case SIZE -> renderSize(inv, pd);
            case LEVEL -> renderLevel(inv, pd);
        }
    }

    private void renderEnchants(Inventory inv, PlayerData pd) {
        // Enchants are shown in list order only up to the number of upgrade slots, so the first
        // five fill slots 19 to 31.
        List<Enchantment> ench = PickaxeManager.PICK_ENCHANTS;
        int max = plugin.cfg().getEnchantMaxLevel();
        for (int i = 0; i < ench.size() && i < UPGRADE_SLOTS.length; i++) {
            Enchantment e = ench.get(i);
            String key = e.getKey().getKey();
            int cur = pd.getEnchantLevel(key);
            // getEnchantCost(cur) is the price of going from cur to cur + 1.
            long cost = plugin.cfg().getEnchantCost(cur);
            boolean maxed = cur >= max;
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.YELLOW + "Level: " + ChatColor.WHITE + cur + "/" + max);
            if (maxed) lore.add(ChatColor.GOLD + "MAXED");
            else lore.add(ChatColor.YELLOW + "Upgrade cost: " + ChatColor.WHITE + cost + " shards");
            lore.add("");
            if (!maxed) lore.add(ChatColor.GREEN + "Left-Click " + ChatColor.GRAY + "to upgrade");
            if (cur > 0) {
                // The refund uses the cost paid to reach the current level, getEnchantCost(cur -
                // 1), matching the single-level refund in onClick.
                long refundS = plugin.cfg().refundShards(plugin.cfg().getEnchantCost(cur - 1));
                long refundX = plugin.cfg().refundXp(refundS);
                lore.add(ChatColor.RED + "Right-Click " + ChatColor.GRAY + "to remove 1 level");
                lore.add(ChatColor.GRAY + "  Refund: " + ChatColor.AQUA + refundS + " shards"
                        + ChatColor.GRAY + " + " + ChatColor.LIGHT_PURPLE + refundX + " XP");
                lore.add(ChatColor.DARK_GRAY + "  (Shift+Right = remove ALL)");
            }
            ItemStack it = simple(Material.ENCHANTED_BOOK, "&b" + pretty(key), lore, "enchant:" + key);
            // Owned enchants get a hidden Unbreaking enchant only for the glint; HIDE_ENCHANTS
            // keeps it out of the tooltip.
            if (cur > 0) {
                ItemMeta m = it.getItemMeta();
                m.addEnchant(Enchantment.UNBREAKING, 1, true);
                m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                it.setItemMeta(m);
            }
            inv.setItem(UPGRADE_SLOTS[i], it);
        }
    }

    private void renderSize(Inventory inv, PlayerData pd) {
        // The TreeMap iterates in ascending size, so smaller patterns take the earlier slots and
        // any tiers past the fifth are not shown.
        TreeMap<Integer, ConfigManager.SizeUpgrade> map = plugin.cfg().getSizeUpgrades();
        int i = 0;
        for (var en : map.entrySet()) {
            if (i >= UPGRADE_SLOTS.length) break;
            int size = en.getKey();
            ConfigManager.SizeUpgrade su = en.getValue();
            // Every tier at or below the current mining size counts as owned.
            boolean owned = pd.getMiningSize() >= size;
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.YELLOW + "Pattern: " + ChatColor.WHITE + size + "x" + size);
            lore.add(ChatColor.YELLOW + "Cost: " + ChatColor.WHITE + su.cost() + " shards");
            lore.add(ChatColor.YELLOW + "Required Level: " + ChatColor.WHITE + su.requiredLevel());
            lore.add("");
            if (owned) lore.add(ChatColor.GREEN + "Unlocked");
            else if (pd.getLevel() < su.requiredLevel()) lore.add(ChatColor.RED + "Level too low");
            else lore.add(ChatColor.GREEN + "Click to purchase");
            ItemStack it = simple(owned ? Material.LIME_DYE : Material.TNT,
                    "&a" + size + "x" + size + " Mining", lore, "size:" + size);
            inv.setItem(UPGRADE_SLOTS[i++], it);
        }
    }

    private void renderLevel(Inventory inv, PlayerData pd) {
        // getXpForLevel is given the current level, and its result is shown as the XP target.
        long need = plugin.cfg().getXpForLevel(pd.getLevel());
        List<String> lore = Arrays.asList(
                ChatColor.YELLOW + "Level: " + ChatColor.WHITE + pd.getLevel(),
                ChatColor.YELLOW + "XP: " + ChatColor.WHITE + pd.getXp() + " / " + need,
                ChatColor.YELLOW + "Mining Size: " + ChatColor.WHITE + pd.getMiningSize() + "x" + pd.getMiningSize(),
                ChatColor.YELLOW + "Shards: " + ChatColor.WHITE + pd.getShards(),
                "",
                ChatColor.GRAY + "Mine blocks to earn XP and shards.",
                ChatColor.GRAY + "Level-ups grant " + ChatColor.GOLD
                        + plugin.cfg().getLevelUpMoney() + ChatColor.GRAY + " money.");
        inv.setItem(22, simple(Material.EXPERIENCE_BOTTLE, "&6Pickaxe Progress", lore, null));
    }

    public void onClick(Player p, int slot, ClickType click) {
        // Clicks from anyone but the menu's owner are ignored.
        if (!p.equals(player)) return;
        // The item is read from the open top inventory, so it is the one render last placed in
        // that slot.
        ItemStack it = p.getOpenInventory().getTopInventory().getItem(slot);
        if (it == null || !it.hasItemMeta()) return;
        String action = it.getItemMeta().getPersistentDataContainer().get(actionKey, PersistentDataType.STRING);
        if (action == null) return;

        if (action.startsWith("tab:")) {
            // "tab:size" becomes Tab.SIZE; the same inventory is redrawn, so the holder link is
            // kept.
            tab = Tab.valueOf(action.substring("tab:".length()).toUpperCase());
            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.2f);
            render(p.getOpenInventory().getTopInventory());
            return;
        }

        PlayerData pd = plugin.data().get(p.getUniqueId());

        if (action.startsWith("enchant:")) {
            String key = action.substring("enchant:".length());
            int cur = pd.getEnchantLevel(key);
            // Plain and shift right-click both remove levels; every other click type falls through
            // to the upgrade path.
            boolean rightClick = click == ClickType.RIGHT || click == ClickType.SHIFT_RIGHT;

            if (rightClick) {
                if (cur <= 0) return;

                // At level 3, shift+right sums the refunds for getEnchantCost(2), (1) and (0) and
                // drops to 0, while plain right refunds only getEnchantCost(2) and drops to 2.
                int removeLevels = (click == ClickType.SHIFT_RIGHT) ? cur : 1;
                long refundS = 0;
                for (int l = cur; l > cur - removeLevels; l--)
                    refundS += plugin.cfg().refundShards(plugin.cfg().getEnchantCost(l - 1));
                // The XP refund is derived once from the total shard refund, not per level.
                long refundX = plugin.cfg().refundXp(refundS);

                pd.setEnchantLevel(key, cur - removeLevels);
                pd.addShards(refundS);
                pd.setXp(pd.getXp() + refundX);

                p.sendMessage(plugin.cfg().msg("enchant-removed")
                        .replace("{shards}", String.valueOf(refundS))
                        .replace("{xp}", String.valueOf(refundX))
                        .replace("{enchant}", pretty(key).trim()));
                p.playSound(p.getLocation(), Sound.BLOCK_GRINDSTONE_USE, 1f, 1.1f);
                refreshHeld(p);
                render(p.getOpenInventory().getTopInventory());
                // This path saves here because it does not go through success, which saves for the
                // upgrade paths.
                plugin.data().saveAsync();
                return;
            }

            // Left-clicking at the maximum level does nothing and sends no message.
            if (cur >= plugin.cfg().getEnchantMaxLevel()) return;
            long cost = plugin.cfg().getEnchantCost(cur);
            if (pd.getShards() < cost) {
                p.sendMessage(plugin.cfg().msg("not-enough-shards").replace("{cost}", String.valueOf(cost)));
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                return;
            }
            // Shards are taken only after the balance has been shown to cover the cost.
            pd.addShards(-cost);
            pd.setEnchantLevel(key, cur + 1);
            success(p); refreshHeld(p);
            render(p.getOpenInventory().getTopInventory());
        } else if (action.startsWith("size:")) {
            // The size comes from the clicked item's action; if the config no longer has that
            // tier, su is null and the click is ignored.
            int size = Integer.parseInt(action.substring("size:".length()));
            if (pd.getMiningSize() >= size) return;
            ConfigManager.SizeUpgrade su = plugin.cfg().getSizeUpgrades().get(size);
            if (su == null) return;
            // The level is checked before the cost, so a player short on both sees only the level
            // message.
            if (pd.getLevel() < su.requiredLevel()) {
                p.sendMessage(ChatColor.RED + "You need pickaxe level " + su.requiredLevel() + ".");
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                return;
            }
            if (pd.getShards() < su.cost()) {
                p.sendMessage(plugin.cfg().msg("not-enough-shards").replace("{cost}", String.valueOf(su.cost())));
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                return;
            }
            pd.addShards(-su.cost());
            // Sets the size straight to the bought tier: if tiers 3, 4 and 5 exist, buying 5 while
            // at 3 makes 4 show as unlocked too.
            pd.setMiningSize(size);
            success(p); refreshHeld(p);
            render(p.getOpenInventory().getTopInventory());
        }
    }

    /**
     * Re-applies the lore of any Evvonex tool in the player's main hand or
     * off hand so the changed upgrade shows up on the item.
     */
    private void refreshHeld(Player p) {
        ItemStack main = p.getInventory().getItemInMainHand();
        // Both hands are checked because the tool may be held in either.
        if (plugin.pickaxe().isEvvonex(main)) plugin.pickaxe().applyLore(main, p.getUniqueId());
        ItemStack off = p.getInventory().getItemInOffHand();
        if (plugin.pickaxe().isEvvonex(off)) plugin.pickaxe().applyLore(off, p.getUniqueId());
    }

    private void success(Player p) {
        p.sendMessage(plugin.cfg().msg("upgraded"));
        p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
        // Spawns 25 particles one block above the feet, spread 0.6 horizontally and 1 vertically.
        p.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, p.getLocation().add(0, 1, 0), 25, .6, 1, .6);
        plugin.data().saveAsync();
    }

    // ----- helpers -----
    private ItemStack simple(Material mat, String name, List<String> lore, String action) {
        ItemStack it = new ItemStack(mat);
        ItemMeta m = it.getItemMeta();
        // Materials that have no meta are returned bare, with no name, lore or action.
        if (m == null) return it;
        m.setDisplayName(ConfigManager.color(name));
        if (lore != null) m.setLore(lore);
        if (action != null) m.getPersistentDataContainer().set(actionKey, PersistentDataType.STRING, action);
        it.setItemMeta(m);
        return it;
    }

    private ItemStack tabItem(Material mat, String name, boolean active, String action) {
        return simple(active ? Material.LIME_STAINED_GLASS_PANE : mat,
                (active ? "&l" : "") + name, null, action);
    }

    /**
     * Title-cases a key split on underscores, so "silk_touch" becomes "Silk Touch " with a
     * trailing space, which the removal message trims.
     */
    private String pretty(String s) {
        String[] parts = s.split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            // Skips the empty pieces produced by doubled, leading or trailing underscores.
            if (p.isEmpty()) continue;
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        }
        return sb.toString();
    }
}
