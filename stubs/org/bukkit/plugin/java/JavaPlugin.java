// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    /** Server, description and data folder of the plug-in being created, for its constructor. */
    private static Object[] loading;

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private FileConfiguration config;

    /**
     * Outside create, loading is null and this throws NullPointerException; the server instead
     * throws IllegalStateException.
     */
    protected JavaPlugin() {
        server = (Server) loading[0];
        description = (PluginDescriptionFile) loading[1];
        dataFolder = (File) loading[2];
    }

    /** Creates the main class, handing it what it needs before its own fields are initialised. */
    public static synchronized JavaPlugin create(Server server, PluginDescriptionFile description, File dataFolder)
            throws ReflectiveOperationException {
        loading = new Object[] {server, description, dataFolder};
        try {
            return Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } finally {
            loading = null;
        }
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        // The server gives a plug-in logger that prefixes messages with the plug-in's name; this
        // is just the named java.util.logging logger.
        return Logger.getLogger(description.getName());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike the server, this sets no defaults from a config.yml inside the plug-in.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
