// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

/** A furnace burns the fuel, the stack that lies in its fuel slot. */
public class FurnaceBurnEvent extends BlockEvent {
    private final ItemStack fuel;

    public FurnaceBurnEvent(Block furnace, ItemStack fuel) {
        super(furnace);
        this.fuel = fuel;
    }

    public ItemStack getFuel() {
        return fuel;
    }
}
