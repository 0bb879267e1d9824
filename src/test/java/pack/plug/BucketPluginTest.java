/*
 * Checks what enabling the plug-in leaves behind: config.yml with its default limit and the
 * crafting capacity of each tier, a 22-line lang.yml, and three shaped recipes whose results match
 * the plug-in's own bucket list. A second test shows that a limit changed by command reaches
 * config.yml only when the plug-in is disabled.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class BucketPluginTest extends HostTest {
    @Test
    void enablingWritesTheDefaultsAndAddsTheThreeRecipes() throws Exception {
        File data = new File(folder, "plugins/bucket");
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
        // 20 is the largest capacity a player with only the create permission may ask for (see
        // CommandsTest).
        assertEquals(20, config.getInt("limit"));
        assertEquals(10, config.getInt("smallBucketCraftingCapacity"));
        assertEquals(50, config.getInt("mediumBucketCraftingCapacity"));
        assertEquals(100, config.getInt("bigBucketCraftingCapacity"));

        List<String> lang = Files.readAllLines(new File(data, "lang.yml").toPath(), StandardCharsets.UTF_8);
        // Counts raw lines, so lang.yml's comments and header keys count as well as its messages.
        assertEquals(22, lang.size());
        FileConfiguration lng = YamlConfiguration.loadConfiguration(new File(data, "lang.yml"));
        // The three section headers are stored as values under keys of three, two and one spaces,
        // so each key stays unique.
        assertEquals("#Warning Messages#", lng.getString("   "));
        assertEquals("#Bucket Titles#", lng.getString("  "));
        assertEquals("#Lore Translations#", lng.getString(" "));
        assertEquals("Youre Not Allowed To Use Buckets At That Location!", lng.getString("cant-place"));

        List<ShapedRecipe> recipes = server.getRecipes();
        assertEquals(3, recipes.size());
        Material[] tiers = {Material.DIAMOND, Material.DIAMOND_BLOCK, Material.NETHER_STAR};
        int[] capacities = {10, 50, 100};
        for (int i = 0; i < 3; i++) {
            ShapedRecipe recipe = recipes.get(i);
            assertEquals(tiers[i], recipe.getIngredientMap().get('U'));
            assertEquals(Material.BUCKET, recipe.getIngredientMap().get('X'));
            // Every crafted bucket starts empty, with a filled count of 0 over its tier's
            // capacity, for example "0/50" for the diamond-block recipe.
            assertEquals("BUCKET Big Bucket 0/" + capacities[i] + " Empty", state(recipe.getResult()));
            assertTrue(recipe.getResult().containsEnchantment(Enchantment.WATER_WORKER));
            assertTrue(recipe.getResult().getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
            // plugin.buckets keeps the three crafted items in the same order as the recipes.
            assertTrue(recipe.getResult().isSimilar(plugin.buckets.get(i)));
        }
    }

    @Test
    void disablingWritesALimitSetAtRuntime() {
        server.dispatchCommand(server.getConsoleSender(), "bbsetlimit 35");
        File config = new File(folder, "plugins/bucket/config.yml");
        // The command changes only the limit held in memory, so the file still shows the default
        // of 20.
        assertEquals(20, YamlConfiguration.loadConfiguration(config).getInt("limit"));
        // Disabling saves the limit held in memory, which turns the file's 20 into 35.
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(35, YamlConfiguration.loadConfiguration(config).getInt("limit"));
    }
}
