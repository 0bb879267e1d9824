// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.StandInPlayer;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** A server in a folder of its own: plug-ins live in its plugins/ folder. */
public class Server {
    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World(this);
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
    private PrintStream out;

    public Server(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    /** Shows what players see (messages, dropped items) on the given stream; tests leave it unset. */
    public void showOn(PrintStream stream) {
        out = stream;
    }

    public void show(String line) {
        if (out != null) {
            out.println(ChatColor.stripColor(line));
        }
    }

    public String getVersion() {
        // The server reports its own build here, so this version string never changes in this
        // stub.
        return "stand-in (MC: 1.12.2)";
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    public List<ShapedRecipe> getRecipes() {
        return recipes;
    }

    public Player join(String name) {
        Player player = new StandInPlayer(this, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    public Player getPlayer(String name) {
        // Only an exact name matches here, in any letter case; Bukkit's getPlayer also accepts the
        // start of an online player's name.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public int broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    /** Runs a command line for the plug-in whose plugin.yml names the command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        String label = words[0].toLowerCase(Locale.ROOT);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Only the command's own name in plugin.yml is looked up here: aliases, permission
            // checks and the plug-in-prefixed form that the server accepts are not handled.
            Map<String, Object> spec = plugin.getDescription().getCommands().get(label);
            if (spec == null) {
                continue;
            }
            // The usage text is sent as written, whereas Bukkit replaces <command> in it with the
            // label that was typed.
            Command command = new Command(label, String.valueOf(spec.get("usage")));
            try {
                if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(command.getUsage());
                }
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
                sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            }
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
