// Stand-in for the Bukkit API of a 1.12 server: an armor stand, whose shown name is printed.
package org.bukkit.entity;

import java.util.Objects;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {
    public boolean visible = true, basePlate = true, gravity = true, small, canPickupItems, customNameVisible;
    public double maxHealth = 20, health = 20;
    public ItemStack helmet;
    public String customName;
    private String shownName;

    public ArmorStand(Location location) { super(location, 1.68); }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public void setSmall(boolean small) { this.small = small; eyeHeight = small ? 0.84 : 1.68; }
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; }
    public void setHealth(double health) { this.health = health; }
    public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
    public void setCanPickupItems(boolean canPickupItems) { this.canPickupItems = canPickupItems; }
    public void setCustomName(String name) { customName = name; showName(); }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; showName(); }

    /**
     * Prints a line through the world whenever the visible name changes, which Bukkit does not do;
     * the name counts as shown only while customNameVisible is set.
     */
    private void showName() {
        String name = customNameVisible ? customName : null;
        if (!Objects.equals(name, shownName)) getWorld().say("ArmorStand name " + (name == null ? "hidden" : ChatColor.stripColor(name)));
        shownName = name;
    }
}
