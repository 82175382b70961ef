// Stand-in of the Bukkit API.
package org.bukkit;

public class Location {
    private double x, y, z;
    /**
     * Fixed at construction in this stub; Bukkit's Location has setYaw and setPitch.
     */
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }

    public Location add(double x, double y, double z) {
        this.x += x; this.y += y; this.z += z;
        return this;
    }
}
