/*
 * Holds one crate tier: its display name, broadcast message, weighted rewards and a prebuilt key
 * item. The constructor builds the key ItemStack once, falling back to a tripwire hook when the
 * material name is unknown. getRandomReward draws a weighted reward, and the static getCrate
 * methods search ConfigParser.crates by key item or by id.
 */
package cybetro.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Crate {

	public List<Reward> rewards;
	public String name;
	public String keyName;
	public Material keyItem;
	public List<String> keyLore;
	public String message;
	public String id;
	public ItemStack keyItemStack;

	public Crate(String name, String keyName, String keyItem, List<String> keyLore, String message, List<Reward> rewards, String id) {
		Material material = Material.getMaterial(keyItem);
		if (material == null) material = Material.TRIPWIRE_HOOK;
		ItemStack key = new ItemStack(material, 1, (short) 0);
		ItemMeta meta = key.getItemMeta();
		// The display name and lore are colour-translated on the item, but the keyName and keyLore
		// fields keep the raw config text.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', keyName));
		List<String> newlore = new ArrayList<String>();
		for (String s: keyLore) {
			s = ChatColor.translateAlternateColorCodes('&', s);
			newlore.add(s);
		}
		meta.setLore(newlore);
		key.setItemMeta(meta);

		this.rewards = rewards;
		this.keyName = keyName;
		this.keyLore = keyLore;
		this.keyItem = material;
		this.message = message;
		this.name = name;
		this.id = id;
		this.keyItemStack = key;

	}

	public List<Reward> getRewards() {
		return rewards;
	}

	public String getName() {
		return this.name;
	}

	public ItemStack getKeyItem() {
		return keyItemStack;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Each reward is added chance times, so its odds are chance divided by the total; with chances
	 * 3 and 1 the list holds 4 entries and the first reward wins 3 times in 4. A reward with
	 * chance 0 or less is never picked, and a total of zero makes nextInt throw
	 * IllegalArgumentException.
	 */
	public Reward getRandomReward() {
		List<Reward> chances = new ArrayList<Reward>();
		for (Reward r: this.getRewards()) {
			for (int i = 0; i < r.getChance(); i++) {
				chances.add(r);
			}
		}
		Random random = new Random();
		int choice = random.nextInt(chances.size());
		return chances.get(choice);
	}

	/**
	 * isSimilar ignores stack size, so a held stack of several keys still matches; returns the
	 * first matching crate, or null.
	 */
	public static Crate getCrate(ItemStack keyItem) {
		for (Crate c: ConfigParser.crates) {
			if (c.keyItemStack.isSimilar(keyItem)) return c;
		}
		return null;
	}

	public static Crate getCrate(String name) {
		for (Crate c: ConfigParser.crates) {
			if (c.id.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}
}
