// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

public enum Biome {
    PLAINS, HELL
}
