/*
 * Keeps the crate block registry in step with block placement and breaking. Placing the plugin's
 * crate item records the block in both ConfigParser.locations and the config "locations" list,
 * then saves. Breaking a registered block requires cybetro.admin and is otherwise cancelled, and
 * dropping the crate item is cancelled.
 */
package cybetro.listener;

import cybetro.Cybetro;
import cybetro.config.ConfigParser;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlaceBlock implements Listener {

	ConfigParser parser;
	Cybetro pl;

	public PlaceBlock(Cybetro pl, ConfigParser cp) {
		this.pl = pl;
		this.parser = cp;
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		// isSimilar compares the held item with the plugin's crate item while ignoring stack size.
		if (p.getItemInHand().isSimilar(pl.getChest())) {
			Block b = e.getBlock();
			Location loc = b.getLocation();
			ConfigParser.locations.add(loc);
			List<String> s = pl.getConfig().getStringList("locations");
			// Same "x,y,z,world" format that makeLocString produces, so onBreak can later remove
			// this entry by string match.
			s.add(b.getX() + "," + b.getY() + "," + b.getZ() + "," + b.getWorld().getName());
			pl.getConfig().set("locations", s);
			// Rebuilds the list from the updated config, which now includes the new entry.
			parser.reparseLocations();
			pl.saveConfig();
			pl.reloadConfig();
			p.sendMessage("§b§lCrates §7> " + "§aCrate placed.");

			p.playSound(p.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (e.getItemDrop().getItemStack().isSimilar(pl.getChest())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		// Location equality compares the world and exact coordinates; block locations are whole
		// numbers, like the parsed ones.
		if (ConfigParser.locations.contains(e.getBlock().getLocation())) {
			//this is a crate

			// has permission
			if (p.hasPermission("cybetro.admin")) {

				// send message
				p.sendMessage("§b§lCrates §7> " + "§aCrate destroyed.");

				String l = parser.makeLocString(e.getBlock().getLocation());

				List<String> s = pl.getConfig().getStringList("locations");
				// List.remove drops only the first equal string, so a duplicated entry leaves the
				// location registered after the reparse.
				s.remove(l);
				pl.getConfig().set("locations", s);
				// Saving before reloadConfig keeps the change, because the reload reads the config
				// back from disk.
				pl.saveConfig();
				pl.reloadConfig();
				parser.reparseLocations();
				p.playSound(p.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
			}

			// no permission
			else {
				e.setCancelled(true);
				p.sendMessage("§b§lCrates §7> " + "§cYou don't have permission to break a crate!");
			}
		}

	}
}
