// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends BlockState {
    Furnace(StandInBlock block) {
        super(block);
    }

    public FurnaceInventory getInventory() {
        return (FurnaceInventory) block.getInventory();
    }

    public short getBurnTime() {
        return block.burnTime;
    }

    public void setBurnTime(short burnTime) {
        block.burnTime = burnTime;
    }
}
