// Stand-in for the Bukkit API of a 1.12 server: an item's name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    public String displayName;
    public List<String> lore;
    public final Map<Enchantment, Integer> enchants = new HashMap<>();
    public final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setDisplayName(String name) { displayName = name; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    /**
     * Ignores ignoreLevelRestriction and always returns true; Bukkit returns true only when the
     * meta changed and may refuse too high a level.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { enchants.put(enchantment, level); return true; }
    public void removeItemFlags(ItemFlag... remove) { flags.removeAll(Arrays.asList(remove)); }

    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchants.putAll(enchants);
        copy.flags.addAll(flags);
        return copy;
    }

    private List<Object> key() { return Arrays.asList(displayName, lore, enchants, flags); }
    public boolean equals(Object o) { return o instanceof ItemMeta && key().equals(((ItemMeta) o).key()); }
    public int hashCode() { return key().hashCode(); }
}
