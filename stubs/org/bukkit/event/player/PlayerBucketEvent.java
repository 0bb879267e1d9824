// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A player uses a bucket on a face of the clicked block; the item stack is what the bucket becomes. */
public abstract class PlayerBucketEvent extends PlayerEvent {
    private final Block blockClicked;
    private final BlockFace blockFace;
    private final ItemStack itemStack;

    protected PlayerBucketEvent(Player player, Block blockClicked, BlockFace blockFace, ItemStack itemStack) {
        super(player);
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
        this.itemStack = itemStack;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    public BlockFace getBlockFace() {
        return blockFace;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
