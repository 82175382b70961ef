// Stand-in world: blocks never set are stone; drops are recorded, particles ignored.
package standin;

import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

/**
 * Keeps block types per coordinate in a map and logs each block set to air.
 */
public class StandInWorld implements World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<Block> turnedToAir = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    @Override public Block getBlockAt(int x, int y, int z) { return new At(x, y, z); }
    @Override public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz) {}

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
        return () -> item;
    }

    private class At implements Block {
        private final int x, y, z;

        At(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

        @Override public Material getType() { return blocks.getOrDefault(List.of(x, y, z), Material.STONE); }
        @Override public Block getRelative(int dx, int dy, int dz) { return new At(x + dx, y + dy, z + dz); }
        @Override public String toString() { return x + " " + y + " " + z; }

        @Override
        public void setType(Material type) {
            blocks.put(List.of(x, y, z), type);
            if (type == Material.AIR) turnedToAir.add(this);
        }

        /**
         * Unlike Bukkit, which spawns the block's drops, this stub ignores the tool and drops
         * nothing.
         */
        @Override
        public boolean breakNaturally(ItemStack tool) {
            if (getType() == Material.AIR) return false;
            setType(Material.AIR);
            return true;
        }
    }
}
