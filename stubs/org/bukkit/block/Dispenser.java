// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Dispenser extends BlockState {
    Dispenser(StandInBlock block) {
        super(block);
    }

    public Inventory getInventory() {
        return block.getInventory();
    }
}
