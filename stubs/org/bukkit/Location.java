// Stand-in for the Bukkit API of a 1.12 server: a place in a world, equal by world, x, y, z, yaw and pitch.
package org.bukkit;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
    public Location(World world, double x, double y, double z, float yaw, float pitch) { this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public void setY(double y) { this.y = y; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.cos(pitchRad) * Math.sin(yawRad), -Math.sin(pitchRad), Math.cos(pitchRad) * Math.cos(yawRad));
    }

    private List<Object> key() { return Arrays.asList(world, x, y, z, yaw, pitch); }
    public boolean equals(Object o) { return o instanceof Location && key().equals(((Location) o).key()); }
    public int hashCode() { return key().hashCode(); }
    /**
     * Prints only x, y and z to two decimals, unlike Bukkit's Location, whose toString also names
     * the world, pitch and yaw.
     */
    public String toString() { return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z); }
}
