// Stand-in for the Bukkit API of a 1.12 server: how a player clicks.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
