// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/** An item on the ground is about to merge into the target beside it. */
public class ItemMergeEvent extends Event {
    private final Item entity, target;

    public ItemMergeEvent(Item entity, Item target) {
        this.entity = entity;
        this.target = target;
    }

    public Item getEntity() {
        return entity;
    }

    public Item getTarget() {
        return target;
    }
}
