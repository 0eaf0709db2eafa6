/*
 * Builds an ItemStack from a space-separated config string of material name, amount and data
 * value, rewriting several material names to other spellings before the Material lookup.
 */
package cybetro;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemParser {
    
    public static ItemStack parseItem(String item){
        String[] items = item.split(" ");
        items[0]=items[0].toUpperCase();
        
        items[0] = items[0].replaceAll("SHOVEL", "SPADE");
        // COOKED_PORKCHOP has to be rewritten before COOKED_PORK, or it would become
        // GRILLED_PORKCHOP.
        items[0] = items[0].replaceAll("COOKED_PORKCHOP", "GRILLED_PORK");
        items[0] = items[0].replaceAll("COOKED_PORK", "GRILLED_PORK");
        items[0] = items[0].replaceAll("GLISTERING_MELON", "SPECKLED_MELON");
        items[0] = items[0].replaceAll("LILY_PAD", "WATER_LILY");
        items[0] = items[0].replaceAll("CRAFTING_TABLE", "WORKBENCH");
        items[0] = items[0].replaceAll("HORSE_ARMOR", "BARDING");
        items[0] = items[0].replaceAll("HORSEARMOR", "BARDING");
        
        Material itemname = Material.getMaterial(items[0].toUpperCase());
        // Fewer than three tokens throw ArrayIndexOutOfBoundsException; for example "stone 5 0"
        // gives five STONE with data 0.
        int itemamount = Integer.parseInt(items[1]);
        byte itemdata = Byte.parseByte(items[2]);
        
        ItemStack is = new ItemStack(itemname, 1, itemdata);
        is.setAmount(itemamount);
        return is;
    }
}
