// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of an inventory, with the cursor holding an item or null. */
public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final Inventory clicked;
    private final int slot;
    private final boolean shiftClick;
    private final InventoryAction action;
    private final ItemStack cursor;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, boolean shiftClick, InventoryAction action, ItemStack cursor) {
        this.who = who;
        this.clicked = clicked;
        this.slot = slot;
        this.shiftClick = shiftClick;
        this.action = action;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCursor() {
        return cursor;
    }
}
