/*
 * Drives the plugin's large buckets: ItemStacks marked by the WATER_WORKER enchantment and a
 * four-line lore where index 1 holds the fill count, index 2 the capacity and index 3 the liquid
 * type, all built from plugin.lng strings. The event handlers for dispensers, furnaces, crafting,
 * filling, emptying, drinking, clicking, pickup and merging read and rewrite that lore, usually
 * cancelling the event and writing the stack back to the main hand or slot 40. A partly filled
 * bucket stays a BUCKET, becomes a liquid bucket at capacity and an empty BUCKET at zero; canBuild
 * gates player fills and empties.
 */
package pack.plug;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Cauldron;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

/**
 *
 * The Class EventListenor.
 */
public class EventListenor implements Listener
{
    /**
     * The owning plugin, shared by every handler: its lng supplies all lore and message text, its
     * scheduler runs the delayed tasks, and its buckets list, permission fields, wg and gp feed
     * the craft and build checks.
     */
    private bucket plugin;

    /**
     *
     * Instantiates a new event listenor.
     *
     * @param plug The plugin.
     */
    public EventListenor(final bucket plug)
    {
        // Registers this object's @EventHandler methods with the server, so creating the instance
        // is what switches the handlers on; creating a second EventListenor would register a
        // second set and each event would then be handled twice.
        plug.getServer().getPluginManager().registerEvents(this, plug);
        plugin = plug;
    }

    /**
     * Gets the item slot based on an array of itemstacks.
     * @param items The list of items
     * @param c The item to be searched
     * @return = the slot of the item in the array, -1 if not found.
     */
    public int getItemSlot(final ItemStack[] items, final ItemStack c)
    {
        // Linear scan that returns the first index whose stack equals c. c must be non-null
        // because equals is called on it, while null entries in items simply never match; for
        // items {null, A, A} and c equal to A the result is 1.
        for (int i = 0; i < items.length; i++)
        {
            if (c.equals(items[i]))
            {
                return i;
            }
        }

        // Reached when no entry matches, which includes an empty items array.
        return -1;
    }

    /**
     * Checks if a block is a tank.
     * @param b The block
     * @return True if it is a tank, False if it is not
     */
    public static boolean isTank(final Block b)
    {
        // A tank is any block carrying "fill" metadata whose legacy data value is 1 or 11;
        // bucketModeToggleEvent later picks the water path for 11 and the lava path otherwise.
        if(b.hasMetadata("fill"))
        {
            switch(b.getData())
            {
                case 1:
                    return true;
                case 11:
                    return true;
                default:
                    return false;
            }

        }
        return false;
    }

    /**
     * Checks if a player is allowed to do things with it.
     * @param p The player
     * @param b The block
     * @param plugin The plugin
     * @return True if they're allowed, False if they can't build there
     */
    public boolean canBuild(final Player p, final Block b, final bucket plugin)
    {
        // Four cases follow: only wg present, both wg and gp present, only gp present, and neither
        // present. With both present gp is consulted only after wg refuses, so a yes from either
        // one permits the action.
        if(plugin.wg != null)
        {
            try
            {
                // wg alone decides here; its boolean result is returned unchanged.
                if(plugin.gp == null)
                {
                    // The canBuild method is found by reflection using the player's first
                    // implemented interface and the location's runtime class as parameter types,
                    // so the lookup depends on those exact classes, and any reflection failure
                    // drops into the catch below.
                    return (boolean) plugin.wg.getClass().getMethod("canBuild",
                            p.getClass().getInterfaces()[0], b.getLocation().getClass()).invoke(plugin.wg, p, b.getLocation());
                }
                else
                {
                    boolean allowed = (boolean) plugin.wg.getClass().getMethod("canBuild",
                            p.getClass().getInterfaces()[0], b.getLocation().getClass()).invoke(plugin.wg, p, b.getLocation());
                    if(allowed)
                    {
                        return allowed;
                    }
                    else
                    {
                        // A null result from allowBreak means breaking is allowed
                        if(plugin.gp.getClass().getMethod("allowBreak"
                                , p.getClass().getInterfaces()[0], b.getClass().getInterfaces()[0], b.getLocation().getClass()).invoke(plugin.gp, p, b, b.getLocation()) == null)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                }
            }
            catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException |
                    NoSuchMethodException | SecurityException e)
            {
                // Every reflection failure, including a lookup that finds no matching method, is
                // printed and turned into a refusal, so the fill and empty handlers then deny the
                // action.
                e.printStackTrace();
                return false;
            }
        }
        else if(plugin.gp != null)
        {
            try
            {
                // Same reflective allowBreak call as in the combined case, here used alone; its
                // parameter types are the player's and the block's first interfaces plus the
                // location's class, and a null result means allowed.
                if(plugin.gp.getClass().getMethod("allowBreak",
                        p.getClass().getInterfaces()[0], b.getClass().getInterfaces()[0], b.getLocation().getClass()).invoke(plugin.gp, p, b, b.getLocation()) == null)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException |
                    NoSuchMethodException | SecurityException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        else
        {
            // With neither hook object present no check is made and every action is allowed.
            return true;
        }
    }

    /**
     * Broadcasts a message to everyone on the server.
     * @param s The message
     */
    public void broadcast(final Object s)
    {
        // s is turned into text with toString, so it must be non-null; any object may be passed,
        // not only a string.
        this.plugin.getServer().broadcastMessage(s.toString());
    }

    /**
     * get the first empty inventory slot
     * @return the slot
     */
    public int getEmptySlot(final Inventory inv)
    {
        // Inventory.firstEmpty gives -1 when no slot is free, which bucketPickupEvent relies on to
        // decide whether the item can be taken.
        return inv.firstEmpty();
    }

    /**
     * Gets the item in a player's hand.
     * @param p The player.
     * @return The item.
     */
    public ItemStack getHandItem(final Player p)
    {
            // Reads the main hand through the single-hand getItemInHand call; offhand handling is
            // done separately through slot 40.
            return p.getItemInHand();
    }

    /**
     * Checks if the server is minecraft 1.8.
     * If it is, then stop offhand hook.
     */
    public boolean isMinecraft18()
    {
        // A plain substring test on the server's version string; when it is true, hasOffhandBucket
        // and the handlers never look at slot 40.
        return this.plugin.getServer().getVersion().contains("1.8");
    }

    /**
     * Checks if an itemstack is one of the plugin's buckets.
     * @param is The itemstack
     */
    public boolean isItABucket(ItemStack is)
    {
        // A plugin bucket must pass all three tests: one of the four bucket materials, the
        // WATER_WORKER enchantment, and exactly four lore lines.
        if((is.getType() == Material.BUCKET || is.getType() == Material.WATER_BUCKET ||
                is.getType() == Material.LAVA_BUCKET || is.getType() == Material.MILK_BUCKET) && is.containsEnchantment(Enchantment.WATER_WORKER)
                && is.getItemMeta().getLore().size() == 4)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if a player has Offhand Buckets or not.
     * @param p The player
     * @return If the player has offhand buckets.
     */
    public boolean hasOffhandBucket(Player p)
    {
        // Returns true only when slot 40 holds an enchanted stack with four lore lines and the
        // main hand holds no plugin bucket, so the main hand wins when both qualify. Handlers use
        // the result to choose between writing back to the main hand and to slot 40.
        if(isMinecraft18())
        {
            return false;
        }
        else
        {
            if(p.getInventory().getItem(40) != null)
            {
                if(p.getInventory().getItem(40).containsEnchantment(Enchantment.WATER_WORKER) && p.getInventory().getItem(40).getItemMeta().hasLore() &&
                        p.getInventory().getItem(40).getItemMeta().getLore().size() == 4 && !isItABucket(p.getItemInHand()))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * This delays the item replacing by creating a runnable.
     * @param inv The inventory involved
     * @param replace The item to replace the old one
     * @param orig The old item
     * @param con The inventory contents.
     */
    public void addDelayedItem(final Inventory inv, final ItemStack replace,
                               final ItemStack orig, final ItemStack[] con)
    {
        // Repeating task that fires every tick; on its second run (i == 1) it writes the
        // replacement and cancels itself, so the swap lands after the dispenser has finished with
        // the item.
        new BukkitRunnable() {
            int i = 0;
            public void run(){
                if(this.i == 1){
                    // The slot is looked up in con, the contents captured when the task was
                    // scheduled, by matching orig; the replacement is then written into that slot
                    // of the live inventory.
                    inv.setItem(getItemSlot(con, orig), replace);
                    this.cancel();
                }
                this.i++;
            }

        }.runTaskTimer(this.plugin, 1L, 1L);
    }

    /**
     * This delays the item replacing by creating a runnable.
     * Basically the same exact thing as above, but a lot less flexible.
     * @param replace The item to replace
     * @param to The item to replace it with
     */
    public void slightlyDelayedBucketReplacement(final ItemStack replace, final Material to)
    {
        // The timer starts at once and repeats every three ticks: the first run only raises i to
        // 1, and the next run, three ticks later, sets replace's material to to and stops the
        // task. The stack object passed in is changed in place, so whoever holds that reference
        // sees the new material.
        new BukkitRunnable()
        {
            int i = 0;
            @Override
            public void run()
            {
                if(this.i >= 1)
                {
                    if(replace.getType() == to)
                    {
                        this.cancel();
                    }
                    replace.setType(to);
                    this.cancel();
                }
                else
                {
                    this.i++;
                }
            }
        }.runTaskTimer(this.plugin, 0L, 3L);
    }

    @EventHandler
    public void craftItemEvent(PrepareItemCraftEvent e)
    {
        // The result slot is empty while no recipe matches, so only an actual crafted result is
        // checked.
        if(e.getInventory().getResult() != null)
        {
            // Each clause pairs one of the three bucket templates in plugin.buckets, index 0, 1
            // and 2, with its craft permission, checked against the first viewer; isSimilar
            // compares type and meta but not amount. Because && groups before ||, the viewer-count
            // test belongs to the first clause only.
            if(e.getViewers().size() >= 1 && e.getInventory().getResult().isSimilar(this.plugin.buckets.get(0)) && !e.getViewers().get(0).hasPermission(this.plugin.craftsmall)
                    || e.getInventory().getResult().isSimilar(this.plugin.buckets.get(1)) && !e.getViewers().get(0).hasPermission(this.plugin.craftmedium)
                    || e.getInventory().getResult().isSimilar(this.plugin.buckets.get(2)) && !e.getViewers().get(0).hasPermission(this.plugin.craftlarge))
            {
                // Clearing the result stops the craft, and the viewer is sent the noPerms text in
                // red.
                e.getInventory().setResult(null);
                e.getViewers().get(0).sendMessage(ChatColor.RED + this.plugin.lng.getString("noPerms"));
            }
        }
    }

    @EventHandler
    /**
     * What it says on the tin, fills with lava as well.
     */
    public void liquidShootEvent(final BlockDispenseEvent e)
    {
        // Lava branch: a plugin LAVA_BUCKET is emptied one unit at a time into the block in front
        // of the dispenser when that block is air or any water or lava, in place of vanilla
        // dispensing.
        if(e.getItem().getType() == Material.LAVA_BUCKET && e.getItem().hasItemMeta() &&
                e.getItem().containsEnchantment(Enchantment.WATER_WORKER) && e.getItem().getItemMeta().getLore().size() == 4)
        {
            // The block state gives access to the dispenser's inventory, and its material data
            // gives the facing that getRelative uses to find the target block.
            Dispenser dispenser = (Dispenser) e.getBlock().getState();
            org.bukkit.material.Dispenser dispenserData = (org.bukkit.material.Dispenser) e.getBlock().getState().getData();
            if(dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.AIR ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.WATER ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.LAVA ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_LAVA ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_WATER )
            {
                // bu is the event's item; its meta is edited and set back on it before the
                // replacement is scheduled.
                ItemStack bu = e.getItem();
                ItemMeta im = bu.getItemMeta();
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                List<String> lore = im.getLore();
                // The line is rebuilt in exactly the format that the parse expects; changing the
                // label layout or colour prefix would shift every substring offset used in this
                // file.
                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                im.setLore(lore);
                bu.setItemMeta(im);
                // At zero the stack becomes a fresh BUCKET carrying the updated meta, with type
                // lore reset to empty and the empty-bucket name, so it can be filled again; for
                // filled 1 the new count is 0 and this branch runs.
                if(filled - 1 <= 0)
                {
                    ItemStack eb = new ItemStack(Material.BUCKET);
                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                    im.setLore(lore);
                    eb.setItemMeta(im);
                    // The current contents array is passed along so addDelayedItem can find the
                    // slot that still holds the original stack when its task runs.
                    addDelayedItem(dispenser.getInventory(), eb, e.getItem(), dispenser.getInventory().getContents());
                }
                else
                {
                    addDelayedItem(dispenser.getInventory(), bu, e.getItem(), dispenser.getInventory().getContents());
                }
                // Cancelling stops vanilla from dispensing the item or placing its own liquid; the
                // lava block is then set directly.
                e.setCancelled(true);
                dispenser.getBlock().getRelative(dispenserData.getFacing()).setType(Material.LAVA);
            }
        }

        // Water branch, matching the lava one except that no water is placed when the dispenser
        // stands in the HELL biome; the bucket still loses a unit there.
        if(e.getItem().getType() == Material.WATER_BUCKET && e.getItem().hasItemMeta() &&
                e.getItem().containsEnchantment(Enchantment.WATER_WORKER) && e.getItem().getItemMeta().getLore().size() == 4)
        {
            Dispenser dispenser = (Dispenser) e.getBlock().getState();
            org.bukkit.material.Dispenser dispenserData = (org.bukkit.material.Dispenser) e.getBlock().getState().getData();
            if(dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.AIR ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.WATER ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.LAVA ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_LAVA ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_WATER )
            {
                ItemStack bu = e.getItem();
                ItemMeta im = bu.getItemMeta();
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                List<String> lore = im.getLore();
                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                im.setLore(lore);
                bu.setItemMeta(im);
                if(filled - 1 <= 0)
                {
                    ItemStack eb = new ItemStack(Material.BUCKET);
                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                    im.setLore(lore);
                    eb.setItemMeta(im);
                    addDelayedItem(dispenser.getInventory(), eb, e.getItem(), dispenser.getInventory().getContents());
                }
                else
                {
                    addDelayedItem(dispenser.getInventory(), bu, e.getItem(), dispenser.getInventory().getContents());
                }
                e.setCancelled(true);
                if(dispenser.getBlock().getBiome() != Biome.HELL)
                {
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).setType(Material.WATER);
                }

            }
        }

        // An enchanted BUCKET scoops instead: it takes one unit of water or lava from in front of
        // the dispenser, provided its type lore is empty or already names that liquid.
        if(e.getItem().getType() == Material.BUCKET && e.getItem().hasItemMeta() &&
                e.getItem().containsEnchantment(Enchantment.WATER_WORKER) && e.getItem().getItemMeta().getLore().size() == 4)
        {
            Dispenser dispenser = (Dispenser) e.getBlock().getState();
            org.bukkit.material.Dispenser dispenserData = (org.bukkit.material.Dispenser) e.getBlock().getState().getData();
            // The type line is read once, before either branch changes it, so both tests below see
            // the type the bucket had when dispensed.
            String type = e.getItem().getItemMeta().getLore().get(3);
            if( (dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.WATER ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_WATER) &&
                    (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("water"))))
            {
                ItemStack bu = e.getItem();
                ItemMeta im = bu.getItemMeta();
                int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                List<String> lore = im.getLore();
                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                im.setLore(lore);
                bu.setItemMeta(im);
                // A bucket typed empty takes the type of the first liquid it scoops, which is what
                // later makes other liquids refuse it.
                if(type.contains(this.plugin.lng.getString("empty")))
                {
                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("water"));
                    im.setLore(lore);
                    bu.setItemMeta(im);
                }
                // Reaching capacity swaps the stack for a WATER_BUCKET carrying the same meta;
                // with cap 8 and filled 7 the new count 8 equals cap and the swap happens,
                // otherwise the stack stays a BUCKET.
                if(filled + 1 == cap )
                {
                    ItemStack wb = new ItemStack(Material.WATER_BUCKET);
                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                    wb.setItemMeta(im);
                    addDelayedItem(dispenser.getInventory(), wb, e.getItem(), dispenser.getInventory().getContents());
                } else
                {
                    addDelayedItem(dispenser.getInventory(), bu, e.getItem(), dispenser.getInventory().getContents());
                }
                e.setCancelled(true);
                // The source block is removed directly since the event is cancelled; once it is
                // AIR the lava test below cannot match in the same event.
                dispenser.getBlock().getRelative(dispenserData.getFacing()).setType(Material.AIR);
            }
            // Lava counterpart of the water scoop; the front block can be only one liquid, so at
            // most one of the two scoops applies per dispense.
            if((dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.LAVA ||
                    dispenser.getBlock().getRelative(dispenserData.getFacing()).getType() == Material.STATIONARY_LAVA) &&
                    (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("lava"))))
            {
                ItemStack bu = e.getItem();
                ItemMeta im = bu.getItemMeta();
                int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                List<String> lore = im.getLore();
                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                im.setLore(lore);
                bu.setItemMeta(im);
                if(type.contains(this.plugin.lng.getString("empty")))
                {
                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("lava"));
                    im.setLore(lore);
                    bu.setItemMeta(im);
                }
                if(filled + 1 == cap )
                {
                    ItemStack lb = new ItemStack(Material.LAVA_BUCKET);
                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("lavaBucket"));
                    lb.setItemMeta(im);
                    addDelayedItem(dispenser.getInventory(), lb, e.getItem(), dispenser.getInventory().getContents());
                } else
                {
                    addDelayedItem(dispenser.getInventory(), bu, e.getItem(), dispenser.getInventory().getContents());
                }
                e.setCancelled(true);
                dispenser.getBlock().getRelative(dispenserData.getFacing()).setType(Material.AIR);
            }
        }
    }

    @EventHandler
    public void bigBucketAsFuelEvent(FurnaceBurnEvent e)
    {
        ItemStack fuel = e.getFuel();
        // Only a plugin LAVA_BUCKET is taken over as fuel; any other fuel burns the vanilla way.
        if(fuel.getType() == Material.LAVA_BUCKET  && fuel.containsEnchantment(Enchantment.WATER_WORKER) &&  fuel.getItemMeta().getLore().size() == 4)
        {
            Furnace furnace = (Furnace) e.getBlock().getState();
            ItemMeta im = fuel.getItemMeta();
            int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
            List<String> lore = im.getLore();
            lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
            im.setLore(lore);
            fuel.setItemMeta(im);
            // Cancelling keeps vanilla from using up or replacing the fuel stack; the furnace's
            // burn time is instead set directly to 20000 for each unit spent.
            e.setCancelled(true);
            furnace.setBurnTime((short)20000);
            // When the last unit is spent the fuel slot receives an empty plugin BUCKET with type
            // lore reset to empty, ready to be refilled.
            if(filled - 1 <= 0)
            {
                ItemStack eb = new ItemStack(Material.BUCKET);
                lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                im.setLore(lore);
                eb.setItemMeta(im);
                e.setCancelled(true);
                furnace.getInventory().setFuel(eb);
                furnace.setBurnTime((short)20000);
            }
        }
    }

    /**
     * Bit of an explanation needed here.
     * If you put wet sponges in a furnace it dries them out.
     * If one of the plugin's buckets is in the fuel slot while wet sponges are smelting,
     * the sponge is dried and the bucket's fill goes up by one.
     */
    @EventHandler
    public void spongeDryEvent(FurnaceSmeltEvent e)
    {
        // Runs on every smelt but acts only when the fuel slot holds a plugin BUCKET and the smelt
        // result is SPONGE.
        if(((Furnace)e.getBlock().getState()).getInventory().getFuel() != null)
        {
            ItemStack fuel = ((Furnace)e.getBlock().getState()).getInventory().getFuel();
            if(fuel.containsEnchantment(Enchantment.WATER_WORKER) && fuel.hasItemMeta() && fuel.getType() == Material.BUCKET && fuel.getItemMeta().getLore().size() == 4)
            {
                String type = fuel.getItemMeta().getLore().get(3);
                if (fuel.getType() == Material.BUCKET && fuel.containsEnchantment(Enchantment.WATER_WORKER) &&  fuel.getItemMeta().getLore().size() == 4 && e.getResult().getType() == Material.SPONGE)
                {
                    Furnace furnace = (Furnace) e.getBlock().getState();
                    if (type.contains(this.plugin.lng.getString("lava")) || type.contains(this.plugin.lng.getString("milk")))
                    {
                        // Dry the sponge without filling a bucket holding another liquid
                        e.setCancelled(true);
                        fuel.setItemMeta(fuel.getItemMeta());
                        // Cancelling the smelt leaves the furnace contents as they were, so the
                        // items are moved by hand: the source shrinks by one, keeping data value
                        // 1, and the result grows by one. A source of 3 becomes 2 and a result of
                        // 5 becomes 6.
                        furnace.getInventory().setSmelting(new ItemStack(Material.SPONGE, e.getSource().getAmount() - 1, (short) 1));
                        if(furnace.getInventory().getResult() != null)
                        {
                            furnace.getInventory().setResult(new ItemStack(Material.SPONGE, (furnace.getInventory().getResult().getAmount() + 1)));
                        }
                        else
                        {
                            furnace.getInventory().setResult(e.getResult());
                        }
                    }
                    else
                    {

                        // Buckets typed water or empty gain one unit per sponge dried, but only
                        // while filled is below cap; a full bucket still dries the sponge without
                        // gaining.
                        ItemMeta im = fuel.getItemMeta();
                        List<String> lore = fuel.getItemMeta().getLore();
                        int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                        int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                        if(filled != cap)
                        {
                            lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                            im.setLore(lore);
                            fuel.setItemMeta(im);
                        }
                        e.setCancelled(true);
                        if(furnace.getInventory().getResult() != null)
                        {
                            furnace.getInventory().setResult(new ItemStack(Material.SPONGE, (furnace.getInventory().getResult().getAmount() + 1)));
                        }
                        else
                        {
                            furnace.getInventory().setResult(e.getResult());
                        }
                        // Same manual move of the source stack as in the lava and milk branch,
                        // here done after the result slot is updated.
                        furnace.getInventory().setSmelting(new ItemStack(Material.SPONGE, e.getSource().getAmount() - 1, (short) 1));
                        // Check if it's empty
                        if(type.contains(this.plugin.lng.getString("empty")))
                        {
                            // An empty-typed bucket becomes water-typed on its first sponge.
                            lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("water"));
                            im.setLore(lore);
                            fuel.setItemMeta(im);
                            e.setCancelled(true);
                        }
                        fuel.setItemMeta(im);
                        // At capacity the fuel slot gets an enchanted WATER_BUCKET with the
                        // water-bucket name; since this handler only acts on a BUCKET in the fuel
                        // slot, later smelts no longer fill it.
                        if (filled + 1 == cap) // Check if it's full or not.
                        {
                            ItemStack wb = new ItemStack(Material.WATER_BUCKET);
                            wb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                            wb.setItemMeta(im);
                            e.setCancelled(true);
                            furnace.getInventory().setFuel(wb);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void playerDrinkMilkEvent(PlayerItemConsumeEvent e)
    {
        // Starts from the main hand; slot 40 is used instead only when it holds a plugin bucket
        // and the main hand does not. The fill, empty and tank handlers open with the same
        // selection.
        ItemStack handitem = e.getPlayer().getItemInHand();

        if(!isMinecraft18())
        {
            if(e.getPlayer().getInventory().getItem(40) != null)
            {
                if(e.getPlayer().getInventory().getItem(40).containsEnchantment(Enchantment.WATER_WORKER) && e.getPlayer().getInventory().getItem(40).getItemMeta().hasLore() &&
                        e.getPlayer().getInventory().getItem(40).getItemMeta().getLore().size() == 4)
                {
                    if(!handitem.containsEnchantment(Enchantment.WATER_WORKER) || !handitem.hasItemMeta() || !handitem.getItemMeta().hasLore() || handitem.getItemMeta().getLore().size() != 4)
                    {
                        handitem = e.getPlayer().getInventory().getItem(40);
                    }
                }
            }
        }

        // Effects are removed for any milk bucket reaching this point, plugin or vanilla; a plugin
        // bucket's consumption is cancelled below, so the removal happens here rather than through
        // the drink itself.
        if(handitem.getType() == Material.MILK_BUCKET)
        {
            Player p = e.getPlayer();
            for(PotionEffect ef : p.getActivePotionEffects())
            {
                p.removePotionEffect(ef.getType());
            }
            // Only a plugin milk bucket has its lore counted down; a vanilla one is left to
            // vanilla after its effects are cleared.
            if(handitem.containsEnchantment(Enchantment.WATER_WORKER) && handitem.getItemMeta().getLore().size() == 4)
            {
                ItemMeta im = handitem.getItemMeta();
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                List<String> lore = im.getLore();
                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                im.setLore(lore);
                handitem.setItemMeta(im);
                // Cancelling keeps vanilla from turning the stack into an empty bucket; the edited
                // stack is written back to the main hand unless it came from slot 40.
                e.setCancelled(true);
                if(!hasOffhandBucket(p))
                {
                    p.setItemInHand(handitem);
                }
                p.updateInventory();
                // Drinking the last unit replaces the stack with an empty plugin BUCKET in
                // whichever hand it came from, as decided by hasOffhandBucket.
                if (filled - 1 <= 0)
                {
                    ItemStack eb = new ItemStack(Material.BUCKET);
                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                    im.setLore(lore);
                    eb.setItemMeta(im);
                    e.setCancelled(true);
                    if(!hasOffhandBucket(p))
                    {
                        p.setItemInHand(eb);
                    }
                    else
                    {
                        p.getInventory().setItem(40, eb);
                    }
                    p.updateInventory();
                }
            }
        }
    }

    @EventHandler
    public void playerFillBucketEvent(PlayerBucketFillEvent e)
    {
        Player p = e.getPlayer();
        ItemStack handitem = p.getItemInHand();

        if(!isMinecraft18())
        {
            if(e.getPlayer().getInventory().getItem(40) != null)
            {
                if(e.getPlayer().getInventory().getItem(40).containsEnchantment(Enchantment.WATER_WORKER) && e.getPlayer().getInventory().getItem(40).getItemMeta().hasLore() &&
                        e.getPlayer().getInventory().getItem(40).getItemMeta().getLore().size() == 4)
                {
                    if(!handitem.containsEnchantment(Enchantment.WATER_WORKER) || !handitem.hasItemMeta() || !handitem.getItemMeta().hasLore() || handitem.getItemMeta().getLore().size() != 4)
                    {
                        handitem = e.getPlayer().getInventory().getItem(40);
                    }
                }
            }
        }

        // Only plugin buckets are handled and vanilla buckets pass through untouched; canBuild is
        // checked on the clicked block before anything changes.
        if(handitem.containsEnchantment(Enchantment.WATER_WORKER) && handitem.getItemMeta().hasLore() && handitem.getItemMeta().getLore().size() == 4)
        {
            if (canBuild(e.getPlayer(), e.getBlockClicked(), this.plugin))
            {
                Block fluid = e.getBlockClicked();
                String type = handitem.getItemMeta().getLore().get(3);
                // lore is a separate list taken from the meta and edited in the branches below,
                // which then store it in their own meta copy.
                List<String> lore = handitem.getItemMeta().getLore();

                // A bucket already holding lava or milk refuses water: the event is cancelled and
                // the player warned. The fill branches below test the type themselves, so none of
                // them also runs.
                if ((fluid.getType() == Material.STATIONARY_WATER || fluid.getType() == Material.WATER) &&
                        (type.contains(this.plugin.lng.getString("lava")) || type.contains(this.plugin.lng.getString("milk"))))
                {
                    e.setCancelled(true);
                    p.updateInventory();
                    p.sendMessage(ChatColor.RED + this.plugin.lng.getString("cantMixLiquids"));
                }

                if ((fluid.getType() == Material.STATIONARY_LAVA || fluid.getType() == Material.LAVA) &&
                        (type.contains(this.plugin.lng.getString("water")) || type.contains(this.plugin.lng.getString("milk"))))
                {
                    e.setCancelled(true);
                    p.updateInventory();
                    p.sendMessage(ChatColor.RED + this.plugin.lng.getString("cantMixLiquids"));
                }

                // Milking is recognised by the event's resulting stack being a MILK_BUCKET, not by
                // the clicked block; a bucket typed empty or milk gains one unit.
                if(e.getItemStack().getType() == Material.MILK_BUCKET && (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("milk"))))
                {
                    ItemMeta im = handitem.getItemMeta();
                    int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                    int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                    lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                    im.setLore(lore);
                    handitem.setItemMeta(im);
                    e.setCancelled(true);
                    if(!hasOffhandBucket(p))
                    {
                        p.setItemInHand(handitem);
                    }
                    p.updateInventory();
                    // The first milk fill turns an empty-typed bucket into a milk-typed one.
                    if(type.contains(this.plugin.lng.getString("empty")))
                    {
                        lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("milk"));
                        im.setLore(lore);
                        handitem.setItemMeta(im);
                        e.setCancelled(true);
                        if(!hasOffhandBucket(p))
                        {
                            p.setItemInHand(handitem);
                        }
                        p.updateInventory();
                    }
                    handitem.setItemMeta(im);
                    // At capacity the stack becomes an enchanted MILK_BUCKET with enchantments
                    // hidden, which playerDrinkMilkEvent then drains one unit per drink.
                    if (filled + 1 == cap)
                    {
                        ItemStack mb = new ItemStack(Material.MILK_BUCKET);
                        mb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                        im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("milkBucket"));
                        mb.setItemMeta(im);
                        e.setCancelled(true);
                        if(!hasOffhandBucket(p))
                        {
                            p.setItemInHand(mb);
                        }
                        else
                        {
                            p.getInventory().setItem(40, mb);
                        }
                        p.updateInventory();
                    }
                }

                // A bucket of any other type refuses milk with the same warning as a liquid clash.
                if(e.getItemStack().getType() == Material.MILK_BUCKET && (!type.contains(this.plugin.lng.getString("empty")) && !type.contains(this.plugin.lng.getString("milk"))))
                {
                    e.setCancelled(true);
                    p.updateInventory();
                    p.sendMessage(ChatColor.RED + this.plugin.lng.getString("cantMixLiquids"));
                }

                if ((fluid.getType() == Material.STATIONARY_WATER || fluid.getType() == Material.WATER) &&
                        (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("water"))))
                {
                    ItemMeta im = handitem.getItemMeta();
                    int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                    int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                    // When filled already equals cap nothing is changed and the event is not
                    // cancelled in this branch.
                    if(filled != cap)
                    {
                        lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                        im.setLore(lore);
                        handitem.setItemMeta(im);
                        e.setCancelled(true);
                        // The event is cancelled, so the liquid source block is cleared here
                        // directly, standing in for the block vanilla would have removed.
                        e.getBlockClicked().setType(Material.AIR);
                        if (!hasOffhandBucket(p))
                        {
                            p.setItemInHand(handitem);
                        }
                        p.updateInventory();

                        if (type.contains(this.plugin.lng.getString("empty")))
                        {
                            lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("water"));
                            im.setLore(lore);
                            handitem.setItemMeta(im);
                            e.setCancelled(true);
                            e.getBlockClicked().setType(Material.AIR);
                            if (!hasOffhandBucket(p))
                            {
                                p.setItemInHand(handitem);
                            }
                            p.updateInventory();
                        }
                        handitem.setItemMeta(im);
                        // Same capacity rule as the dispenser scoop: with cap 4 and filled 3, the
                        // fourth unit swaps the stack for an enchanted WATER_BUCKET placed in the
                        // hand it came from.
                        if (filled + 1 == cap)
                        {
                            ItemStack wb = new ItemStack(Material.WATER_BUCKET);
                            wb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                            im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                            wb.setItemMeta(im);
                            e.setCancelled(true);
                            e.getBlockClicked().setType(Material.AIR);
                            if (!hasOffhandBucket(p))
                            {
                                p.setItemInHand(wb);
                            }
                            else
                            {
                                p.getInventory().setItem(40, wb);
                            }
                            p.updateInventory();
                        }
                    }
                }
                // Lava counterpart of the water fill, with the same cap test, source removal and
                // swap to an enchanted LAVA_BUCKET at capacity.
                if ((fluid.getType() == Material.STATIONARY_LAVA || fluid.getType() == Material.LAVA) &&
                        (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("lava"))))
                {
                    ItemMeta im = handitem.getItemMeta();
                    int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                    int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                    if(filled != cap) {
                        lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                        im.setLore(lore);
                        handitem.setItemMeta(im);
                        e.setCancelled(true);
                        e.getBlockClicked().setType(Material.AIR);
                        if(!hasOffhandBucket(p))
                        {
                            p.setItemInHand(handitem);
                        }
                        p.updateInventory();
                        if (type.contains(this.plugin.lng.getString("empty")))
                        {
                            lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("lava"));
                            im.setLore(lore);
                            handitem.setItemMeta(im);
                            e.setCancelled(true);
                            e.getBlockClicked().setType(Material.AIR);
                            if(!hasOffhandBucket(p))
                            {
                                p.setItemInHand(handitem);
                            }
                            p.updateInventory();
                        }
                        handitem.setItemMeta(im);
                        if (filled + 1 == cap) {
                            ItemStack lb = new ItemStack(Material.LAVA_BUCKET);
                            lb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                            im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("lavaBucket"));
                            lb.setItemMeta(im);
                            e.setCancelled(true);
                            e.getBlockClicked().setType(Material.AIR);
                            if(!hasOffhandBucket(p))
                            {
                                p.setItemInHand(lb);
                            }
                            else
                            {
                                p.getInventory().setItem(40, lb);
                            }
                            p.updateInventory();
                        }
                    }
                }

            }
            else
            {
                // A refused player keeps the bucket unchanged and gets the cant-place text.
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + this.plugin.lng.getString("cant-place"));
            }
        }
    }

    @EventHandler
    public void playerEmptyBucketEvent(PlayerBucketEmptyEvent e)
    {
        Player p = e.getPlayer();
        ItemStack handitem = p.getItemInHand();

        if(!isMinecraft18())
        {
            if(e.getPlayer().getInventory().getItem(40) != null)
            {
                if(e.getPlayer().getInventory().getItem(40).containsEnchantment(Enchantment.WATER_WORKER) && e.getPlayer().getInventory().getItem(40).getItemMeta().hasLore() &&
                        e.getPlayer().getInventory().getItem(40).getItemMeta().getLore().size() == 4)
                {
                    if(!handitem.containsEnchantment(Enchantment.WATER_WORKER) || !handitem.hasItemMeta() || !handitem.getItemMeta().hasLore() || handitem.getItemMeta().getLore().size() != 4)
                    {
                        handitem = e.getPlayer().getInventory().getItem(40);
                    }
                }
            }
        }

        // Each use of a plugin WATER_BUCKET or LAVA_BUCKET gives up one unit instead of emptying
        // the whole stack.
        if(handitem.containsEnchantment(Enchantment.WATER_WORKER) && handitem.getItemMeta().hasLore() && handitem.getItemMeta().getLore().size() == 4)
        {
            if (canBuild(e.getPlayer(), e.getBlockClicked(), this.plugin))
            {
                ItemMeta im = handitem.getItemMeta();

                // Parsed before the material test; a plugin BUCKET or MILK_BUCKET reaching here
                // matches neither branch below and the event is left alone.
                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));

                if (handitem.getType() == Material.WATER_BUCKET)
                {
                    List<String> lore = im.getLore();
                    lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                    im.setLore(lore);
                    handitem.setItemMeta(im);
                    e.setCancelled(true);
                    // Water goes on the clicked face. None is placed in the HELL biome or against
                    // a tank, yet the unit is still deducted and the event stays cancelled.
                    if(e.getBlockClicked().getBiome() != Biome.HELL && !isTank(e.getBlockClicked()))
                    {
                        e.getBlockClicked().getRelative(e.getBlockFace()).setType(Material.WATER);
                    }

                    if(!hasOffhandBucket(p))
                    {
                        p.setItemInHand(handitem);
                    }
                    p.updateInventory();

                    // Pouring the last unit turns the stack into an empty plugin BUCKET in the
                    // hand it came from.
                    if (filled - 1 <= 0)
                    {
                        ItemStack eb = new ItemStack(Material.BUCKET);
                        lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                        im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                        im.setLore(lore);
                        eb.setItemMeta(im);
                        e.setCancelled(true);
                        if(!hasOffhandBucket(p))
                        {
                            p.setItemInHand(eb);
                        }
                        else
                        {
                            p.getInventory().setItem(40, eb);
                        }
                        p.updateInventory();
                    }
                }

                if (handitem.getType() == Material.LAVA_BUCKET)
                {
                    List<String> lore = im.getLore();
                    lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                    im.setLore(lore);
                    handitem.setItemMeta(im);
                    e.setCancelled(true);
                    // Lava has no biome limit; only a tank as the clicked block stops the block
                    // being placed.
                    if(!isTank(e.getBlockClicked()))
                    {
                        e.getBlockClicked().getRelative(e.getBlockFace()).setType(Material.LAVA);
                    }
                    if(!hasOffhandBucket(p))
                    {
                        p.setItemInHand(handitem);
                    }
                    p.updateInventory();

                    if (filled - 1 <= 0) {
                        ItemStack eb = new ItemStack(Material.BUCKET);
                        lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                        im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                        im.setLore(lore);
                        eb.setItemMeta(im);
                        e.setCancelled(true);
                        if(!hasOffhandBucket(p))
                        {
                            p.setItemInHand(eb);
                        }
                        else
                        {
                            p.getInventory().setItem(40, eb);
                        }
                        p.updateInventory();
                    }
                }
            }
            else
            {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + this.plugin.lng.getString("cant-place"));
            }
        }
    }

    @EventHandler
    public void stackAttempt(InventoryClickEvent e)
    {
        // Creative inventory clicks are skipped entirely, so these stacking limits apply only in
        // other game modes.
        if(!(e instanceof InventoryCreativeEvent))
        {
            // A shift-click moves the stack to another inventory where it could land on a matching
            // stack, so it is refused for plugin buckets; updateInventory resends the real
            // contents to the client.
            if(e.isShiftClick())
            {
                if (e.getCurrentItem() != null && e.getClickedInventory() != null)
                {
                    if (e.getCurrentItem().containsEnchantment(Enchantment.WATER_WORKER) &&
                            e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasLore()
                            && e.getCurrentItem().getItemMeta().getLore().size() == 4)
                    {
                        e.setCancelled(true);
                        ((Player)e.getWhoClicked()).updateInventory();
                    }
                }
            }
            // A double-click gathers similar items onto the cursor; it is refused whenever the
            // cursor holds a plugin bucket.
            if(e.getAction() == InventoryAction.COLLECT_TO_CURSOR && e.getCurrentItem() != null && e.getClickedInventory() != null)
            {
                if(e.getCursor().containsEnchantment(Enchantment.WATER_WORKER) &&
                        e.getCursor().hasItemMeta() && e.getCursor().getItemMeta().hasLore() && e.getCursor().getItemMeta().getLore().size() == 4)
                {
                    e.setCancelled(true);
                    ((Player)e.getWhoClicked()).updateInventory();
                }
            }
            // Dropping a cursor stack onto a similar one would merge them, so the click is refused
            // when both are plugin buckets; different lore means isSimilar is false and those
            // clicks proceed.
            if(e.getCursor() != null)
            {
                if(e.getCursor().isSimilar(e.getCurrentItem()))
                {
                    if(e.getCursor().containsEnchantment(Enchantment.WATER_WORKER) && e.getCursor().hasItemMeta() && e.getCursor().getItemMeta().hasLore() && e.getCursor().getItemMeta().getLore().size() == 4)
                    {
                        if(e.getCurrentItem().containsEnchantment(Enchantment.WATER_WORKER) && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getLore().size() == 4)
                        {
                            e.setCancelled(true);
                            ((Player)e.getWhoClicked()).updateInventory();
                        }
                    }
                }
            }
        }
    }

    /**
     * If you don't have a inventory slot available you shouldn't pick up buckets.
     */
    @EventHandler
    public void bucketPickupEvent(PlayerPickupItemEvent e)
    {
        if(e.getItem().getItemStack().hasItemMeta())
        {
            if(e.getItem().getItemStack().containsEnchantment(Enchantment.WATER_WORKER))
            {
                if(e.getItem().getItemStack().getItemMeta().hasLore() && e.getItem().getItemStack().getItemMeta().getLore().size() == 4)
                {
                    // Pickup of a plugin bucket is always cancelled; with no free slot the item
                    // simply stays on the ground.
                    if (getEmptySlot(e.getPlayer().getInventory()) == -1)
                    {
                        e.setCancelled(true);
                    }
                    else
                    {
                        // With a free slot the ground entity is removed and its stack placed whole
                        // into the first empty slot, so it never joins an existing stack.
                        e.setCancelled(true);
                        ItemStack is = e.getItem().getItemStack();
                        e.getItem().remove();
                        e.getPlayer().getInventory().setItem(getEmptySlot(e.getPlayer().getInventory()), is);
                    }
                }
            }
        }
    }

    /**
     * Fills buckets from tanks and cauldrons, and switches a bucket's item type
     * to match its liquid when sneak-right-clicking a block.
     */
    @EventHandler
    public void bucketModeToggleEvent(PlayerInteractEvent e)
    {
        // Three independent sections follow, tank filling, cauldron use and the sneak-click
        // material switch, and one click can pass through more than one of them.
        if(e.getClickedBlock() != null)
        {
            // Passes if either hand holds a plugin bucket.
            if(isTank(e.getClickedBlock()) && (isItABucket(e.getPlayer().getInventory().getItemInMainHand()) || isItABucket(e.getPlayer().getInventory().getItemInOffHand())))
            {
                // Main-hand stack first; slot 40 takes over only when it holds a plugin bucket and
                // the main hand does not.
                ItemStack is = e.getPlayer().getItemInHand();
                Player p = e.getPlayer();

                if(!isMinecraft18())
                {
                    if(e.getPlayer().getInventory().getItem(40) != null)
                    {
                        if(e.getPlayer().getInventory().getItem(40).containsEnchantment(Enchantment.WATER_WORKER) && e.getPlayer().getInventory().getItem(40).getItemMeta().hasLore() &&
                                e.getPlayer().getInventory().getItem(40).getItemMeta().getLore().size() == 4)
                        {
                            if(!is.containsEnchantment(Enchantment.WATER_WORKER) || !is.hasItemMeta() || !is.getItemMeta().hasLore() || is.getItemMeta().getLore().size() != 4)
                            {
                                is = e.getPlayer().getInventory().getItem(40);
                            }
                        }
                    }
                }
                List<String> lore = is.getItemMeta().getLore();
                String type = is.getItemMeta().getLore().get(3);

                // Data value 11 selects the water path; any other tank, which isTank limits to
                // data value 1, is treated as lava.
                if(e.getClickedBlock().getData() == 11)
                {
                    // The tank's level lives in its "fill" metadata; each scoop replaces it with a
                    // new FixedMetadataValue one lower, owned by the same plugin as the first
                    // value, and a tank at 0 gives nothing.
                    if(e.getClickedBlock().getMetadata("fill").get(0).asInt() > 0)
                    {
                        // Only a BUCKET-material plugin bucket typed empty or water can scoop from
                        // a water tank.
                        if(is.getType() == Material.BUCKET && (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("water"))))
                        {
                            e.getClickedBlock().setMetadata("fill", new FixedMetadataValue(e.getClickedBlock().getMetadata("fill").get(0).getOwningPlugin(), e.getClickedBlock().getMetadata("fill").get(0).asInt() - 1));
                            ItemMeta im = is.getItemMeta();
                            int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                            int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                            // Below cap the bucket gains one unit and is written back to the main
                            // hand unless it came from slot 40.
                            if(filled != cap)
                            {
                                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                                im.setLore(lore);
                                is.setItemMeta(im);
                                e.setCancelled(true);
                                if (!hasOffhandBucket(p))
                                {
                                    p.setItemInHand(is);
                                }
                                p.updateInventory();

                                if (type.contains(this.plugin.lng.getString("empty")))
                                {
                                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("water"));
                                    im.setLore(lore);
                                    is.setItemMeta(im);
                                    e.setCancelled(true);
                                    if (!hasOffhandBucket(p))
                                    {
                                        p.setItemInHand(is);
                                    }
                                    p.updateInventory();
                                }
                                is.setItemMeta(im);
                                // As in every fill path, reaching cap swaps the stack for an
                                // enchanted WATER_BUCKET with hidden enchantments.
                                if (filled + 1 == cap)
                                {
                                    ItemStack wb = new ItemStack(Material.WATER_BUCKET);
                                    wb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                                    im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                                    wb.setItemMeta(im);
                                    e.setCancelled(true);
                                    if (!hasOffhandBucket(p))
                                    {
                                        p.setItemInHand(wb);
                                    }
                                    else
                                    {
                                        p.getInventory().setItem(40, wb);
                                    }
                                    p.updateInventory();
                                }
                            }
                        }
                    }
                }
                else
                {
                    if(e.getClickedBlock().getMetadata("fill").get(0).asInt() > 0)
                    {
                        // Lava tank path, mirroring the water one with lava typing and a
                        // LAVA_BUCKET at capacity.
                        if(is.getType() == Material.BUCKET && (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("lava"))))
                        {
                            e.getClickedBlock().setMetadata("fill", new FixedMetadataValue(e.getClickedBlock().getMetadata("fill").get(0).getOwningPlugin(), e.getClickedBlock().getMetadata("fill").get(0).asInt() - 1));
                            ItemMeta im = is.getItemMeta();
                            int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                            int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                            if(filled != cap)
                            {
                                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                                im.setLore(lore);
                                is.setItemMeta(im);
                                e.setCancelled(true);
                                if(!hasOffhandBucket(p))
                                {
                                    p.setItemInHand(is);
                                }
                                p.updateInventory();
                                if (type.contains(this.plugin.lng.getString("empty")))
                                {
                                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("lava"));
                                    im.setLore(lore);
                                    is.setItemMeta(im);
                                    e.setCancelled(true);
                                    if(!hasOffhandBucket(p))
                                    {
                                        p.setItemInHand(is);
                                    }
                                    p.updateInventory();
                                }
                                is.setItemMeta(im);
                                if (filled + 1 == cap)
                                {
                                    ItemStack lb = new ItemStack(Material.LAVA_BUCKET);
                                    lb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                                    im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("lavaBucket"));
                                    lb.setItemMeta(im);
                                    e.setCancelled(true);
                                    if(!hasOffhandBucket(p))
                                    {
                                        p.setItemInHand(lb);
                                    }
                                    else
                                    {
                                        p.getInventory().setItem(40, lb);
                                    }
                                    p.updateInventory();
                                }

                            }
                        }
                    }
                }
            }

            // Cauldron handling reads only the main hand, through getHandItem and
            // getItemInMainHand, never slot 40.
            if(e.getClickedBlock().getType() == Material.CAULDRON && getHandItem(e.getPlayer()) != null)
            {
                if(getHandItem(e.getPlayer()).getType() != Material.AIR)
                {
                    if(getHandItem(e.getPlayer()).hasItemMeta() && getHandItem(e.getPlayer()).getItemMeta().hasLore() && getHandItem(e.getPlayer()).getItemMeta().getLore().size() == 4)
                    {
                        // A plugin WATER_BUCKET typed water loses one unit per cauldron click; the
                        // event is not cancelled here.
                        if (getHandItem(e.getPlayer()).containsEnchantment(Enchantment.WATER_WORKER) && getHandItem(e.getPlayer()).getType() == Material.WATER_BUCKET)
                        {
                            if(getHandItem(e.getPlayer()).getItemMeta().getLore().get(3).contains(this.plugin.lng.getString("water")))
                            {
                                ItemStack is = e.getPlayer().getInventory().getItemInMainHand();
                                ItemMeta im = is.getItemMeta();
                                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                                List<String> lore = im.getLore();
                                lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled - 1));
                                im.setLore(lore);
                                is.setItemMeta(im);

                                if(!hasOffhandBucket(e.getPlayer()))
                                {
                                    e.getPlayer().setItemInHand(is);
                                }
                                e.getPlayer().updateInventory();

                                // At zero it becomes an empty plugin BUCKET with type lore reset
                                // to empty.
                                if (filled - 1 <= 0)
                                {
                                    ItemStack eb = new ItemStack(Material.BUCKET);
                                    lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("empty"));
                                    im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("emptyBucket"));
                                    im.setLore(lore);
                                    eb.setItemMeta(im);
                                    if(!hasOffhandBucket(e.getPlayer()))
                                    {
                                        e.getPlayer().setItemInHand(eb);
                                    }
                                    else
                                    {
                                        e.getPlayer().getInventory().setItem(40, eb);
                                    }
                                    e.getPlayer().updateInventory();
                                }

                            }
                        }

                        else if(!((Cauldron)e.getClickedBlock().getState().getData()).isEmpty())
                        {
                            if (getHandItem(e.getPlayer()).containsEnchantment(Enchantment.WATER_WORKER) && getHandItem(e.getPlayer()).getType() == Material.BUCKET)
                            {
                                ItemStack is = e.getPlayer().getInventory().getItemInMainHand();
                                String type = is.getItemMeta().getLore().get(3);
                                List<String> lore = is.getItemMeta().getLore();
                                ItemMeta im = is.getItemMeta();
                                int filled = Integer.parseInt(im.getLore().get(1).substring(this.plugin.lng.getString("filled").length() + 4));
                                int cap = Integer.parseInt(im.getLore().get(2).substring(this.plugin.lng.getString("capacity").length() + 4));
                                if(filled != cap && (type.contains(this.plugin.lng.getString("empty")) || type.contains(this.plugin.lng.getString("water"))))
                                {
                                    lore.set(1, ChatColor.BLUE + this.plugin.lng.getString("filled") + ": " + (filled + 1));
                                    im.setLore(lore);
                                    is.setItemMeta(im);
                                    if(!hasOffhandBucket(e.getPlayer()))
                                    {
                                        e.getPlayer().setItemInHand(is);
                                    }
                                    e.getPlayer().updateInventory();
                                    if (type.contains(this.plugin.lng.getString("empty")))
                                    {
                                        lore.set(3, ChatColor.BLUE + this.plugin.lng.getString("type") + ": " + this.plugin.lng.getString("water"));
                                        im.setLore(lore);
                                        is.setItemMeta(im);
                                        if(!hasOffhandBucket(e.getPlayer()))
                                        {
                                            e.getPlayer().setItemInHand(is);
                                        }
                                        e.getPlayer().updateInventory();
                                    }
                                    is.setItemMeta(im);
                                    // At capacity the stack becomes an enchanted WATER_BUCKET with
                                    // hidden enchantments, as in the other fill paths.
                                    if (filled + 1 == cap)
                                    {
                                        ItemStack wb = new ItemStack(Material.WATER_BUCKET);
                                        wb.addUnsafeEnchantment(Enchantment.WATER_WORKER, 3);
                                        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                        im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                                        wb.setItemMeta(im);
                                        if(!hasOffhandBucket(e.getPlayer()))
                                        {
                                            e.getPlayer().setItemInHand(wb);
                                        }
                                        else
                                        {
                                            e.getPlayer().getInventory().setItem(40, wb);
                                        }
                                        e.getPlayer().updateInventory();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }





        // Sneak-right-clicking a block with a plugin BUCKET typed water, lava or milk switches it
        // to the matching liquid material, so a partly filled bucket can be poured or drunk before
        // reaching capacity.
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().isSneaking() && getHandItem(e.getPlayer()) != null)
        {
            if (getHandItem(e.getPlayer()).getType() != Material.AIR)
            {
                if(getHandItem(e.getPlayer()).hasItemMeta() && getHandItem(e.getPlayer()).getItemMeta().hasLore() && getHandItem(e.getPlayer()).getItemMeta().getLore().size() == 4)
                {
                    if (getHandItem(e.getPlayer()).containsEnchantment(Enchantment.WATER_WORKER) && getHandItem(e.getPlayer()).getType() == Material.BUCKET)
                    {
                        if(getHandItem(e.getPlayer()).getItemMeta().getLore().get(3).contains(this.plugin.lng.getString("water")))
                        {
                            // The live hand stack is passed, so the delayed setType changes that
                            // object a few ticks later, while the display name below changes at
                            // once.
                            slightlyDelayedBucketReplacement(getHandItem(e.getPlayer()), Material.WATER_BUCKET);
                            ItemMeta im = getHandItem(e.getPlayer()).getItemMeta();
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("waterBucket"));
                            getHandItem(e.getPlayer()).setItemMeta(im);
                        }
                        if(getHandItem(e.getPlayer()).getItemMeta().getLore().get(3).contains(this.plugin.lng.getString("lava")))
                        {
                            slightlyDelayedBucketReplacement(getHandItem(e.getPlayer()), Material.LAVA_BUCKET);
                            ItemMeta im = getHandItem(e.getPlayer()).getItemMeta();
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("lavaBucket"));
                            getHandItem(e.getPlayer()).setItemMeta(im);
                        }
                        if(getHandItem(e.getPlayer()).getItemMeta().getLore().get(3).contains(this.plugin.lng.getString("milk")))
                        {
                            slightlyDelayedBucketReplacement(getHandItem(e.getPlayer()), Material.MILK_BUCKET);
                            ItemMeta im = getHandItem(e.getPlayer()).getItemMeta();
                            im.setDisplayName(ChatColor.AQUA + this.plugin.lng.getString("milkBucket"));
                            getHandItem(e.getPlayer()).setItemMeta(im);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the plugin's buckets from merging into stacks on the ground.
     */
    @EventHandler
    public void bucketCombineOnGroundEvent(ItemMergeEvent e)
    {
        // Both the merging item and its target must be plugin buckets; any other merge goes ahead
        // normally.
        if(isItABucket(e.getEntity().getItemStack()) && isItABucket(e.getTarget().getItemStack()))
        {
            e.setCancelled(true);
        }
    }
}
