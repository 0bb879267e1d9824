/*
 * Covers big buckets used by hand. Filling takes one unit and the source block, emptying places
 * one block and uses one unit, and drinking milk clears effects and uses one unit, with the last
 * unit leaving an empty bucket. The rules test adds refusals for mixing liquids, a full bucket,
 * the HELL biome, a block carrying "fill" metadata and the off hand. It then restarts the server
 * with each of two protection plug-ins, which the plug-in asks by reflection and which refuse both
 * emptying and filling.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class FillEmptyDrinkTest extends HostTest {
    /** How often a protection plug-in below was asked, through the reflection of canBuild. */
    static int asked;

    /** A protection plug-in, as the host hands it in, that lets no one build. */
    public static class WorldGuard extends JavaPlugin {
        public boolean canBuild(Player player, Location location) {
            asked++;
            return false;
        }
    }

    /** A protection plug-in whose allowBreak answers with a reason: breaking is refused. */
    public static class GriefPrevention extends JavaPlugin {
        /**
         * A non-null reason means breaking is refused.
         */
        public String allowBreak(Player player, Block block, Location location) {
            asked++;
            return "That belongs to Alex.";
        }
    }

    private PlayerBucketFillEvent fill(Block liquid, Material result) {
        return call(new PlayerBucketFillEvent(steve, liquid, BlockFace.UP, new ItemStack(result)));
    }

    private PlayerBucketEmptyEvent empty(Block clicked) {
        return call(new PlayerBucketEmptyEvent(steve, clicked, BlockFace.UP, new ItemStack(Material.BUCKET)));
    }

    @Test
    void fillingTakesOneUnitAndTheSourceBlock() {
        // An empty bucket starts counting from 0 whatever count it was given, so 5/10 empty fills
        // to 1/10.
        give("5/10 empty");
        Block water = block(1, Material.STATIONARY_WATER);
        assertTrue(fill(water, Material.WATER_BUCKET).isCancelled());
        assertEquals(Material.AIR, water.getType());
        assertEquals("BUCKET Big Bucket 1/10 Water", state(steve.getItemInHand()));

        steve.getInventory().setItem(0, null);
        give("3/10 empty");
        // Filling with milk works on an air block, giving 1/10 Milk.
        assertTrue(fill(block(2, Material.AIR), Material.MILK_BUCKET).isCancelled());
        assertEquals("BUCKET Big Bucket 1/10 Milk", state(steve.getItemInHand()));

        steve.getInventory().setItem(0, null);
        steve.getInventory().setItem(40, new ItemStack(Material.BUCKET));
        // With only a plain bucket in the off hand, nothing of the plug-in's is involved, so the
        // fill goes on as usual.
        assertFalse(fill(block(3, Material.WATER), Material.WATER_BUCKET).isCancelled());
    }

    @Test
    void emptyingPlacesOneBlockAndTheLastUnitLeavesAnEmptyBucket() {
        give("2 lava");
        Block ground = block(1, Material.STONE);
        // The event is cancelled, and the plug-in places the lava itself on the face above.
        assertTrue(empty(ground).isCancelled());
        assertEquals(Material.LAVA, ground.getRelative(BlockFace.UP).getType());
        assertEquals("LAVA_BUCKET Big Lava Bucket 1/2 Lava", state(steve.getItemInHand()));
        empty(block(2, Material.STONE));
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(steve.getItemInHand()));
    }

    @Test
    void drinkingMilkClearsEffectsAndTakesOneUnit() {
        give("2 milk");
        steve.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
        // The drink is cancelled, and the plug-in clears the effects itself and takes one unit.
        assertTrue(call(new PlayerItemConsumeEvent(steve)).isCancelled());
        assertTrue(steve.getActivePotionEffects().isEmpty());
        assertEquals("MILK_BUCKET Big Milk Bucket 1/2 Milk", state(steve.getItemInHand()));
        call(new PlayerItemConsumeEvent(steve));
        assertEquals("BUCKET Big Bucket 0/2 Empty", state(steve.getItemInHand()));

        steve.setItemInHand(new ItemStack(Material.MILK_BUCKET));
        steve.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
        // A plain milk bucket is left alone, and drinking it still clears every effect.
        assertFalse(call(new PlayerItemConsumeEvent(steve)).isCancelled());
        assertTrue(steve.getActivePotionEffects().isEmpty());
    }

    @Test
    void rulesOfFillingAndEmptying() throws Exception {
        ItemStack lava = give("5/10 lava");
        Block water = block(1, Material.WATER);
        // A lava bucket cannot take water, so the fill is cancelled with a message, and both the
        // block and the bucket stay as they were.
        assertTrue(fill(water, Material.WATER_BUCKET).isCancelled());
        assertEquals("Cant Mix Different Liquids!", ChatColor.stripColor(steve.getMessages().get(0)));
        assertEquals(Material.WATER, water.getType());
        assertEquals("BUCKET Big Bucket 5/10 Lava", state(lava));

        steve.getInventory().setItem(0, null);
        give("9/10 water");
        // 9/10 plus one unit makes a full 10/10, which takes the WATER_BUCKET material.
        fill(water, Material.WATER_BUCKET);
        assertEquals("WATER_BUCKET Big Water Bucket 10/10 Water", state(steve.getItemInHand()));
        Block full = block(2, Material.WATER);
        // A full bucket cannot take more, so the event is left alone and the block stays.
        assertFalse(fill(full, Material.WATER_BUCKET).isCancelled());
        assertEquals(Material.WATER, full.getType());

        Block nether = block(3, Material.STONE);
        nether.setBiome(Biome.HELL);
        // In HELL the unit is still used, 10/10 to 9/10, but no water appears.
        empty(nether);
        assertEquals(Material.AIR, nether.getRelative(BlockFace.UP).getType());
        assertEquals("WATER_BUCKET Big Water Bucket 9/10 Water", state(steve.getItemInHand()));
        Block tank = block(4, Material.STONE);
        // A block with data 11 and a "fill" value of 3 also uses a unit without placing a block
        // above it.
        tank.setData((byte) 11);
        tank.setMetadata("fill", new FixedMetadataValue(plugin, 3));
        empty(tank);
        assertEquals(Material.AIR, tank.getRelative(BlockFace.UP).getType());
        assertEquals("WATER_BUCKET Big Water Bucket 8/10 Water", state(steve.getItemInHand()));

        ItemStack offHand = steve.getItemInHand();
        // The bucket moves to slot 40, the off hand, and the main hand is emptied so the off-hand
        // bucket is used.
        steve.getInventory().setItem(40, offHand);
        steve.getInventory().setItem(0, null);
        empty(block(5, Material.STONE));
        assertEquals("WATER_BUCKET Big Water Bucket 7/10 Water", state(steve.getInventory().getItem(40)));
        ItemStack last = give("1 water");
        steve.getInventory().setItem(0, null);
        steve.getInventory().setItem(40, last);
        empty(block(6, Material.STONE));
        // The last unit in the off hand leaves an empty 0/1 bucket in slot 40, and nothing appears
        // in slot 0.
        assertEquals("BUCKET Big Bucket 0/1 Empty", state(steve.getInventory().getItem(40)));
        assertNull(steve.getInventory().getItem(0));

        for (Class<?> protection : new Class<?>[] {WorldGuard.class, GriefPrevention.class}) {
            // Each protection plug-in is loaded and enabled before this one in a fresh server
            // folder.
            startServer(new File(folder, protection.getSimpleName()), protection);
            give("10 water");
            Block ground = block(1, Material.STONE);
            assertTrue(empty(ground).isCancelled());
            assertEquals(Material.AIR, ground.getRelative(BlockFace.UP).getType());
            assertTrue(fill(block(2, Material.WATER), Material.WATER_BUCKET).isCancelled());
            assertEquals("WATER_BUCKET Big Water Bucket 10/10 Water", state(steve.getItemInHand()));
            // The second message Steve gets is the location refusal.
            assertEquals("Youre Not Allowed To Use Buckets At That Location!", ChatColor.stripColor(steve.getMessages().get(1)));
        }
        // Each of the two protection plug-ins was asked twice, once for emptying and once for
        // filling.
        assertEquals(4, asked);
    }
}
