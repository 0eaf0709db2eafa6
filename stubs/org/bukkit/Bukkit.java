// Stand-in for the Bukkit API of a 1.12 server: the static door to the running stand-in Server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    public static CommandSender getConsoleSender() { return server.console; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
