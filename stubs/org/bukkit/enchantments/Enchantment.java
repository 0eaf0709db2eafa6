// Stand-in for the Bukkit API of a 1.12 server: the enchantment that the plug-in names.
package org.bukkit.enchantments;

public enum Enchantment { OXYGEN }
