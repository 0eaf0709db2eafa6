package cybetro;

import net.minecraft.server.v1_12_R1.EnumParticle;

import org.bukkit.Location;
import org.bukkit.Particle;

public class Particles {

    /**
     * Shows count particles of the given kind at loc, spread by the offsets and moving at speed,
     * to the players of loc's world.
     */
    public static void playParticle(EnumParticle particle, Location loc, float xOffset, float yOffset, float zOffset, float speed, int count) {
        loc.getWorld().spawnParticle(Particle.valueOf(particle.name()), loc, count, xOffset, yOffset, zOffset, speed);
    }
}
