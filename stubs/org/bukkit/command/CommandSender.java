// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.command;

import java.util.List;

import org.bukkit.permissions.Permission;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(Permission permission);

    /** The messages this sender has been sent, oldest first. */
    List<String> getMessages();
}
