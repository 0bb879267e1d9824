// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.inventory;

/** A crafting grid: slot 0 is the result, 1 to 9 the matrix. */
public class CraftingInventory extends Inventory {
    public CraftingInventory() {
        super(10);
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack item) {
        setItem(0, item);
    }
}
