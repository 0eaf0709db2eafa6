// Stand-in for the Bukkit API of a 1.12 server: colour codes, handed on to bungeecord-chat.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char code, String text) { return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(code, text); }
}
