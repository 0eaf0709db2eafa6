// Stand-in for the Bukkit API of a 1.12 server: a block of one material at a place.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final Location location;
    private final Material type;

    public Block(Location location, Material type) { this.location = location.clone(); this.type = type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public int getX() { return location.getBlockX(); }
    public int getY() { return location.getBlockY(); }
    public int getZ() { return location.getBlockZ(); }
    public Material getType() { return type; }
}
