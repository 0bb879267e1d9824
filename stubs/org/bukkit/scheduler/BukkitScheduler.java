// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks, which advance only when tick is called. */
public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int lastId;
    private long currentTick;

    private static final class Task {
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    /** First run after delay ticks (at least the next tick), then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
                Task task = tasks.get(id);
                if (task != null && task.nextRun <= currentTick) {
                    task.nextRun += task.period;
                    task.runnable.run();
                }
            }
        }
    }
}
