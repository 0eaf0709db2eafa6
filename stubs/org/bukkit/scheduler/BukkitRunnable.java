// Stand-in for the Bukkit API of a 1.12 server: a task for the scheduler.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable { }
