/*
 * Stand-in of the metrics client that the plug-in ships inside: it takes the plug-in and sends
 * nothing, since no statistics service is reached from here.
 */
package pack.plug;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
