package com.evvonex.pickaxe.managers;

import com.evvonex.pickaxe.EvvonexPickaxe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Creates and checks Evvonex pickaxes and Evvonex axes.
 *
 * - Items are netherite pickaxe / axe base items with a PDC marker and an
 *   optional owner. Look-alikes (anvil-renamed) are recognised by type AND name.
 * - On every (re)build with an owner, all candidate enchants are stripped
 *   and replaced with the levels stored in PlayerData only.
 */
public class PickaxeManager {

    private final EvvonexPickaxe plugin;

    public final NamespacedKey pickaxeKey; // pickaxe marker
    public final NamespacedKey axeKey;    // axe marker
    public final NamespacedKey ownerKey;

    public static final String PICK_NAME = ChatColor.GOLD + "" + ChatColor.BOLD + "Evvonex Pickaxe";
    public static final String AXE_NAME  = ChatColor.GOLD + "" + ChatColor.BOLD + "Evvonex Axe";

    // Vanilla enchants managed on Evvonex tools.
    public static final List<Enchantment> PICK_ENCHANTS = Arrays.asList(
            Enchantment.EFFICIENCY,
            Enchantment.UNBREAKING,
            Enchantment.FORTUNE,
            Enchantment.SILK_TOUCH,
            Enchantment.MENDING
    );
    /**
     * Same list object as PICK_ENCHANTS, so both tools manage one shared enchant set; changing one
     * changes the other.
     */
    public static final List<Enchantment> AXE_ENCHANTS = PICK_ENCHANTS;

    public PickaxeManager(EvvonexPickaxe plugin) {
        this.plugin = plugin;
        this.pickaxeKey = new NamespacedKey(plugin, "evvonex_pickaxe");
        this.axeKey   = new NamespacedKey(plugin, "evvonex_axe");
        this.ownerKey = new NamespacedKey(plugin, "evvonex_owner");
    }

    public ItemStack createEvvonexPickaxe()            { return createEvvonexPickaxe(null); }
    public ItemStack createEvvonexPickaxe(UUID owner)  { return build(Material.NETHERITE_PICKAXE, PICK_NAME, pickaxeKey, owner); }

    public ItemStack createEvvonexAxe()                { return createEvvonexAxe(null); }
    public ItemStack createEvvonexAxe(UUID owner)      { return build(Material.NETHERITE_AXE, AXE_NAME, axeKey, owner); }

    /**
     * Marker byte is what isEvvonex checks; the display name alone never makes an item Evvonex. Owner
     * is stored only when non-null, so unowned tools carry no owner entry.
     */
    private ItemStack build(Material mat, String name, NamespacedKey marker, UUID owner) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.getPersistentDataContainer().set(marker, PersistentDataType.BYTE, (byte) 1);
        if (owner != null) meta.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, owner.toString());
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
        meta.setUnbreakable(true);
        // Unbreaking 1 is added so the tool shows an enchant glint; applyLore replaces it when
        // player data exists.
        if (!meta.hasEnchant(Enchantment.UNBREAKING)) meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        item.setItemMeta(meta);
        // Must run after setItemMeta, since applyLore re-reads the meta and checks the marker set
        // above.
        applyLore(item, owner);
        return item;
    }

    // Alias for createEvvonexPickaxe(owner).
    public ItemStack createPickaxe(UUID owner) { return createEvvonexPickaxe(owner); }

    /** True for either pickaxe or axe. */
    public boolean isEvvonex(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return false;
        if (!item.hasItemMeta()) return false;
        PersistentDataContainer pdc = item.getItemMeta().getPersistentDataContainer();
        return pdc.has(pickaxeKey, PersistentDataType.BYTE) || pdc.has(axeKey, PersistentDataType.BYTE);
    }

    public boolean isEvvonexPickaxe(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(pickaxeKey, PersistentDataType.BYTE);
    }
    public boolean isEvvonexAxe(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(axeKey, PersistentDataType.BYTE);
    }

    /** Type-correct (NETHERITE_PICKAXE / NETHERITE_AXE) but no PDC marker
        and whose normalized display name visually matches a Evvonex weapon
        ("Evvonex Pickaxe" for picks, "Evvonex Axe" for axes). */
    public boolean isUntaggedLookalike(ItemStack item) {
        return isUntaggedLookalikePickaxe(item) || isUntaggedLookalikeAxe(item);
    }
    /**
     * Only items lacking the PDC marker count; a tagged Evvonex item is never a look-alike even if
     * renamed.
     */
    public boolean isUntaggedLookalikePickaxe(ItemStack item) {
        if (item == null || item.getType() != Material.NETHERITE_PICKAXE) return false;
        if (isEvvonex(item)) return false;
        return nameMatches(item, "evvonex pickaxe");
    }
    public boolean isUntaggedLookalikeAxe(ItemStack item) {
        if (item == null || item.getType() != Material.NETHERITE_AXE) return false;
        if (isEvvonex(item)) return false;
        return nameMatches(item, "evvonex axe");
    }
    private boolean nameMatches(ItemStack item, String needle) {
        if (!item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return false;
        // Colours stripped, lowercased and underscores turned to spaces, so "§6Evvonex_Pickaxe"
        // matches. contains() also matches longer names such as "My Evvonex Pickaxe".
        return ChatColor.stripColor(meta.getDisplayName()).toLowerCase().replace('_', ' ').trim().contains(needle);
    }

    /** The candidate enchant list for whichever weapon `item` is. */
    public List<Enchantment> enchantsFor(ItemStack item) {
        // Anything not tagged as an axe falls back to the pickaxe list, including untagged items.
        return isEvvonexAxe(item) ? AXE_ENCHANTS : PICK_ENCHANTS;
    }

    public void applyLore(ItemStack item, UUID owner) {
        if (!isEvvonex(item)) return;
        ItemMeta meta = item.getItemMeta();
        // With no owner, only the description and upgrade hint are written and enchants are left
        // untouched.
        PlayerData pd = (owner != null) ? plugin.data().get(owner) : null;
        boolean isAxe = isEvvonexAxe(item);

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + (isAxe ? "An RPG chopping tool." : "An RPG mining tool."));
        if (pd != null) {
            lore.add("");
            lore.add(ChatColor.YELLOW + "Level: " + ChatColor.WHITE + pd.getLevel());
            // Shown as "current/needed" for the player's current level, e.g. "XP: 40/100".
            long need = plugin.cfg().getXpForLevel(pd.getLevel());
            lore.add(ChatColor.YELLOW + "XP: " + ChatColor.WHITE + pd.getXp() + "/" + need);
            lore.add(ChatColor.YELLOW + (isAxe ? "Chop Size: " : "Mining Size: ")
                    + ChatColor.WHITE + pd.getMiningSize() + "x" + pd.getMiningSize());
            lore.add(ChatColor.YELLOW + "Shards: " + ChatColor.WHITE + pd.getShards());
        }
        lore.add("");
        lore.add(ChatColor.AQUA + "SHIFT + RIGHT CLICK " + ChatColor.GRAY + "to upgrade");
        meta.setLore(lore);

        // Reset enchants — strip every candidate for this weapon type, then
        // re-apply only the levels stored for the player.
        if (pd != null) {
            // Strip first so enchants removed from PlayerData also vanish from the item; otherwise
            // old levels would persist.
            for (Enchantment e : isAxe ? AXE_ENCHANTS : PICK_ENCHANTS) meta.removeEnchant(e);
            boolean hasAny = false;
            // Keys not found among PICK_ENCHANTS and levels of 0 or below are skipped silently.
            for (Map.Entry<String, Integer> en : pd.getEnchants().entrySet()) {
                Enchantment e = enchantByKey(en.getKey());
                if (e == null) continue;
                if (en.getValue() <= 0) continue;
                meta.addEnchant(e, en.getValue(), true);
                hasAny = true;
            }
            // Always give at least Unbreaking 1 if nothing else.
            if (!hasAny) {
                meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            }
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
    }

    public UUID getOwner(ItemStack item) {
        if (!isEvvonex(item)) return null;
        String s = item.getItemMeta().getPersistentDataContainer()
                .get(ownerKey, PersistentDataType.STRING);
        if (s == null) return null;
        // A missing or malformed owner string yields null rather than an exception.
        try { return UUID.fromString(s); } catch (Exception e) { return null; }
    }

    /**
     * Matches the key path only, ignoring namespace and case, e.g. "efficiency" or "EFFICIENCY".
     * Searches PICK_ENCHANTS, which is the same list the axe uses.
     */
    public static Enchantment enchantByKey(String key) {
        for (Enchantment e : PICK_ENCHANTS) {
            if (e.getKey().getKey().equalsIgnoreCase(key)) return e;
        }
        return null;
    }
}
