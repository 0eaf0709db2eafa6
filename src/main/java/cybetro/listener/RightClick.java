/*
 * Runs the crate opening when a player right-clicks a registered crate block while holding a
 * matching key. The handler marks the location as in use, takes one key, and spawns an invisible
 * small armor stand wearing a chest. It then plays Open.nbs to the player through NoteBlockAPI and
 * schedules an OpenChest to run every tick. Spawned stand UUIDs are kept so that player
 * interactions with them are cancelled. A wrong key gets a message, a sound, optional knockback
 * and a cancelled event.
 */
package cybetro.listener;

import com.xxmicloxx.NoteBlockAPI.NBSDecoder;
import com.xxmicloxx.NoteBlockAPI.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.Song;
import com.xxmicloxx.NoteBlockAPI.SongPlayer;

import cybetro.Chest;
import cybetro.Cybetro;
import cybetro.OpenChest;
import cybetro.config.ConfigParser;
import cybetro.config.Crate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class RightClick implements Listener {

	ArmorStand as;
	/**
	 * Static and overwritten on each opening, so while several crates are opening it holds only
	 * the latest task id; each OpenChest also receives its own id through taskId.
	 */
	public static int animationTask; 

	public Cybetro pl;

	public RightClick(Cybetro pl) {
		this.pl = pl;
	}
	/**
	 * UUIDs of spawned crate armor stands, checked by onInteract.
	 */
	public static List<UUID> uuids = new ArrayList<>();

	@SuppressWarnings({ "unused" })
	@EventHandler
	public void onClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();

		Action act = e.getAction();
		if (act == Action.RIGHT_CLICK_BLOCK) {
			Block clicked = e.getClickedBlock();
			// The key check runs before the in-use check, so a player without a valid key gets the
			// key message even when the crate is busy.
			if (ConfigParser.locations.contains(e.getClickedBlock().getLocation())) {

				if (Crate.getCrate(p.getItemInHand()) == null) {// their key was incorrect
					p.sendMessage("§b§lCrates §7> §cThat is not a valid key!");
					p.playSound(p.getLocation(), Sound.ENTITY_BLAZE_HURT, 1, 1);
					if (ConfigParser.doKnockback) {
						Vector dir = p.getLocation().getDirection();
						// Multiplying the look direction by -1 sets a velocity opposite to where
						// the player faces, with length 1.
						p.setVelocity(dir.multiply(-1));
					}
					e.setCancelled(true);
					return;
				}
				
				if(ConfigParser.locationsused.contains(e.getClickedBlock().getLocation())) {
					//crate is being used
					if(!e.isCancelled()) {
						p.sendMessage("§b§lCrates §7> §cThis crate is currently being used!");
						e.setCancelled(true);
					}
					return;
				}
				// The location is marked in use before the block type is checked, so a registered
				// block that is not an ender chest is marked as well.
				ConfigParser.locationsused.add(e.getClickedBlock().getLocation());

				if (clicked.getType() == Material.ENDER_CHEST) {

					// chest opening
					p.playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
					// get the crate
					Crate c = Crate.getCrate(p.getItemInHand());

					// open sender msg
					p.sendMessage("§b§lCrates §7> §eOpening " + c.getName() + "§e!");

					// remove the key
					if (p.getItemInHand().getAmount() > 1) {
						// A stack of more than one key loses one; a single key is replaced with
						// air instead of being set to amount 0.
						p.getInventory().getItemInHand()
								.setAmount(p.getItemInHand().getAmount() - 1);
					}
					else {
						p.getInventory().setItem(p.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR, 1));
					}
					p.updateInventory();

					// spawn chest armor stand
					as = (ArmorStand) p.getWorld().spawnEntity(e.getClickedBlock().getLocation().add(0.5, 0, 0.5), EntityType.ARMOR_STAND);
					// Every "%player%" in the tier message is replaced with the opener's name and
					// sent to the whole server.
					Bukkit.getServer().broadcastMessage(c.getMessage().replaceAll("%player%", p.getName()));
					as.getLocation().setYaw(0);
					as.setVisible(false);
					as.setBasePlate(false);
					as.setGravity(false);
					as.setSmall(true);
					as.setMaxHealth(2048);
					as.setHealth(2048);
					as.setHelmet(getHead());
					as.setCanPickupItems(false);
					as.getLocation().setYaw(Math.abs(p.getLocation().getYaw()));
					// Registered so that onInteract cancels right-clicks on this stand.
					uuids.add(as.getUniqueId());

					Chest chest = new Chest(as);
					ArmorStand open = chest.getArmorStand();

					// play sound
					Song s = NBSDecoder.parse(new File(pl.getDataFolder(), "Open.nbs"));
					SongPlayer sp = new RadioSongPlayer(s);
					sp.addPlayer(p);
					sp.setAutoDestroy(true);
					sp.addPlayer(p);
					sp.setPlaying(true);

					animationTask = 0;
					// Cancelling stops the clicked ender chest from opening its normal inventory.
					e.setCancelled(true);
					OpenChest b = new OpenChest(open, p, pl, c, e.getClickedBlock().getLocation());
					// Zero delay and a one-tick period; the scheduler returns the task id, which
					// is then handed to the runnable.
					animationTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(pl, b, 0L , 1L);
					b.taskId = animationTask;
				}
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e) {
		// Cancels right-clicks on any armor stand spawned by onClick.
		if (uuids.contains(e.getRightClicked().getUniqueId())) {
			e.setCancelled(true);
		}

	}

	private ItemStack getHead() {
		return new ItemStack(Material.CHEST, 1);
	}

}
