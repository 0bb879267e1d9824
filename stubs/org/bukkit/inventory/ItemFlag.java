// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
