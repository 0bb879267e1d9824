// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

/** A crafting grid shows its result to those viewing it. */
public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;
    private final List<HumanEntity> viewers;

    public PrepareItemCraftEvent(CraftingInventory inventory, List<HumanEntity> viewers) {
        this.inventory = inventory;
        this.viewers = viewers;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
