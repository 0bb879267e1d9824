package pack.plug;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder, loads the plug-in from plugin.yml as the host does, and lets Steve join.
 * A handler or command that fails, which the host only logs, fails the test.
 */
abstract class HostTest {
    @TempDir
    File folder;
    Server server;
    bucket plugin;
    Player steve;

    @BeforeEach
    void startServer() throws Exception {
        startServer(folder);
    }

    /** Loads and enables the given plug-ins (named as their classes) first, then this one. */
    void startServer(File dir, Class<?>... others) throws Exception {
        server = new Server(dir);
        server.getLogger().setFilter(record -> record.getLevel() != Level.SEVERE || Assertions.<Boolean>fail(record.getMessage()));
        PluginManager manager = server.getPluginManager();
        for (Class<?> other : others) {
            manager.enablePlugin(manager.loadPlugin(new PluginDescriptionFile(other.getSimpleName(), other.getName())));
        }
        try (InputStream yml = getClass().getResourceAsStream("/plugin.yml")) {
            plugin = (bucket) manager.loadPlugin(new PluginDescriptionFile(yml));
        }
        manager.enablePlugin(plugin);
        steve = server.join("Steve");
    }

    /** Gives Steve a bucket with bbgive from the console and returns it from his inventory. */
    ItemStack give(String spec) {
        int slot = steve.getInventory().firstEmpty();
        server.dispatchCommand(server.getConsoleSender(), "bbgive Steve " + spec);
        return steve.getInventory().getItem(slot);
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    Block block(int x, Material type) {
        Block block = server.getWorld().getBlockAt(x, 64, 0);
        block.setType(type);
        return block;
    }

    /** The item as a player reads it: material, name, filled/capacity and liquid. */
    static String state(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        return item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + " "
                + value(lore, 1) + "/" + value(lore, 2) + " " + value(lore, 3);
    }

    private static String value(List<String> lore, int line) {
        String text = ChatColor.stripColor(lore.get(line));
        return text.substring(text.indexOf(": ") + 2);
    }
}
