// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, Permission> permissions = new HashMap<String, Permission>();
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Creates the main class that the description names; its data folder is plugins/NAME. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = JavaPlugin.create(server, description, new File(new File(server.getFolder(), "plugins"), description.getName()));
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /**
     * Only onDisable runs here. The server also unregisters the plug-in's listeners and cancels
     * its tasks, while this stub keeps its handlers called.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * A duplicate name replaces the earlier permission here, where the server throws
     * IllegalArgumentException.
     */
    public void addPermission(Permission permission) {
        permissions.put(permission.getName(), permission);
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    /** Registers each public @EventHandler method of the listener that takes one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods count here, and handlers run in registration order with priority
        // ignored. The server also takes non-public declared methods and orders handlers by
        // priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Hands the event to every handler whose parameter type it is an instance of. */
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }
}
