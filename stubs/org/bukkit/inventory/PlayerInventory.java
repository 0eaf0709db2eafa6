// Stand-in for the Bukkit API of a 1.12 server: a player's 36 slots, slots 0 to 8 the hotbar; it keeps copies of what it is given.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    public final ItemStack[] slots = new ItemStack[36];
    public int heldSlot;

    public int getHeldItemSlot() { return heldSlot; }
    public ItemStack getItemInHand() { return empty(heldSlot) ? new ItemStack(Material.AIR, 1) : slots[heldSlot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item == null ? null : item.clone(); }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int free = -1;
            for (int slot = 0; slot < slots.length && item != null; slot++) {
                if (empty(slot)) {
                    if (free < 0) free = slot;
                } else if (slots[slot].isSimilar(item)) {
                    slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
                    item = null;
                }
            }
            if (item != null && free >= 0) slots[free] = item.clone();
        }
    }

    private boolean empty(int slot) { return slots[slot] == null || slots[slot].getType() == Material.AIR; }
}
