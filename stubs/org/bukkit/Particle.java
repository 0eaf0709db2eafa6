// Stand-in for the Bukkit API of a 1.12 server: the particles that the plug-in shows.
package org.bukkit;

public enum Particle { EXPLOSION_NORMAL }
