// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

/** The console: it holds every permission. */
public class ConsoleCommandSender implements CommandSender {
    private final Server server;
    private final List<String> messages = new ArrayList<String>();

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    public String getName() {
        return "CONSOLE";
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.show("to CONSOLE: " + message);
    }

    public boolean hasPermission(Permission permission) {
        return true;
    }

    public List<String> getMessages() {
        return messages;
    }
}
