// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slots 0 to 35 are the storage (0 to 8 the hotbar), 36 to 39 the armour and 40 the off hand. */
public class PlayerInventory extends Inventory {
    /** The hotbar slot the player holds: the main hand. */
    public static final int HELD_SLOT = 0;

    public PlayerInventory() {
        super(41);
    }

    @Override
    public int firstEmpty() {
        return firstEmpty(36);
    }

    public ItemStack getItemInMainHand() {
        return getItem(HELD_SLOT) == null ? new ItemStack(Material.AIR) : getItem(HELD_SLOT);
    }

    public ItemStack getItemInOffHand() {
        return getItem(40) == null ? new ItemStack(Material.AIR) : getItem(40);
    }
}
