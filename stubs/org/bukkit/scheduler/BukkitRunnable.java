// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private Plugin plugin;
    private int taskId;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.plugin = plugin;
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
    }

    public void cancel() {
        plugin.getServer().getScheduler().cancelTask(taskId);
    }
}
