// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: the name, the main class and the commands with their properties. */
public class PluginDescriptionFile {
    private final String name, main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> yml = new Yaml().load(pluginYml);
        name = String.valueOf(yml.get("name"));
        main = String.valueOf(yml.get("main"));
        commands = yml.containsKey("commands") ? (Map<String, Map<String, Object>>) yml.get("commands")
                : Collections.<String, Map<String, Object>>emptyMap();
    }

    public PluginDescriptionFile(String name, String main) {
        this.name = name;
        this.main = main;
        commands = Collections.emptyMap();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
