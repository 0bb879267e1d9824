// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, SPONGE, DISPENSER, FURNACE, CAULDRON,
    DIAMOND, DIAMOND_BLOCK, NETHER_STAR, BUCKET, WATER_BUCKET, LAVA_BUCKET, MILK_BUCKET
}
