// Stand-in for the Bukkit API of a 1.12 server: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractAtEntityEvent extends Event {
    private final Entity clicked;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked) { super(player); this.clicked = clicked; }
    public Entity getRightClicked() { return clicked; }
}
