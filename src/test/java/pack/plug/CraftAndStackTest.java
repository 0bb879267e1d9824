/*
 * Covers crafting and stacking. Crafting a big bucket is refused, with the result cleared, unless
 * the player has the permission for that tier. Inventory clicks that would stack or collect big
 * buckets are cancelled. A big bucket picked up from the ground goes alone into the first empty
 * slot. Big buckets lying on the ground never merge with each other.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class CraftAndStackTest extends HostTest {
    /** Shows the result of the recipe (0 small, 1 medium, 2 big) to Alex and returns what the grid keeps. */
    private ItemStack craft(Player alex, int recipe) {
        CraftingInventory grid = new CraftingInventory();
        grid.setResult(server.getRecipes().get(recipe).getResult());
        // A refused craft shows up as a null result in the grid and a message to the viewer.
        call(new PrepareItemCraftEvent(grid, Collections.singletonList(alex)));
        return grid.getResult();
    }

    @Test
    void craftingABucketNeedsItsPermission() {
        Player alex = server.join("Alex");
        // Alex has none of the craft permissions yet, so the small recipe is refused.
        assertNull(craft(alex, 0));
        assertEquals("Invalid Permissions!", ChatColor.stripColor(alex.getMessages().get(0)));
        alex.addAttachment(plugin, "bigbuckets.craftsmall", true);
        alex.addAttachment(plugin, "bigbuckets.craftmedium", true);
        // Each tier has its own permission: craftsmall and craftmedium let the first two through,
        // and the big one still needs craftlarge.
        assertEquals("BUCKET Big Bucket 0/10 Empty", state(craft(alex, 0)));
        assertEquals("BUCKET Big Bucket 0/50 Empty", state(craft(alex, 1)));
        assertNull(craft(alex, 2));
        alex.addAttachment(plugin, "bigbuckets.craftlarge", true);
        assertEquals("BUCKET Big Bucket 0/100 Empty", state(craft(alex, 2)));
        // Two refusals, on the small and on the big recipe, each sent one message, and the allowed
        // crafts sent none.
        assertEquals(2, alex.getMessages().size());
    }

    @Test
    void clicksThatWouldStackBucketsAreCancelled() {
        PlayerInventory inventory = steve.getInventory();
        // give puts the bucket into slot 0, the first empty slot.
        ItemStack bucket = give("5/10 water");
        ItemStack same = bucket.clone();
        ItemStack air = new ItemStack(Material.AIR);
        inventory.setItem(1, new ItemStack(Material.BUCKET));
        InventoryAction move = InventoryAction.MOVE_TO_OTHER_INVENTORY;
        // A shift-click that would move the big bucket in slot 0 is cancelled, while the same
        // click on the plain bucket in slot 1 goes through.
        assertTrue(call(new InventoryClickEvent(steve, inventory, 0, true, move, air)).isCancelled());
        assertFalse(call(new InventoryClickEvent(steve, inventory, 1, true, move, air)).isCancelled());
        // Collecting to the cursor while holding a big bucket is cancelled even when the clicked
        // slot holds a plain bucket.
        assertTrue(call(new InventoryClickEvent(steve, inventory, 1, false, InventoryAction.COLLECT_TO_CURSOR, same)).isCancelled());
        // Placing a big bucket onto an equal one in slot 0 would stack them, so it is cancelled.
        assertTrue(call(new InventoryClickEvent(steve, inventory, 0, false, InventoryAction.PLACE_ALL, same)).isCancelled());
        assertFalse(call(new InventoryClickEvent(steve, inventory, 0, false, InventoryAction.PICKUP_ALL, air)).isCancelled());
        // Creative-mode clicks are left alone, even for the actions that are cancelled above.
        assertFalse(call(new InventoryCreativeEvent(steve, inventory, 0, true, move, same)).isCancelled());
        assertFalse(call(new InventoryCreativeEvent(steve, inventory, 1, false, InventoryAction.COLLECT_TO_CURSOR, same)).isCancelled());
    }

    @Test
    void aBucketIsPickedUpAloneIntoAnEmptySlot() {
        World world = server.getWorld();
        ItemStack bucket = give("10 lava");
        // The stone in hand occupies slot 0, so slot 1 is the first empty slot.
        steve.setItemInHand(new ItemStack(Material.STONE));
        Item lying = world.dropItemNaturally(new Location(0, 64, 0), bucket);
        // The pickup event is cancelled, and the plug-in itself puts the same stack into slot 1
        // and removes the entity from the world.
        assertTrue(call(new PlayerPickupItemEvent(steve, lying)).isCancelled());
        assertSame(bucket, steve.getInventory().getItem(1));
        assertFalse(world.getEntities().contains(lying));

        // With slots 0 to 35 all taken, no empty slot is left.
        for (int slot = 2; slot < 36; slot++) {
            steve.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        lying = world.dropItemNaturally(new Location(0, 64, 0), bucket.clone());
        // With no empty slot the pickup is still cancelled, the item stays on the ground and
        // nothing spills into slot 36.
        assertTrue(call(new PlayerPickupItemEvent(steve, lying)).isCancelled());
        assertTrue(world.getEntities().contains(lying));
        assertNull(steve.getInventory().getItem(36));
    }

    @Test
    void bucketsOnTheGroundDoNotMerge() {
        World world = server.getWorld();
        ItemStack bucket = give("10 lava");
        Item one = world.dropItemNaturally(new Location(0, 64, 0), bucket);
        Item two = world.dropItemNaturally(new Location(0, 64, 0), bucket.clone());
        Item plain = world.dropItemNaturally(new Location(0, 64, 0), new ItemStack(Material.BUCKET));
        // Two big buckets are kept from merging, while a plain bucket may still merge.
        assertTrue(call(new ItemMergeEvent(one, two)).isCancelled());
        assertFalse(call(new ItemMergeEvent(one, plain)).isCancelled());
    }
}
