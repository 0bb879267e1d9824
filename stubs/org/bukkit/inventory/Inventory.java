// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.inventory;

/** Slots holding the very ItemStack objects put in them; an empty slot holds null. */
public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public int firstEmpty() {
        return firstEmpty(slots.length);
    }

    int firstEmpty(int end) {
        for (int slot = 0; slot < end; slot++) {
            if (slots[slot] == null) {
                return slot;
            }
        }
        return -1;
    }
}
