// Stand-in for the Bukkit API of a 1.12 server: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener { }
