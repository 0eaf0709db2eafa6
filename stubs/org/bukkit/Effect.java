// Stand-in for the Bukkit API of a 1.12 server: the effects that the plug-in plays.
package org.bukkit;

public enum Effect { HAPPY_VILLAGER, ENDER_SIGNAL }
