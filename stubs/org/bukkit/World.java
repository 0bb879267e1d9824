// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.StandInBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** The one world: blocks made on first use (air), and the items lying on the ground. */
public class World {
    private final Server server;
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    private final List<Item> entities = new ArrayList<Item>();

    public World(Server server) {
        this.server = server;
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        if (!blocks.containsKey(key)) {
            blocks.put(key, new StandInBlock(this, x, y, z));
        }
        return blocks.get(key);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item entity = new Item(this, item);
        entities.add(entity);
        server.show("dropped at " + location + ": " + item);
        return entity;
    }

    public List<Item> getEntities() {
        return entities;
    }
}
