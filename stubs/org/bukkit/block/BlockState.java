// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.block;

import org.bukkit.material.Cauldron;
import org.bukkit.material.MaterialData;

/** A view of a block; unlike the host's snapshot, it reaches the block's live contents. */
public class BlockState {
    final StandInBlock block;

    BlockState(StandInBlock block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public MaterialData getData() {
        switch (block.getType()) {
            case DISPENSER:
                return new org.bukkit.material.Dispenser(block.getData());
            case CAULDRON:
                return new Cauldron(block.getData());
            default:
                return new MaterialData(block.getData());
        }
    }
}
