// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** The data value is the facing: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east. */
public class Dispenser extends MaterialData {
    private static final BlockFace[] FACING = {BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};

    public Dispenser(byte data) {
        super(data);
    }

    public BlockFace getFacing() {
        return FACING[getData() & 7];
    }
}
