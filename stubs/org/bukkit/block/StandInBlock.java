// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.MetadataValue;

/** A block of the world; a dispenser's or furnace's contents and burn time live here. */
public class StandInBlock implements Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    /**
     * Every block starts in PLAINS here, where the server reads the biome from the world.
     */
    private Biome biome = Biome.PLAINS;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
    private Inventory inventory;
    short burnTime;

    public StandInBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Biome getBiome() {
        return biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public Location getLocation() {
        // The location carries no world here, unlike Bukkit's, whose block locations always name
        // their world.
        return new Location(x, y, z);
    }

    public BlockState getState() {
        switch (type) {
            case DISPENSER:
                return new Dispenser(this);
            case FURNACE:
                return new Furnace(this);
            default:
                return new BlockState(this);
        }
    }

    Inventory getInventory() {
        if (inventory == null) {
            inventory = type == Material.FURNACE ? new FurnaceInventory() : new Inventory(9);
        }
        return inventory;
    }

    public boolean hasMetadata(String key) {
        return !getMetadata(key).isEmpty();
    }

    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> values = metadata.get(key);
        return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
    }

    /** Keeps one value per owning plug-in: a plug-in's new value takes the place of its old one. */
    public void setMetadata(String key, MetadataValue value) {
        if (!metadata.containsKey(key)) {
            metadata.put(key, new ArrayList<MetadataValue>());
        }
        List<MetadataValue> values = metadata.get(key);
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getOwningPlugin() == value.getOwningPlugin()) {
                values.set(i, value);
                return;
            }
        }
        values.add(value);
    }
}
