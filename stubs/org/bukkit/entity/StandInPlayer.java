// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player standing at the world's spawn. */
public class StandInPlayer implements Player {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<String>();
    private final Set<String> permissions = new HashSet<String>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private boolean op, sneaking;

    public StandInPlayer(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.show("to " + name + ": " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /** Operators hold every permission; other players only those given to them. */
    public boolean hasPermission(Permission permission) {
        return op || permissions.contains(permission.getName());
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addAttachment(Plugin plugin, String permission, boolean value) {
        if (value) {
            permissions.add(permission);
        } else {
            permissions.remove(permission);
        }
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(PlayerInventory.HELD_SLOT, item);
    }

    /**
     * Does nothing here; on the server it resends the inventory to the player's client.
     */
    public void updateInventory() {
    }

    public World getWorld() {
        return server.getWorld();
    }

    public Location getLocation() {
        // Always the same fixed point with no world here; on the server it is the player's current
        // position.
        return new Location(0, 64, 0);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Replaces any effect of the same type and reports success; Bukkit's one-argument form
        // refuses and returns false when the player already has that type.
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
