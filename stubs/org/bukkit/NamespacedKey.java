// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String name;

    public NamespacedKey(Plugin plugin, String key) {
        name = (plugin.getDescription().getName() + ":" + key).toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return name;
    }
}
