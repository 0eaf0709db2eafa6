/*
 * Holds one reward entry: a weight, a message, items and commands. Item strings are turned into
 * ItemStacks once by ItemParser.parseItem when the config is parsed, while getMessage translates
 * '&' colour codes on each call.
 */
package cybetro.config;

import cybetro.ItemParser;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.inventory.ItemStack;

public class Reward {

	public int chance;
	public String message;
	public List<ItemStack> items = new ArrayList<>();
	public List<String> cmds;

	public Reward(int chance, String message, List<String> items, List<String> cmds) {
		for (String s : items) {
			this.items.add(ItemParser.parseItem(s));
		}
		this.chance = chance;
		this.message = message;
		this.cmds = cmds;
	}

	public int getChance() {
		return this.chance;
	}

	public String getMessage() {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public List<ItemStack> getItems() {
		return this.items;
	}

	public List<String> getCommands() {
		return this.cmds;
	}

}
