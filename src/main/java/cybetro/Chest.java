/*
 * Holds one ArmorStand from its constructor and hands it back unchanged.
 */
package cybetro;

import org.bukkit.entity.ArmorStand;

public class Chest {
    ArmorStand as;
    
    public Chest(ArmorStand armorstand){
        this.as = armorstand;
    }
    public ArmorStand getArmorStand(){
        return this.as;
    }
}
