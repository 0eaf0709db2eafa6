/*
 * Loads crate tiers and the positions of placed crate blocks from the plugin config into static
 * lists that the listeners and Crate lookups share. parseConfig builds a Reward for each reward
 * entry and a Crate for each tier, then calls reparseLocations to rebuild the location list from
 * "x,y,z,world" strings. parseLoc and makeLocString convert between those strings and Locations,
 * so listeners can add or remove config entries that match exactly.
 */
package cybetro.config;

import cybetro.Cybetro;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class ConfigParser {
	
	/**
	 * Block positions of placed crates; listeners check clicked or broken blocks against this list
	 * using Location equality.
	 */
	public static List<Location> locations = new ArrayList<Location>();
	public static List<Crate> crates = new ArrayList<Crate>();
	/**
	 * Crate locations that are in the middle of opening; RightClick refuses a second opening while
	 * a location is in this list.
	 */
	public static List<Location> locationsused = new ArrayList<Location>();
	public static List<ArmorStand> armorStandsActive = new ArrayList<ArmorStand>();
	/**
	 * Read from "knockback"; when true, clicking a crate without a valid key pushes the player
	 * backward.
	 */
	public static boolean doKnockback = false;
	
	public Cybetro pl;

	public ConfigParser(Cybetro plugin) {
		this.pl = plugin;
	}
	
	/**
	 * Clears crates before rebuilding so that calling this again does not duplicate tiers;
	 * Crate.getCrate searches the result.
	 */
	public void parseConfig() {
		doKnockback = pl.getConfig().getBoolean("knockback");
		crates.clear();
		locations.clear();
		// Each key under Tiers becomes the crate id, which Crate.getCrate(String) matches
		// case-insensitively.
		for (String crate : pl.getConfig().getConfigurationSection("Tiers").getKeys(false)) {
			List<Reward> rewardslist = new ArrayList<Reward>();
			for (String reward : pl.getConfig().getConfigurationSection("Tiers." + crate + ".rewards").getKeys(false)) {
				int chance = pl.getConfig().getInt("Tiers." + crate + ".rewards." + reward + ".chance");
				String message = pl.getConfig().getString("Tiers." + crate + ".rewards." + reward + ".message");
				List<String> items = pl.getConfig().getStringList("Tiers." + crate + ".rewards." + reward + ".items");
				List<String> cmds = pl.getConfig().getStringList("Tiers." + crate + ".rewards." + reward + ".commands");
				rewardslist.add(new Reward(chance, message, items, cmds));
			}
			// Uppercased so it can match Material constant names, e.g. "tripwire_hook" becomes
			// "TRIPWIRE_HOOK".
			String keyItem = pl.getConfig().getString("Tiers." + crate + ".keyItem").toUpperCase();
			String keyName = pl.getConfig().getString("Tiers." + crate + ".keyName");
			List<String> keyLore = pl.getConfig().getStringList("Tiers." + crate + ".keyLore");
			String name = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Tiers." + crate + ".name"));
			String message = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Tiers." + crate + ".message"));
			crates.add(new Crate(name, keyName, keyItem, keyLore, message, rewardslist, crate));
			System.out.println(crate);
		}
		this.reparseLocations();
	}
	
	public void reparseLocations() {
		locations.clear();
		List<String> clocs = pl.getConfig().getStringList("locations");
		for (String s: clocs) {
			locations.add(parseLoc(s));
		}
	}
	
	/**
	 * Expects "x,y,z,world", e.g. "10,64,-3,world" gives a Location at 10, 64, -3 in the world
	 * named "world"; fewer than four parts throws ArrayIndexOutOfBoundsException, and non-integer
	 * coordinates throw NumberFormatException.
	 */
	public Location parseLoc(String locString) {
		String[] args = locString.split(",");
		return new Location(pl.getServer().getWorld(args[3]), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	}
	
	/**
	 * Uses block coordinates so the result has the same format parseLoc reads and PlaceBlock
	 * writes; PlaceBlock.onBreak removes config entries by exact string equality with this output.
	 */
	public String makeLocString(Location loc) {
		return loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + "," + loc.getWorld().getName();
	}
}
