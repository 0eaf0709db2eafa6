// Stand-in for the Bukkit API of a 1.12 server: an item that a player drops.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
    private final ItemStack stack;

    public Item(ItemStack stack) { this.stack = stack; }
    public ItemStack getItemStack() { return stack; }
}
