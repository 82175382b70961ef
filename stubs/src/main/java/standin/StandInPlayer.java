// Stand-in player: inventory, open view, gaze and the messages sent to it.
package standin;

import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

/** Stands at 0 64 0; only operators hold permissions. */
public class StandInPlayer implements Player {
    private final String name;
    private final UUID id;
    private final boolean op;
    private final World world;
    private final PlayerInventory inventory = new Pack();
    private final Inventory crafting = new StandInInventory(null, 5, "Crafting");
    private InventoryView view = () -> crafting;
    public final List<String> messages = new ArrayList<>();
    public boolean sneaking;
    public float yaw, pitch;

    public StandInPlayer(String name, UUID id, boolean op, World world) {
        this.name = name; this.id = id; this.op = op; this.world = world;
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return id; }
    /**
     * Bukkit also grants non-operators every permission whose default is true.
     */
    @Override public boolean hasPermission(String permission) { return op; }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public InventoryView getOpenInventory() { return view; }
    @Override public World getWorld() { return world; }
    @Override public Location getLocation() { return new Location(world, 0, 64, 0, yaw, pitch); }
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) {}

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = () -> inventory;
        return view;
    }

    @Override
    public void sendMessage(String message) {
        String plain = ChatColor.stripColor(message);
        messages.add(plain);
        System.out.println("[" + name + "] " + plain);
    }

    /** 36 slots; the main hand is slot 0 and the off hand is always empty. */
    static class Pack extends StandInInventory implements PlayerInventory {
        /**
         * Bukkit's player inventory also holds armour and off-hand slots, 41 in all, and its main
         * hand follows the selected hotbar slot.
         */
        Pack() { super(null, 36, "Inventory"); }

        @Override public ItemStack getItemInMainHand() { return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0); }
        @Override public void setItemInMainHand(ItemStack item) { setItem(0, item); }
        @Override public ItemStack getItemInOffHand() { return new ItemStack(Material.AIR); }
    }
}
