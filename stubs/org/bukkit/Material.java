// Stand-in for the Bukkit API of a 1.12 server: the materials that the plug-in and config.yml name.
package org.bukkit;

public enum Material {
    AIR, CHEST, ENDER_CHEST, TRIPWIRE_HOOK, NAME_TAG, DIAMOND, DIAMOND_SPADE, GRILLED_PORK, SPECKLED_MELON;

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }
}
