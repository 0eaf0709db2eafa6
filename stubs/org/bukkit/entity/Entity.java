// Stand-in for the Bukkit API of a 1.12 server: a thing in a world, with a place of its own.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    double eyeHeight;

    Entity(Location location, double eyeHeight) { this.location = location.clone(); this.eyeHeight = eyeHeight; }
    public UUID getUniqueId() { return uuid; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public Location getEyeLocation() { return getLocation().add(0, eyeHeight, 0); }
    public void teleport(Location to) { location = to.clone(); }

    public void remove() {
        getWorld().entities.remove(this);
        getWorld().say("removed " + getClass().getSimpleName() + " at " + location);
    }
}
