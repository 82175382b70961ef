// Stand-in server and console: loads the plug-in as a server does and runs typed lines (see README).
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.*;

import me.clip.placeholderapi.*;

import net.milkbowl.vault.economy.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;

/** PlaceholderAPI and Vault count as present, and the economy is the in-memory {@link Bank}. */
public class StandInServer implements PluginManager, BukkitScheduler, ServicesManager {
    public static PluginDescriptionFile loading;
    public static File loadingFolder;

    public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    public final StandInWorld world = new StandInWorld();
    public final Bank economy = new Bank();
    public final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public String getName() { return "CONSOLE"; }

        @Override public void sendMessage(String message) {
            String plain = ChatColor.stripColor(message);
            consoleMessages.add(plain);
            System.out.println(plain);
        }
    };
    public JavaPlugin plugin;
    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final ExecutorService async = Executors.newSingleThreadExecutor();

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
        plugins.put("Vault", () -> "Vault");
    }

    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
        try (InputStream in = yml.openStream()) { loading = new PluginDescriptionFile(in); }
        loadingFolder = pluginsFolder;
        plugin = (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() throws InterruptedException {
        async.shutdown();
        async.awaitTermination(30, TimeUnit.SECONDS);
        plugin.onDisable();
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {}

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(name, offlineId(name), op, world);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException(name + " has not joined");
        return player;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command. Try evvonex.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PlayerInteractEvent use(StandInPlayer player) {
        player.sneaking = true;
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand());
        callEvent(event);
        player.sneaking = false;
        return event;
    }

    public InventoryClickEvent click(StandInPlayer player, int rawSlot, ClickType type) {
        InventoryClickEvent event = new InventoryClickEvent(player, rawSlot, type);
        callEvent(event);
        return event;
    }

    public List<Block> breakBlock(StandInPlayer player, int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        if (block.getType() == Material.AIR) return List.of();
        world.turnedToAir.clear();
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        // Only the block type changes; a real break also drops the block's items.
        if (!event.isCancelled()) block.setType(Material.AIR);
        return new ArrayList<>(world.turnedToAir);
    }

    /**
     * The plugin argument is ignored; Bukkit ties listeners to their plugin and refuses one that
     * is not enabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    @Override
    public boolean isPluginEnabled(String name) { return plugins.containsKey(name); }

    /**
     * Handlers run in registration order with no priorities or ignoreCancelled, only public
     * methods are found, and a handler's exception is rethrown; Bukkit sorts by priority, also
     * finds non-public handlers and logs failures instead.
     */
    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }

    /**
     * Tasks share one thread and so run one after another, unlike Bukkit's pool, and the returned
     * task carries nothing.
     */
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(task);
        return new BukkitTask() {};
    }

    @Override
    public <T> T load(Class<T> service) { return service == Economy.class ? service.cast(economy) : null; }

    public static class Bank implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
            System.out.println("[economy] deposited " + amount + " to " + player.getName() + ", balance " + balance);
            return new EconomyResponse(amount, balance);
        }

        @Override
        public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
    }

    public void run(String line) {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "" -> { }
            case "join" -> {
                join(w[1], w.length > 2 && w[2].equalsIgnoreCase("op"));
                System.out.println(w[1] + " joined");
            }
            case "as" -> dispatch(player(w[1]), line.trim().split(" +", 3)[2]);
            case "use" -> use(player(w[1]));
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]),
                    w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
            case "break" -> {
                StandInPlayer player = player(w[1]);
                if (w.length > 6) { player.yaw = Float.parseFloat(w[5]); player.pitch = Float.parseFloat(w[6]); }
                List<Block> broken = breakBlock(player, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                System.out.println(broken.size() + " turned to air: " + broken);
            }
            case "show" -> show(player(w[1]));
            case "tab" -> System.out.println(tabComplete(console, line.stripLeading().substring(4)));
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(w[1]),
                    line.trim().split(" +", 3)[2]));
            default -> dispatch(console, line);
        }
    }

    private void show(StandInPlayer player) {
        System.out.println("Held: " + describe(player.getInventory().getItemInMainHand()));
        Inventory top = player.getOpenInventory().getTopInventory();
        System.out.println("Open: " + ChatColor.stripColor(((StandInInventory) top).getTitle()));
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null && item.hasItemMeta() && !item.getItemMeta().getDisplayName().isBlank())
                System.out.println("  " + slot + ": " + describe(item));
        }
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !item.hasItemMeta()) return item.getType().toString();
        StringBuilder out = new StringBuilder(ChatColor.stripColor(meta.getDisplayName()));
        meta.getEnchants().forEach((e, level) -> out.append(" [").append(e.getKey().getKey()).append(' ').append(level).append(']'));
        if (meta.getLore() != null) for (String lore : meta.getLore()) out.append("\n      ").append(ChatColor.stripColor(lore));
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !new File(args[0]).exists()) {
            System.err.println("Give the plug-in's jar, e.g. target/EvvonexPickaxe-1.0.0.jar (build it first)");
            return;
        }
        StandInServer server = new StandInServer(new File("plugins"));
        server.load(new File(args[0]));
        System.out.println("Enabled " + server.plugin.getName() + " " + server.plugin.getDescription().getVersion()
                + "; type console lines, 'stop' to end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot run '" + line.trim() + "': "
                        + (e instanceof IndexOutOfBoundsException ? "words are missing (see README)" : e));
            }
        }
        server.disable();
        System.out.println("Disabled " + server.plugin.getName());
    }
}
