/*
 * Registers three craftable big-bucket items, writes default settings and message texts, and
 * answers the commands bigbucket, bbreload, bbsetlimit and bbgive. Every bucket keeps its state in
 * a four-line lore: a blank line, then the filled amount, the capacity and the liquid type, in
 * that order. The item's material only shows a liquid when the filled amount equals the capacity.
 * onEnable fills config and lng with defaults and saves them. onCommand reads both on every call.
 * onDisable saves both again, which is what persists a limit changed at runtime.
 */
package pack.plug;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; the server calls onEnable, onCommand and onDisable, and the fields below are
 * shared between those calls.
 */
public class bucket extends JavaPlugin{
	/**
	 * Result of looking up another plugin by name in onEnable; it stays null when that plugin is
	 * absent, and in this class it only decides which log line is printed.
	 */
	Plugin wg = null;
	Plugin gp = null;
	/**
	 * Permission objects are registered with the plugin manager in onEnable, and onCommand checks
	 * them by object rather than by string.
	 */
	private Permission bigBuckcmd = new Permission("bigbuckets.create");
	private Permission bigBuckreload = new Permission("bigbuckets.reload");
	private Permission bigBuckLimit = new Permission("bigbuckets.unlimited");
	private Permission bigBucketAllowSetLimit = new Permission("bigbuckets.setlimit");
	private Permission bigBucketGive = new Permission("bigbuckets.give");

	/**
	 * Crafting permissions are registered in onEnable but are not checked anywhere in this class.
	 */
	Permission craftsmall = new Permission("bigbuckets.craftsmall");
	Permission craftmedium = new Permission("bigbuckets.craftmedium");
	Permission craftlarge = new Permission("bigbuckets.craftlarge");

	/**
	 * Captured when the plugin object is constructed; bbreload must reassign it because
	 * reloadConfig swaps in a new configuration object.
	 */
	private FileConfiguration config = this.getConfig();
	private File lang = new File(getDataFolder(), "lang.yml");
	/**
	 * If lang.yml does not exist yet, loadConfiguration returns an empty configuration, so every
	 * lng.getString call gives null until onEnable adds the defaults, before the bucket templates.
	 */
	FileConfiguration lng = YamlConfiguration.loadConfiguration(lang);
	/**
	 * Holds the three crafting templates in order small, medium, big, so index 0 has capacity
	 * smallBucketCraftingCapacity and index 2 has bigBucketCraftingCapacity.
	 */
	List<ItemStack> buckets = new ArrayList<ItemStack>();
	@Override
	@SuppressWarnings("deprecation")
	public void onEnable() {
	new Metrics(this);
	// Each ShapedRecipe needs its own key in this plugin's namespace, so the three recipes use the
	// plugin name, "sweethome" and "alabama".
	NamespacedKey key = new NamespacedKey(this,this.getDescription().getName());
	NamespacedKey key2 = new NamespacedKey(this,"sweethome");
	NamespacedKey key3 = new NamespacedKey(this,"alabama");
	
	wg = getServer().getPluginManager().getPlugin("WorldGuard");
	gp = getServer().getPluginManager().getPlugin("GriefPrevention");
	if(getServer().getPluginManager().getPermission("bigbuckets.create") == null){
		getServer().getPluginManager().addPermission(bigBuckcmd);
		getServer().getPluginManager().addPermission(bigBuckreload);
		getServer().getPluginManager().addPermission(bigBuckLimit);
		getServer().getPluginManager().addPermission(bigBucketAllowSetLimit);
		getServer().getPluginManager().addPermission(bigBucketGive);
		getServer().getPluginManager().addPermission(craftsmall);
		getServer().getPluginManager().addPermission(craftmedium);
		getServer().getPluginManager().addPermission(craftlarge);
		}
	// addDefault followed by copyDefaults(true) and saveConfig writes only missing keys into
	// config.yml, so values an operator has already set survive a restart.
	config.addDefault("limit", 20);
	config.addDefault("smallBucketCraftingCapacity", 10);
	config.addDefault("mediumBucketCraftingCapacity", 50);
	config.addDefault("bigBucketCraftingCapacity", 100);
    
    new EventListenor(this);
    config.options().copyDefaults(true);
	saveConfig();
	// Keys made of one, two and three spaces hold section headings for lang.yml. Each uses a
	// different count of spaces so the three keys stay distinct.
	lng.addDefault("   ", "#Warning Messages#");
	lng.addDefault("cantMixLiquids", "Cant Mix Different Liquids!");
	lng.addDefault("noPerms", "Invalid Permissions!");
	lng.addDefault("wrongInput", "Invalid Arguments!");
	lng.addDefault("wrongSize", "Youre not allowed to create buckets larger than");
	lng.addDefault("bbreload", "Reloaded Configuration");
	lng.addDefault("bbsetlimit", "New Bucket size limit has been set to");
	lng.addDefault("fullInv", "Your Inventory is Full, So I Dropped It on The Ground!");
	lng.addDefault("  ", "#Bucket Titles#");
	lng.addDefault("emptyBucket", "Big Bucket");
	lng.addDefault("waterBucket", "Big Water Bucket");
	lng.addDefault("lavaBucket", "Big Lava Bucket");
	lng.addDefault("milkBucket", "Big Milk Bucket");
	lng.addDefault(" ", "#Lore Translations#");
	lng.addDefault("capacity", "Capacity");
	lng.addDefault("filled", "Filled");
	lng.addDefault("type", "Type");
	lng.addDefault("empty", "Empty");
	lng.addDefault("water", "Water");
	lng.addDefault("lava", "Lava");
	lng.addDefault("milk", "Milk");
	lng.addDefault("cant-place", "Youre Not Allowed To Use Buckets At That Location!");
	// The template is a plain bucket. A hidden enchantment makes it glow without showing an
	// enchantment line, and the capacity lore marks it as a big bucket.
	ItemStack bucket = new ItemStack(Material.BUCKET);
	ItemMeta im = bucket.getItemMeta();
	im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
	im.addEnchant(Enchantment.WATER_WORKER, 3, true);
	im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	List<String> lore = new ArrayList<String>(4);
	// Lore slots are fixed: 1 is filled, 2 is capacity, 3 is type. The command-built buckets below
	// use the same positions, so both kinds of bucket share one layout.
	lore.add(0, "");
	lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + 0);
	lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + config.getInt("smallBucketCraftingCapacity"));
	lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("empty"));
    im.setLore(lore);
	bucket.setItemMeta(im);
	buckets.add(bucket);
    ShapedRecipe b1 = new ShapedRecipe(key, bucket);
    // Two-row pattern: top row bucket, ingredient, bucket; bottom row bucket in the middle. '-'
    // never gets an ingredient, so those two slots must be empty, and the recipe uses three
    // buckets and one ingredient.
    b1.shape(new String[] {
            "XUX",
            "-X-", });
    b1.setIngredient('X', Material.BUCKET);
    // The ingredient alone sets the tier: a diamond here, a diamond block for the medium bucket
    // and a nether star for the big one.
    b1.setIngredient('U', Material.DIAMOND);
    
    
    getServer().addRecipe(b1);
	ItemStack mbucket = new ItemStack(Material.BUCKET);
	ItemMeta mim = mbucket.getItemMeta();
	mim.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
	mim.addEnchant(Enchantment.WATER_WORKER, 3, true);
	mim.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	List<String> mlore = new ArrayList<String>(4);
	mlore.add(0, "");
	mlore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + 0);
	mlore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + config.getInt("mediumBucketCraftingCapacity"));
	mlore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("empty"));
    mim.setLore(mlore);
    mbucket.setItemMeta(mim);
	buckets.add(mbucket);
    ShapedRecipe b2 = new ShapedRecipe(key2, mbucket);
    b2.shape(new String[] {
            "XUX",
            "-X-", });
    b2.setIngredient('X', Material.BUCKET);
    b2.setIngredient('U', Material.DIAMOND_BLOCK);
    getServer().addRecipe(b2);
	ItemStack bbucket = new ItemStack(Material.BUCKET);
	ItemMeta bim = bbucket.getItemMeta();
	bim.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
	bim.addEnchant(Enchantment.WATER_WORKER, 3, true);
	bim.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	List<String> blore = new ArrayList<String>(4);
	blore.add(0, "");
	blore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + 0);
	blore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + config.getInt("bigBucketCraftingCapacity"));
	blore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("empty"));
    bim.setLore(blore);
    bbucket.setItemMeta(bim);
	buckets.add(bbucket);
    ShapedRecipe b3 = new ShapedRecipe(key3, bbucket);
    b3.shape(new String[] {
            "XUX",
            "-X-", });
    b3.setIngredient('X', Material.BUCKET);
    b3.setIngredient('U', Material.NETHER_STAR);
    getServer().addRecipe(b3);
    getLogger().info("Added Crafting Recipes");
	// As with config.yml, only missing keys are written, so translated texts already in lang.yml
	// are kept.
	lng.options().copyDefaults(true);
	try {
		lng.save(lang);
		} catch (IOException e) {
		getLogger().severe("An Internal Error Accured While Saving Language File");
		e.printStackTrace();
		}
	if (wg == null) getServer().getLogger().info("WorldGuard not found."); 
	else getServer().getLogger().info("WorldGuard plugin found!");
	if (gp == null) getServer().getLogger().info("GriefPrevention not found."); 
	else getServer().getLogger().info("GriefPrevention plugin found!");
	}
	@Override
	public void onDisable() {
     // Saving here is the only point where a limit changed by bbsetlimit reaches config.yml on
     // disk.
     saveConfig();
     try {
 		lng.save(lang);
 		} catch (IOException e) {
 		getLogger().severe("An Internal Error Accured While Saving Language File");
 		e.printStackTrace();
 		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	// Command names are compared case-insensitively. Each branch sends its own error message and
	// returns true, so the server never prints the usage text except in the console case below.
	if(cmd.getName().equalsIgnoreCase("bigbucket")){
		if(!(sender instanceof Player)) {
			sender.sendMessage("You Must Be a Player To Execute this Command.");
			// Returning false makes the server show the command's usage text from the plugin
			// description.
			return false;
			}
		Player p = (Player)sender;
		if(p.hasPermission(bigBuckcmd)){
			// Expects exactly two arguments: a capacity spec and a liquid type.
			if(args.length == 2){
				int cap = 0;
				int fill = cap;
				// Capacity is given as "<capacity>" or "<filled>/<capacity>"
				try {
				if(args[0].contains("/")) {
					cap = Integer.parseInt(args[0].split("/")[1]);
					fill = Integer.parseInt(args[0].split("/")[0]);
					}
				else {
					cap = Integer.parseInt(args[0]);
					fill = cap;
					}
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					p.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bigbucket <Capacity> <Water/Empty/Lava/Milk>");
					return true;
					}
				// Only the capacity is checked against the limit, and the unlimited permission
				// skips the check. Example: limit 20 and "5/25" is refused because cap is 25.
				if(cap > config.getInt("limit") && !p.hasPermission(bigBuckLimit)){
					p.sendMessage(ChatColor.RED + lng.getString("wrongSize") + ": " + ChatColor.BOLD + config.getInt("limit"));
					} else {
			        ItemStack is = null;																
					// The filled amount (0 to the capacity) and the type are validated first, so
					// exactly one of the four branches below assigns is before the item is handed out.
					if(fill < 0 || fill > cap || !(args[1].equalsIgnoreCase("water") || args[1].equalsIgnoreCase("empty") || args[1].equalsIgnoreCase("lava") || args[1].equalsIgnoreCase("milk"))){
						p.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bigbucket <Capacity> <Water/Empty/Lava/Milk>");
						} else {
					if(args[1].equalsIgnoreCase("water")) {
						ItemMeta im = null;
						// A full bucket becomes the real liquid bucket with a liquid name. A
						// partial one stays a plain bucket named as empty while its lore still
						// says Water. Example: "5/10 water" gives a plain bucket with filled 5,
						// capacity 10 and type Water.
						if(fill == cap) {
							is = new ItemStack(Material.WATER_BUCKET); 
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("waterBucket"));
							} else {
							is = new ItemStack(Material.BUCKET);
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
							}
						im.addEnchant(Enchantment.WATER_WORKER, 3, true);
						im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						List<String> lore = new ArrayList<String>(4);
						lore.add(0, "");
						lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
						lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
						lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("water"));
					    im.setLore(lore);
						is.setItemMeta(im);
						}
					// An empty bucket ignores any filled value given in the argument and always
					// records 0.
					if(args[1].equalsIgnoreCase("empty")) {
						is = new ItemStack(Material.BUCKET);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
						im.addEnchant(Enchantment.WATER_WORKER, 3, true);
						im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						List<String> lore = new ArrayList<String>(4);
						lore.add(0, "");
						lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + 0);
						lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
						lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("empty"));
					    im.setLore(lore);
						is.setItemMeta(im);

						}
					if(args[1].equalsIgnoreCase("lava")) {
						ItemMeta im = null;
						if(fill == cap) {
							is = new ItemStack(Material.LAVA_BUCKET); 
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("lavaBucket"));
							} else {
							is = new ItemStack(Material.BUCKET);
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
							}
						im.addEnchant(Enchantment.WATER_WORKER, 3, true);
						im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						List<String> lore = new ArrayList<String>(4);
						lore.add(0, "");
						lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
						lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
						lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("lava"));
					    im.setLore(lore);
						is.setItemMeta(im);
						}
					if(args[1].equalsIgnoreCase("milk")) {
						ItemMeta im = null;
						if(fill == cap) {
							is = new ItemStack(Material.MILK_BUCKET); 
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("milkBucket"));
							} else {
							is = new ItemStack(Material.BUCKET);
							im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
							}
						im.addEnchant(Enchantment.WATER_WORKER, 3, true);
						im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						List<String> lore = new ArrayList<String>(4);
						lore.add(0, "");
						lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
						lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
						lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("milk"));
					    im.setLore(lore);
						is.setItemMeta(im);
						}
					// firstEmpty returns -1 when no slot is free. In that case the item is dropped
					// one block above the player's location instead of being lost.
					if(p.getInventory().firstEmpty() != -1){
						p.getInventory().setItem(p.getInventory().firstEmpty(), is);
						} else {
						p.sendMessage(ChatColor.RED + lng.getString("fullInv"));
						p.getWorld().dropItemNaturally(p.getLocation().add(0,1,0), is);
						}
					}
					}
				} else {
				p.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bigbucket <Capacity> <Water/Empty/Lava/Milk>");
				}
			} else {
			p.sendMessage(ChatColor.RED + lng.getString("noPerms"));
			}
		}
	// Also accepted from the console. Only config.yml is re-read; lng keeps the texts loaded at
	// startup.
	if(cmd.getName().equalsIgnoreCase("bbreload")){
		if(sender.hasPermission(bigBuckreload)){
			reloadConfig();
			// reloadConfig() replaces the configuration object, so refresh the cached reference
			config = getConfig();
			sender.sendMessage(ChatColor.GREEN + lng.getString("bbreload"));
			} else {
			sender.sendMessage(ChatColor.RED + lng.getString("noPerms"));
			}
		}
	if(cmd.getName().equalsIgnoreCase("bbsetlimit")){
		// The new value is set only in memory. It is written to disk by onDisable, and a bbreload
		// before that re-reads the file and discards it.
		if(sender.hasPermission(bigBucketAllowSetLimit)){
			if(args.length == 1){
				try {
				int newlimit = Integer.parseInt(args[0]);
				config.set("limit", newlimit);
				sender.sendMessage(ChatColor.GREEN + lng.getString("bbsetlimit") + ": " + ChatColor.BOLD + newlimit);
				} catch (NumberFormatException e) {
					sender.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bbsetlimit <newlimit>");
					}
			} else {
				sender.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bbsetlimit <newlimit>");
				}
			} else {
			sender.sendMessage(ChatColor.RED + lng.getString("noPerms"));
			}
		}
	if(cmd.getName().equalsIgnoreCase("bbgive")){
		if(sender.hasPermission(bigBucketGive)){
			// Expects three arguments: the recipient's name, a capacity spec and a liquid type.
			if(args.length == 3){
				// getPlayer returns null when no online player matches the name, which leads to
				// the "Player Not Found." reply.
				Player to = getServer().getPlayer(args[0]);
				if(to != null){
					int cap = 0;
					int fill = cap;
					// Capacity is given as "<capacity>" or "<filled>/<capacity>"
					try {
					if(args[1].contains("/")) {
						cap = Integer.parseInt(args[1].split("/")[1]);
						fill = Integer.parseInt(args[1].split("/")[0]);
						}
					else {
						cap = Integer.parseInt(args[1]);
						fill = cap;
						}
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						sender.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bbgive <Name> <Capacity> <Water/Lava/Empty/Milk>");
						return true;
						}
					// The limit is checked against the sender's permission, not the recipient's,
					// so a sender allowed unlimited sizes can give any capacity.
					if(cap > config.getInt("limit") && !sender.hasPermission(bigBuckLimit)){
						sender.sendMessage(ChatColor.RED + lng.getString("wrongSize") + ": " + ChatColor.BOLD + config.getInt("limit"));
						} else {
				        ItemStack is = null;
						if(fill < 0 || fill > cap || !(args[2].equalsIgnoreCase("water") || args[2].equalsIgnoreCase("empty") || args[2].equalsIgnoreCase("lava") || args[2].equalsIgnoreCase("milk"))){
							sender.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bigbucket <Capacity> <Water/Empty/Lava/Milk>");
							} else {
						if(args[2].equalsIgnoreCase("water")) {
							ItemMeta im = null;
							if(fill == cap) {
								is = new ItemStack(Material.WATER_BUCKET); 
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("waterBucket"));
								} else {
								is = new ItemStack(Material.BUCKET);
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
								}
							im.addEnchant(Enchantment.WATER_WORKER, 3, true);
							im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							List<String> lore = new ArrayList<String>(4);
							lore.add(0, "");
							lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
							lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
							lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("water"));
						    im.setLore(lore);
							is.setItemMeta(im);
							}
						if(args[2].equalsIgnoreCase("empty")) {
							is = new ItemStack(Material.BUCKET);
							ItemMeta im = is.getItemMeta();
							im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
							im.addEnchant(Enchantment.WATER_WORKER, 3, true);
							im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							List<String> lore = new ArrayList<String>(4);
							lore.add(0, "");
							lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + 0);
							lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
							lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("empty"));
						    im.setLore(lore);
							is.setItemMeta(im);
							}
						if(args[2].equalsIgnoreCase("lava")) {
							ItemMeta im = null;
							if(fill == cap) {
								is = new ItemStack(Material.LAVA_BUCKET); 
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("lavaBucket"));
								} else {
								is = new ItemStack(Material.BUCKET);
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
								}
							im.addEnchant(Enchantment.WATER_WORKER, 3, true);
							im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							List<String> lore = new ArrayList<String>(4);
							lore.add(0, "");
							lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
							lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
							lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("lava"));
						    im.setLore(lore);
							is.setItemMeta(im);
							}
						if(args[2].equalsIgnoreCase("milk")) {
							ItemMeta im = null;
							if(fill == cap) {
								is = new ItemStack(Material.MILK_BUCKET); 
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("milkBucket"));
								} else {
								is = new ItemStack(Material.BUCKET);
								im = is.getItemMeta();
								im.setDisplayName(ChatColor.AQUA + lng.getString("emptyBucket"));
								}
							im.addEnchant(Enchantment.WATER_WORKER, 3, true);
							im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							List<String> lore = new ArrayList<String>(4);
							lore.add(0, "");
							lore.add(1, ChatColor.BLUE + lng.getString("filled") + ": " + fill);
							lore.add(2, ChatColor.BLUE + lng.getString("capacity") + ": " + cap);
							lore.add(3, ChatColor.BLUE + lng.getString("type") + ": " + lng.getString("milk"));
						    im.setLore(lore);
							is.setItemMeta(im);
							}
						// The full-inventory notice goes to the sender, while the item is dropped
						// at the recipient's location.
						if(to.getInventory().firstEmpty() != -1){
							to.getInventory().setItem(to.getInventory().firstEmpty(), is);
							} else {
							sender.sendMessage(ChatColor.RED + lng.getString("fullInv"));
							to.getWorld().dropItemNaturally(to.getLocation().add(0,1,0), is);
							}
						}
						}
					} else {
					sender.sendMessage(ChatColor.RED + "Player Not Found.");
					}
				} else {
				sender.sendMessage(ChatColor.RED + lng.getString("wrongInput") + ", Usage: /bbgive <Name> <Capacity> <Water/Lava/Empty/Milk>");
				}
			} else {
			sender.sendMessage(ChatColor.RED + lng.getString("noPerms"));
			}
		}
	// Every handled case ends here with true, including commands this method does not recognise.
	return true;
	}
}
