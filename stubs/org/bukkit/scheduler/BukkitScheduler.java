// Stand-in for the Bukkit API of a 1.12 server: repeating tasks, run only when the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private final Map<Integer, long[]> nextAndPeriod = new HashMap<>();
    private int lastId;
    private long now;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, task);
        nextAndPeriod.put(lastId, new long[] {now + Math.max(1, delay), Math.max(1, period)});
        return lastId;
    }

    public void cancelTask(int id) { tasks.remove(id); nextAndPeriod.remove(id); }

    /**
     * Tasks run only when tick is called, one server tick per call; Bukkit's server ticks on its
     * own.
     */
    public void tick() {
        now++;
        for (int id : new ArrayList<>(tasks.keySet())) {
            long[] times = nextAndPeriod.get(id);
            if (!tasks.containsKey(id) || times[0] > now) continue;
            times[0] += times[1];
            tasks.get(id).run();
        }
    }
}
