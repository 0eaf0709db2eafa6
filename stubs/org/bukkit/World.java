// Stand-in for the Bukkit API of a 1.12 server: a world of blocks and entities that prints what its players see and hear.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    private final String name;
    public final Map<Location, Block> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public void say(String what) { System.out.println("[" + name + "] " + what); }
    public void playEffect(Location loc, Effect effect, int data) { say("effect " + effect + " " + data + " at " + loc); }
    public void playSound(Location loc, Sound sound, float volume, float pitch) { say("sound " + sound + " pitch " + pitch + " at " + loc); }

    public void spawnParticle(Particle particle, Location loc, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        say(String.format(Locale.ROOT, "particle %s x%d at %s offset %.2f,%.2f,%.2f speed %.2f", particle, count, loc, offsetX, offsetY, offsetZ, speed));
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        // Always spawns an ArmorStand whatever type is asked for, unlike Bukkit's World, which
        // spawns an entity of the given type.
        Entity entity = new ArmorStand(loc);
        entities.add(entity);
        say("spawned " + type + " at " + loc);
        return entity;
    }
}
