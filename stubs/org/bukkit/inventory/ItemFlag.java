// Stand-in for the Bukkit API of a 1.12 server: the item flag that the plug-in names.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
