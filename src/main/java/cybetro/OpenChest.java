/*
 * Animates one crate opening on an armor stand and is meant to run repeatedly as a scheduled task:
 * a counter advanced on each run selects the stages, in which the stand spins and rises, turns to
 * the player, explodes, grants a random reward from the crate and is finally removed. During the
 * run the stand sits in ConfigParser.armorStandsActive, and the last stage cancels the task
 * through taskId, which the scheduling code must have set.
 */
package cybetro;

import cybetro.config.ConfigParser;
import cybetro.config.Crate;
import cybetro.config.Reward;
import cybetro.listener.RightClick;

import net.minecraft.server.v1_12_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class OpenChest extends BukkitRunnable{

    public int counter = 1;
    public Location loc;
    public ArmorStand open;
    Cybetro pl;
    Player p;
    Reward r;
    public int taskId;
    Crate c;
    public Location l;

    public OpenChest(ArmorStand open, Player p, Cybetro pl, Crate c, Location l) {
        this.open = open;
        this.p = p;
        this.pl = pl;
        this.c = c;
        this.l = l;
    }

    @Override
    public void run() {
        if (counter == 1) {
            this.loc = open.getLocation();
            this.r = c.getRandomReward();
            // Example: a player yaw of -30 gives the stand a yaw of 60.
            loc.setYaw(Math.abs(p.getLocation().getYaw() + 90));
            open.teleport(loc);

            ConfigParser.armorStandsActive.add(open);
        }
        // The increment follows the setup, so the stages below first see counter 2 and the setup
        // never runs again.
        counter++;
        
        
        if(counter == 51){
            open.setCustomNameVisible(false);
        }

        if (counter <= 50) {
            open.setCustomNameVisible(true);
            open.setCustomName(c.getName());
            
            // Runs for counter 2 to 50, 49 times in all, so the stand rises 2.45 blocks while it
            // spins.
            this.loc.setYaw(this.loc.getYaw() + 10.955f);
            this.loc.setY(this.loc.getY() + 0.05);
            open.teleport(this.loc);
            this.p.getWorld().playEffect(open.getEyeLocation().add(0, -0.3, 0), Effect.HAPPY_VILLAGER, 10);
        }
        
        
        if (counter > 46 && counter <= 50) {
            p.getWorld().playEffect(open.getEyeLocation(), Effect.ENDER_SIGNAL, 50);
        }
        if (counter >= 50) {
            if (counter == 50) {
                open.teleport(lookAt(loc, p.getLocation()));
            }
            // With fancy set, the stand keeps turning toward the player's current position on
            // every later run.
            if (counter >= 51 && this.pl.getConfig().getBoolean("fancy")) {
                open.teleport(lookAt(loc, p.getLocation()));
            }
        }

        if (counter >= 90 && counter <= 95) {
            if (counter == 90) {
                p.getWorld().playSound(open.getEyeLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
            }
            Particles.playParticle(EnumParticle.EXPLOSION_NORMAL, open.getEyeLocation(), 0, 0, 0, 0.25f, 5);
        }

        
        if (counter == 130) {
            p.getWorld().playSound(p.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
            open.setCustomName(r.getMessage());
            open.setCustomNameVisible(true);
            
            for (ItemStack is : r.getItems()) {
                p.getInventory().addItem(is);
            }
            for (String s : r.getCommands()) {
                // %player% becomes the player's name in each command, which then runs as the
                // console.
                s=s.replaceAll("%player%", p.getName());
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), s);
            }
        }

        // Cleanup undoes each registration this opening made, then ends the task.
        if (counter == 225) {
            ConfigParser.armorStandsActive.remove(open);
            open.remove();
            ConfigParser.locationsused.remove(l);
            RightClick.uuids.remove(open.getUniqueId());
            Bukkit.getScheduler().cancelTask(this.taskId);
        }
    }

    public static Location lookAt(Location q, Location lookat) {

        // Clone the loc to prevent applied changes to the input loc
        q = q.clone();

        double dx = lookat.getX() - q.getX();
        double dz = lookat.getZ() - q.getZ();
        if (dx != 0) {
            // Set yaw
            if (dx < 0) {
                q.setYaw((float) (1.5 * Math.PI));
            } else {
                q.setYaw((float) (0.5 * Math.PI));
            }
            q.setYaw(q.getYaw() - (float) Math.atan(dz / dx));
        } else {
            q.setYaw(dz < 0 ? (float) Math.PI : 0);
        }

        // Converts radians to Minecraft degrees with the sign flipped. Example: from (0,0) toward
        // (1,0), dx is 1 and dz is 0, so the yaw is 0.5π and becomes -90.
        q.setYaw(-q.getYaw() * 180f / (float) Math.PI);

        return q;
    }

}
