/*
 * Covers right-clicks with a big bucket. It takes one unit of liquid a click from a block whose
 * "fill" metadata comes from the "Tanks" plug-in, lowering that count until it reaches 0. A
 * cauldron takes water from a bucket and gives it back. A sneak-click changes how a partly filled
 * bucket is shown: its name changes at once and its material a few ticks later.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class TankCauldronToggleTest extends HostTest {
    /** A tank plug-in, as the host hands it in: it marks its tanks' "fill". */
    public static class Tanks extends JavaPlugin {
    }

    private PlayerInteractEvent click(Block block) {
        return call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block));
    }

    /**
     * Sets a block's data value and its "fill" count, with the metadata owned by the plug-in named
     * "Tanks".
     */
    private Block tank(int x, int data, int fill) {
        Block tank = block(x, Material.STONE);
        tank.setData((byte) data);
        tank.setMetadata("fill", new FixedMetadataValue(server.getPluginManager().getPlugin("Tanks"), fill));
        return tank;
    }

    private int fill(Block tank) {
        // Reads the first "fill" value, so the tests also check that only one value is stored.
        return tank.getMetadata("fill").get(0).asInt();
    }

    @Test
    void aTankGivesOneUnitAClickUntilItIsDry() throws Exception {
        // The "Tanks" plug-in must be loaded, since tank() looks it up by name to own the
        // metadata.
        startServer(new File(folder, "tanks"), Tanks.class);
        give("5/10 empty");
        // A tank with data 11 and fill 2 gives water: one click takes the count to 1 and puts 1/10
        // Water in the bucket.
        Block water = tank(1, 11, 2);
        assertTrue(click(water).isCancelled());
        assertEquals(1, fill(water));
        assertEquals("BUCKET Big Bucket 1/10 Water", state(steve.getItemInHand()));
        // The second click empties the tank, and the third finds 0 and leaves the bucket at 2/10.
        click(water);
        click(water);
        assertEquals(0, fill(water));
        // The plug-in replaces the tank's count instead of adding a second value.
        assertEquals(1, water.getMetadata("fill").size());
        assertEquals("BUCKET Big Bucket 2/10 Water", state(steve.getItemInHand()));

        ItemStack offHand = give("1 empty");
        steve.getInventory().setItem(0, null);
        steve.getInventory().setItem(40, offHand);
        // Data value 1 gives lava, and with the main hand empty the off-hand bucket in slot 40 is
        // filled to 1/1.
        Block lava = tank(2, 1, 1);
        click(lava);
        assertEquals(0, fill(lava));
        assertEquals("LAVA_BUCKET Big Lava Bucket 1/1 Lava", state(steve.getInventory().getItem(40)));
        assertNull(steve.getInventory().getItem(0));

        give("3/10 empty");
        // The tank is dry, so the new 3/10 empty bucket is left at 0/10.
        click(lava);
        assertEquals(0, fill(lava));
        assertEquals("BUCKET Big Bucket 0/10 Empty", state(steve.getItemInHand()));

        for (String otherLiquid : new String[] {"3/10 Lava", "3/10 Water"}) {
            steve.getInventory().setItem(0, null);
            ItemStack bucket = give(otherLiquid);
            // Each bucket is paired with a tank of the other liquid, so the click is not cancelled
            // and the tank keeps its count of 2.
            Block tank = tank(3, otherLiquid.contains("Lava") ? 11 : 1, 2);
            assertFalse(click(tank).isCancelled());
            assertEquals(2, fill(tank));
            assertEquals("BUCKET Big Bucket " + otherLiquid, state(bucket));
        }
    }

    @Test
    void aCauldronTakesAndGivesWater() {
        give("2 water");
        Block cauldron = block(1, Material.CAULDRON);
        // A 2-unit water bucket used on an empty cauldron gives it one unit, leaving 1/2.
        click(cauldron);
        assertEquals("WATER_BUCKET Big Water Bucket 1/2 Water", state(steve.getItemInHand()));
        cauldron.setData((byte) 1);
        // With data 1 the cauldron takes the bucket's last unit, leaving an empty 0/2.
        click(cauldron);
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(steve.getItemInHand()));

        // The following clicks take water back from the cauldron, one unit a click, until the
        // bucket is a full 2/2.
        click(cauldron);
        assertEquals("BUCKET Big Bucket 1/2 Water", state(steve.getItemInHand()));
        click(cauldron);
        assertEquals("WATER_BUCKET Big Water Bucket 2/2 Water", state(steve.getItemInHand()));
        steve.getInventory().setItem(0, null);
        give("1/2 lava");
        // A lava bucket gets nothing from the cauldron and stays at 1/2 Lava.
        click(cauldron);
        assertEquals("BUCKET Big Bucket 1/2 Lava", state(steve.getItemInHand()));
    }

    @Test
    void sneakClickingShowsTheBucketAsItsLiquid() {
        steve.setSneaking(true);
        ItemStack lava = give("5/10 lava");
        ItemStack empty = give("0/10 empty");
        // The held 5/10 lava bucket is renamed at once but keeps the BUCKET material.
        click(block(1, Material.STONE));
        assertEquals("BUCKET Big Lava Bucket 5/10 Lava", state(lava));
        // Its material becomes LAVA_BUCKET only after the scheduler has run.
        server.getScheduler().tick(5);
        assertEquals("LAVA_BUCKET Big Lava Bucket 5/10 Lava", state(steve.getItemInHand()));

        steve.getInventory().setItem(0, empty);
        // An empty bucket has no liquid to show, so sneak-clicking leaves it as an empty BUCKET.
        click(block(2, Material.STONE));
        server.getScheduler().tick(5);
        assertEquals("BUCKET Big Bucket 0/10 Empty", state(steve.getItemInHand()));
    }
}
