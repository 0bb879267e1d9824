// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.metadata.MetadataValue;

public interface Block {
    Material getType();

    void setType(Material type);

    byte getData();

    void setData(byte data);

    Biome getBiome();

    void setBiome(Biome biome);

    Block getRelative(BlockFace face);

    Location getLocation();

    BlockState getState();

    boolean hasMetadata(String key);

    List<MetadataValue> getMetadata(String key);

    void setMetadata(String key, MetadataValue value);
}
