// Stand-in for the Bukkit API of a 1.12 server: who types a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {
    String getName();
    boolean hasPermission(String permission);
    void sendMessage(String message);
}
