/*
 * Covers how big buckets work in dispensers and furnaces. Each dispense is cancelled, and the
 * plug-in changes the bucket in its slot by one unit, placing or taking one liquid block in front.
 * A burning lava bucket gives one unit's burn time, and drying sponges adds water to a bucket in
 * the fuel slot. The dispenser checks read the slot only after two scheduler ticks.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class DispenserFurnaceTest extends HostTest {
    /** A bucket made by bbgive, taken out of Steve's hand. */
    private ItemStack take(String bucket) {
        ItemStack item = give(bucket);
        steve.setItemInHand(null);
        return item;
    }

    /** A dispenser facing east, holding the given bucket in its slot 4. */
    private Block dispenser(int x, String bucket) {
        Block dispenser = block(x, Material.DISPENSER);
        // The data value 5 makes the dispenser face east, so the liquid block goes to x + 1.
        dispenser.setData((byte) 5);
        ((Dispenser) dispenser.getState()).getInventory().setItem(4, take(bucket));
        return dispenser;
    }

    private ItemStack fire(Block dispenser) {
        Inventory slots = ((Dispenser) dispenser.getState()).getInventory();
        // The dispense must be cancelled so the host does not shoot the item out as well.
        assertTrue(call(new BlockDispenseEvent(dispenser, slots.getItem(4))).isCancelled());
        // The slot is read after two ticks, so a change the plug-in makes on a later tick is seen.
        server.getScheduler().tick(2);
        return slots.getItem(4);
    }

    @Test
    void dispensingOutPlacesOneBlockAShot() {
        Block dispenser = dispenser(0, "2 water");
        Block front = dispenser.getRelative(BlockFace.EAST);
        // One shot of a full 2-unit water bucket places a single water block and leaves 1/2, still
        // shown as WATER_BUCKET.
        assertEquals("WATER_BUCKET Big Water Bucket 1/2 Water", state(fire(dispenser)));
        assertEquals(Material.WATER, front.getType());
        front.setType(Material.AIR);
        // In the HELL biome the water shot still uses up its last unit, but no block appears in
        // front.
        dispenser.setBiome(Biome.HELL);
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(fire(dispenser)));
        assertEquals(Material.AIR, front.getType());

        // The lava dispenser takes the place of the first one at x = 0, and the water dispenser
        // stands at x = 3, with its own front at x = 4.
        Block lava = dispenser(0, "2 lava");
        Block water = dispenser(3, "2 water");
        fire(lava);
        fire(water);
        Inventory lavaSlots = ((Dispenser) lava.getState()).getInventory();
        Inventory waterSlots = ((Dispenser) water.getState()).getInventory();
        // The second shot of each empties its 2-unit bucket to 0/2.
        call(new BlockDispenseEvent(lava, lavaSlots.getItem(4)));
        call(new BlockDispenseEvent(water, waterSlots.getItem(4)));
        server.getScheduler().tick(2);
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(lavaSlots.getItem(4)));
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(waterSlots.getItem(4)));
        // front is x = 1, which now holds the lava from the dispenser at x = 0.
        assertEquals(Material.LAVA, front.getType());
        assertEquals(Material.WATER, water.getRelative(BlockFace.EAST).getType());
    }

    @Test
    void dispensingInTakesOneUnitOfTheLiquidInFront() throws Exception {
        Block dispenser = dispenser(0, "0/2 empty");
        Block front = dispenser.getRelative(BlockFace.EAST);
        front.setType(Material.STATIONARY_WATER);
        // Stationary water counts as a source: one unit goes into the bucket and the block becomes
        // air.
        assertEquals("BUCKET Big Bucket 1/2 Water", state(fire(dispenser)));
        assertEquals(Material.AIR, front.getType());
        // Flowing water is taken too, bringing the bucket to a full 2/2 that takes the
        // WATER_BUCKET material.
        front.setType(Material.WATER);
        assertEquals("WATER_BUCKET Big Water Bucket 2/2 Water", state(fire(dispenser)));
        assertEquals(Material.AIR, front.getType());

        // A 1-unit empty bucket filled once from lava is full at 1/1 and turns into LAVA_BUCKET.
        dispenser = dispenser(0, "1 empty");
        front.setType(Material.LAVA);
        assertEquals("LAVA_BUCKET Big Lava Bucket 1/1 Lava", state(fire(dispenser)));
        assertEquals(Material.AIR, front.getType());

        // A second server in its own folder gets a lang.yml that sets only "empty" and "water".
        File german = new File(folder, "de/plugins/bucket");
        german.mkdirs();
        Files.write(new File(german, "lang.yml").toPath(), "empty: Leer\nwater: Wasser\n".getBytes(StandardCharsets.UTF_8));
        startServer(new File(folder, "de"));
        dispenser = dispenser(0, "0/2 empty");
        dispenser.getRelative(BlockFace.EAST).setType(Material.WATER);
        // The liquid line uses the translated "Wasser", while the title keeps its default "Big
        // Bucket".
        assertEquals("BUCKET Big Bucket 1/2 Wasser", state(fire(dispenser)));
    }

    @Test
    void aLavaBucketBurnsOneUnitAsFuel() {
        Block block = block(0, Material.FURNACE);
        Furnace furnace = (Furnace) block.getState();
        furnace.getInventory().setFuel(take("2 lava"));
        // The burn is cancelled and the furnace is given one unit's worth, 20000 ticks, in its
        // place.
        assertTrue(call(new FurnaceBurnEvent(block, furnace.getInventory().getFuel())).isCancelled());
        assertEquals(20000, furnace.getBurnTime());
        assertEquals("LAVA_BUCKET Big Lava Bucket 1/2 Lava", state(furnace.getInventory().getFuel()));
        call(new FurnaceBurnEvent(block, furnace.getInventory().getFuel()));
        // The second burn uses up the last unit and leaves an empty 0/2 bucket in the fuel slot.
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(furnace.getInventory().getFuel()));
    }

    @Test
    void dryingSpongesFillsABucketInTheFuelSlot() {
        Block block = block(0, Material.FURNACE);
        FurnaceInventory furnace = ((Furnace) block.getState()).getInventory();
        // Three sponges with data value 1 are smelted one at a time in the loop below.
        furnace.setSmelting(new ItemStack(Material.SPONGE, 3, (short) 1));
        furnace.setFuel(take("0/2 empty"));
        String[] fuel = {"BUCKET Big Bucket 1/2 Water", "WATER_BUCKET Big Water Bucket 2/2 Water", "BUCKET Big Bucket 1/5 Milk"};
        // Each smelt moves one sponge into the result, 3 - smelt left and smelt done, while the
        // fuel bucket is checked against fuel[smelt - 1].
        for (int smelt = 1; smelt <= 3; smelt++) {
            if (smelt == 3) {
                // In the third round a milk bucket is the fuel, and it stays at 1/5 Milk while the
                // sponge is still dried.
                furnace.setFuel(take("1/5 milk"));
            }
            assertTrue(call(new FurnaceSmeltEvent(block, furnace.getSmelting(), new ItemStack(Material.SPONGE))).isCancelled());
            assertEquals(3 - smelt, furnace.getSmelting().getAmount());
            assertEquals(smelt, furnace.getResult().getAmount());
            assertEquals(Material.SPONGE, furnace.getResult().getType());
            assertEquals(fuel[smelt - 1], state(furnace.getFuel()));
        }
    }
}
