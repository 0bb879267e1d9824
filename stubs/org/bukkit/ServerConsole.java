// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The host's console: starts a server in run/, loads and enables the plug-in from plugin.yml, lets
 * the players named on the command line join, and reads lines: "op NAME", "deop NAME", "stop",
 * "NAME: command line" (run as that player) or a command line run as the console. After each line
 * it prints every player's non-empty slots, standing for what the game client shows.
 */
public final class ServerConsole {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server server = new Server(new File("run"));
        server.showOn(System.out);
        PluginManager manager = server.getPluginManager();
        JavaPlugin plugin;
        try (InputStream yml = ServerConsole.class.getResourceAsStream("/plugin.yml")) {
            plugin = manager.loadPlugin(new PluginDescriptionFile(yml));
        }
        manager.enablePlugin(plugin);
        for (String name : args) {
            server.join(name);
            System.out.println(name + " joined the game");
        }
        Pattern op = Pattern.compile("(de)?op (\\S+)");
        Pattern asPlayer = Pattern.compile("(\\S+): (.*)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            line = line.trim();
            Matcher m = op.matcher(line);
            Matcher player = asPlayer.matcher(line);
            if (line.isEmpty()) {
                continue;
            } else if (m.matches() || player.matches()) {
                String name = m.matches() ? m.group(2) : player.group(1);
                if (server.getPlayer(name) == null) {
                    System.out.println("No player named " + name + " is online");
                } else if (m.matches()) {
                    server.getPlayer(name).setOp(m.group(1) == null);
                    System.out.println("Made " + name + (m.group(1) == null ? " a server operator" : " no longer a server operator"));
                } else {
                    server.dispatchCommand(server.getPlayer(name), player.group(2));
                }
            } else {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
            for (Player p : server.getOnlinePlayers()) {
                PlayerInventory inventory = p.getInventory();
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        server.show(p.getName() + " slot " + slot + ": " + inventory.getItem(slot));
                    }
                }
            }
        }
        manager.disablePlugin(plugin);
    }
}
