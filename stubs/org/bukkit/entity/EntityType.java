// Stand-in for the Bukkit API of a 1.12 server: the entity type that the plug-in spawns.
package org.bukkit.entity;

public enum EntityType { ARMOR_STAND }
