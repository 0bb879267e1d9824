// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click in the creative inventory, where the client sets the items itself. */
public class InventoryCreativeEvent extends InventoryClickEvent {
    public InventoryCreativeEvent(HumanEntity who, Inventory clicked, int slot, boolean shiftClick, InventoryAction action, ItemStack cursor) {
        super(who, clicked, slot, shiftClick, action, cursor);
    }
}
