// Stand-in for the Bukkit API of a 1.12 server: a player, who prints what is sent to them; an op has every permission.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, boolean op, Location location) { super(location, 1.62); this.name = name; this.op = op; }
    public String getName() { return name; }
    /**
     * Every permission is granted to ops and denied to all others; Bukkit checks the named
     * permission and its defaults.
     */
    public boolean hasPermission(String permission) { return op; }
    public void say(String what) { System.out.println("[" + name + "] " + what); }
    public void sendMessage(String message) { say(ChatColor.stripColor(message)); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { say("hears " + sound + " pitch " + pitch + " at " + at); }
    public void setVelocity(Vector velocity) { say("velocity " + velocity); }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void updateInventory() { }
}
