// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks, which advance only when tick is called. */
public class BukkitScheduler {
    private final Map<Integer, long[]> times = new LinkedHashMap<Integer, long[]>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
    private int lastId;
    private long currentTick;

    /** First run after delay ticks (at least the next tick), then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, task);
        times.put(lastId, new long[] {currentTick + Math.max(1, delay), Math.max(1, period)});
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
        times.remove(taskId);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
                long[] time = times.get(id);
                if (time != null && time[0] <= currentTick) {
                    time[0] += time[1];
                    tasks.get(id).run();
                }
            }
        }
    }
}
