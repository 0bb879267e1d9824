/*
 * Drives the three commands, bigbucket, bbgive and bbsetlimit, together with bbreload, through the
 * server's dispatcher and compares the colour-stripped replies. Each reply is read from the
 * messages the sender got after that command. Other checks cover the bucket each command leaves in
 * an inventory or on the ground. The tests cover the capacity limit and its bypass permission,
 * reading the limit from an edited config, and the order in which arguments, permissions and
 * targets are refused.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    /**
     * Remembers how many messages the sender already had, so only the replies to this command are
     * returned. They are joined with " | ", and an empty string means the command sent nothing
     * back.
     */
    private String run(CommandSender sender, String line) {
        int seen = sender.getMessages().size();
        server.dispatchCommand(sender, line);
        List<String> messages = sender.getMessages();
        return ChatColor.stripColor(String.join(" | ", messages.subList(seen, messages.size())));
    }

    @Test
    void bigbucketMakesFullPartialAndEmptyBuckets() {
        // As an operator Steve passes every permission check, including the limit bypass that the
        // 20-unit lava bucket needs.
        steve.setOp(true);
        PlayerInventory inventory = steve.getInventory();
        // "a/b liquid" gives a filled count of a and a capacity of b, while a lone number fills
        // the bucket. For example "5/10 water" yields a plain BUCKET with 5 of 10 units, because
        // only a full bucket takes the liquid's own material. "7/10 empty" ends as 0/10, since an
        // empty bucket drops the count it was given.
        String[] lines = {"10 water", "5/10 water", "20 lava", "3/4 milk", "4 milk", "7/10 empty"};
        String[] made = {"WATER_BUCKET Big Water Bucket 10/10 Water", "BUCKET Big Bucket 5/10 Water",
                "LAVA_BUCKET Big Lava Bucket 20/20 Lava", "BUCKET Big Bucket 3/4 Milk",
                "MILK_BUCKET Big Milk Bucket 4/4 Milk", "BUCKET Big Bucket 0/10 Empty"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals("", run(steve, "bigbucket " + lines[i]));
            // Bucket i lands in slot i, because each command fills the next free slot and the
            // slots before it are already taken.
            assertEquals(made[i], state(inventory.getItem(i)));
            assertTrue(inventory.getItem(i).containsEnchantment(Enchantment.WATER_WORKER));
            assertTrue(inventory.getItem(i).getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        }
    }

    @Test
    void bbgiveGivesTheBucketToTheNamedPlayer() {
        // The console may give buckets, because only players are checked for permissions here.
        assertEquals("", run(server.getConsoleSender(), "bbgive steve 20 lava"));
        assertEquals("LAVA_BUCKET Big Lava Bucket 20/20 Lava", state(steve.getInventory().getItem(0)));
    }

    @Test
    void bbsetlimitChangesTheLimitAtOnce() {
        // With create but not unlimited, Alex (here Steve) is held to the default limit of 20.
        steve.addAttachment(plugin, "bigbuckets.create", true);
        assertEquals("Youre not allowed to create buckets larger than: 20", run(steve, "bigbucket 40 water"));
        assertEquals("New Bucket size limit has been set to: 50", run(server.getConsoleSender(), "bbsetlimit 50"));
        // The new limit of 50 applies at once, without a reload.
        assertEquals("", run(steve, "bigbucket 40 water"));
        assertEquals("Invalid Arguments!, Usage: /bbsetlimit <newlimit>", run(server.getConsoleSender(), "bbsetlimit"));
    }

    @Test
    void bbreloadReadsTheLimitEditedInConfig() throws Exception {
        steve.addAttachment(plugin, "bigbuckets.create", true);
        File config = new File(folder, "plugins/bucket/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Lowers the limit on disk only, so the plug-in still holds 20 in memory until it is told
        // to reload.
        Files.write(config.toPath(), text.replace("limit: 20", "limit: 5").getBytes(StandardCharsets.UTF_8));
        // Still allowed, since 10 is within the 20 held in memory.
        assertEquals("", run(steve, "bigbucket 10 water"));
        assertEquals("Reloaded Configuration", run(server.getConsoleSender(), "bbreload"));
        // After bbreload the edited 5 is in force, so the same request is refused.
        assertEquals("Youre not allowed to create buckets larger than: 5", run(steve, "bigbucket 10 water"));
    }

    @Test
    void refusals() {
        CommandSender console = server.getConsoleSender();
        Player alex = server.join("Alex");
        // The console gets two replies, the player-only refusal and then the usage line, which run
        // joins with " | ".
        assertEquals("You Must Be a Player To Execute this Command. | /bigbucket <Capacity> <Water/Empty/Lava/Milk>",
                run(console, "bigbucket 10 water"));
        // Without bigbuckets.create or bigbuckets.give, the permission check comes before any
        // argument is read.
        assertEquals("Invalid Permissions!", run(alex, "bigbucket 10 water"));
        assertEquals("Invalid Permissions!", run(alex, "bbgive Alex 10 water"));
        alex.addAttachment(plugin, "bigbuckets.create", true);
        alex.addAttachment(plugin, "bigbuckets.give", true);
        String usage = "Invalid Arguments!, Usage: /bigbucket <Capacity> <Water/Empty/Lava/Milk>";
        // A missing liquid or an unknown one, such as honey, gives the bigbucket usage line.
        assertEquals(usage, run(alex, "bigbucket 10"));
        assertEquals(usage, run(alex, "bigbucket 10 honey"));
        // An unknown liquid given to bbgive also answers with the bigbucket usage line, while a
        // missing argument, on the next line, gets bbgive's own usage line.
        assertEquals(usage, run(alex, "bbgive Steve 10 honey"));
        assertEquals("Invalid Arguments!, Usage: /bbgive <Name> <Capacity> <Water/Lava/Empty/Milk>", run(alex, "bbgive Steve 10"));
        // The limit is checked against the capacity, here 25, and not against the filled count of
        // 5.
        assertEquals("Youre not allowed to create buckets larger than: 20", run(alex, "bigbucket 5/25 water"));
        assertEquals("Youre not allowed to create buckets larger than: 20", run(alex, "bbgive Steve 25 water"));
        assertEquals("Player Not Found.", run(alex, "bbgive Herobrine 10 water"));
        // A capacity that is not a number is answered with the usage line, not with an exception.
        assertEquals(usage, run(alex, "bigbucket ten water"));
        // None of the refusals above put anything into either inventory.
        assertNull(alex.getInventory().getItem(0));
        assertNull(steve.getInventory().getItem(0));

        // bigbuckets.unlimited skips the size check for both commands.
        alex.addAttachment(plugin, "bigbuckets.unlimited", true);
        assertEquals("", run(alex, "bigbucket 5/25 water"));
        assertEquals("BUCKET Big Bucket 5/25 Water", state(alex.getInventory().getItem(0)));
        assertEquals("", run(alex, "bbgive Steve 25 water"));
        assertEquals("WATER_BUCKET Big Water Bucket 25/25 Water", state(steve.getInventory().getItem(0)));

        // Slots 0 to 35 are the main inventory, so filling them leaves no room for another bucket.
        for (int slot = 0; slot < 36; slot++) {
            alex.getInventory().setItem(slot, new ItemStack(Material.STONE));
            steve.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        // With no free slot the bucket is dropped into the world, and the notice goes to the one
        // who ran the command.
        assertEquals("Your Inventory is Full, So I Dropped It on The Ground!", run(alex, "bigbucket 10 lava"));
        assertEquals("Your Inventory is Full, So I Dropped It on The Ground!", run(console, "bbgive Steve 10 milk"));
        // When the console gives to a full inventory, the notice goes to the console and Steve is
        // told nothing.
        assertEquals("", ChatColor.stripColor(String.join("", steve.getMessages())));
        // Dropped items appear as world entities in the order they were dropped, lava first and
        // then milk.
        assertEquals("LAVA_BUCKET Big Lava Bucket 10/10 Lava", state(server.getWorld().getEntities().get(0).getItemStack()));
        assertEquals("MILK_BUCKET Big Milk Bucket 10/10 Milk", state(server.getWorld().getEntities().get(1).getItemStack()));
    }
}
