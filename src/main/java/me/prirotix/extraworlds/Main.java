/*
 * Runs the plug-in: it creates the command objects, registers itself as event listener, reloads
 * worlds listed under the Worlds config section and keeps player inventories in
 * playerInventories.yml. saveInventory writes snapshots on inventory clicks, opens and closes,
 * moves and item drops, and loadInventory restores them on login and world change. Each snapshot
 * lives at Players.<uuid>.<key>.Inventory.<slot>, where key is the world name for a world whose
 * config sets OwnInventory to true, and global otherwise; world, world_nether and world_the_end
 * always use global. createPlayerInvConfig must run before any save or load, because both use
 * playerInv and its file.
 */
package me.prirotix.extraworlds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.prirotix.commands.CreateWorldCommand;
import me.prirotix.commands.DeleteWorldCommand;
import me.prirotix.commands.HelpCommand;
import me.prirotix.commands.ListWorldsCommand;
import me.prirotix.commands.ModifiersCommand;
import me.prirotix.commands.ReloadCommand;
import me.prirotix.commands.TeleportCommand;
import me.prirotix.commands.ToggleInvCommand;
import me.prirotix.commands.VersionCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public final String NO_PERMISSION = ChatColor.RED + "You don't have permission to use this command.";
	public final String PREFIX = ChatColor.LIGHT_PURPLE + "[ExtraWorlds] ";
	/**
	 * Type codes read by createNewWorld: 1 normal, 2 flat, 3 amplified and 4 large-biome
	 * generation.
	 */
	public final static int DEFAULT = 1;
	public final static int SUPERFLAT = 2;
	public final static int AMPLIFIED = 3;
	public final static int LARGE = 4;
	public final String VERSION = "1.3.1";
	public String WorldToRemove;
	public static Plugin plugin = Bukkit.getPluginManager().getPlugin("ExtraWorlds");
	/**
	 * File handle and parsed YAML for saved inventories; createPlayerInvConfig sets both, and
	 * every save writes playerInv back to this file.
	 */
	private File playerInventories;
	private FileConfiguration playerInv;

	@Override
	public void onEnable() {
		
		// Registriere Commands
		new ToggleInvCommand(this);
		
		new CreateWorldCommand(this);
		
		new TeleportCommand(this);
		
		new ListWorldsCommand(this);
		
		new DeleteWorldCommand(this);
		
		new ReloadCommand(this);
		
		new VersionCommand(this);
		
		new ModifiersCommand(this);
		
		new HelpCommand(this);
		
		// Events Listener Registry
		getServer().getPluginManager().registerEvents(this, this);
		
		// Erstelle Config
		createPlayerInvConfig();
		// saveDefaultConfig writes the bundled config.yml only when none exists, so
		// loadWorldsFromConfig then reads either the user's file or that default.
		saveDefaultConfig();
		loadWorldsFromConfig();
		saveConfig();
		
		// Speichere Inventar-Config
		try {
			// Writes the freshly loaded inventory data straight back to disk.
			this.getInvConfig().save(playerInventories);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	// Erstellt eine Welt z.B Terra
	public void createNewWorld(String name, int type) {
		// type must be one of the four constants; any other value leaves creator null, and
		// createWorld below then throws a NullPointerException.
		WorldCreator creator = null;
		if(type == DEFAULT) {
			creator = new WorldCreator(name).type(WorldType.NORMAL);
		} else if (type == SUPERFLAT) {
			creator = new WorldCreator(name).type(WorldType.FLAT);
		} else if(type == AMPLIFIED) {
			creator = new WorldCreator(name).type(WorldType.AMPLIFIED);
		} else if (type == LARGE) {
			creator = new WorldCreator(name).type(WorldType.LARGE_BIOMES);
		}
		creator.createWorld();
	}
	
	// Laed Welten aus der Config Datei
	public void loadWorldsFromConfig() {
		try {
		// getKeys(false) yields only the world names directly under Worlds, and createWorld loads
		// each world folder or generates it with default settings. A missing Worlds section makes
		// getConfigurationSection return null, which the catch turns into a log line.
		Set<String> worlds = getConfig().getConfigurationSection("Worlds").getKeys(false);
		for(String w : worlds) {
			new WorldCreator(w).createWorld();
		}
		} catch(NullPointerException e) {
			Log.info(" [ExtraWorlds] Config file is empty, skipping...");
		}
	}

	// Entlaedt Welt z.B Terra
	public void unloadWorld(String name) {
		World world = Bukkit.getWorld(name);
		// Names that are not currently loaded are skipped; unloadWorld with true saves chunks
		// before unloading.
		if(world != null) {
			Bukkit.getServer().unloadWorld(name, true);
		}
	}
	
	// Loscht Ordner
	public void deleteDir(File path) {
		
		if(path.exists()) {
			
			// listFiles returns null for a plain file, so recursion stops there. Directories are
			// emptied first because File.delete cannot remove a non-empty directory.
			File[] allContents = path.listFiles();
			
			if(allContents != null) {
				
				for(File file : allContents) {
					deleteDir(file);
				}
			}
			
			path.delete();
			
		}
		
	}
	
    // Loscht eine Welt
	public void deleteWorld(File path, String name) {
		
		deleteDir(path);
		Log.info(": [ExtraWorlds] Deleted " + path + ".");
		// Setting the key to null removes the world's whole section, so loadWorldsFromConfig no
		// longer recreates it on the next enable.
		getConfig().set("Worlds." + name, null);
		saveConfig();
		reloadConfig();
		
	}

	// Laedt das Plugin neu
	public void reload() {
		// Disabling and re-enabling runs onEnable again, which reloads the inventory file and the
		// configured worlds.
		getServer().getPluginManager().disablePlugin(this);
		getServer().getPluginManager().enablePlugin(this);
	}
	
	public FileConfiguration getInvConfig() {
		return this.playerInv;
	}
	
	/**
	 * Copies the bundled file on first run. A load error disables the plug-in and stops the enable,
	 * so the file is not saved over with an empty configuration.
	 */
	private void createPlayerInvConfig() {
		
		playerInventories = new File(getDataFolder(), "playerInventories.yml");
		if(!playerInventories.exists()) {
			// Creates the data folder so that saveResource has somewhere to write the copy.
			playerInventories.getParentFile().mkdirs();
			saveResource("playerInventories.yml", false);
		}
		
		// A separate YamlConfiguration holds this data because it lives in its own file, apart
		// from config.yml.
		playerInv = new YamlConfiguration();
			try {
				playerInv.load(playerInventories);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
				getServer().getPluginManager().disablePlugin(this);
				throw new IllegalStateException("Could not load " + playerInventories, e);
			}
		
	}
	
	// Speichern des Inventars
	public void saveInventory(HumanEntity player, String world) {
		
		UUID id = player.getUniqueId();
		// getContents returns one entry per slot, with null for an empty slot.
		ItemStack[] inv = player.getInventory().getContents();
		
		// These three world names always map to the global snapshot, whatever the config says.
		if(world.equals("world") || world.equals("world_nether") || world.equals("world_the_end")) {
			for(int i = 0; i < inv.length; i++) {
				ItemStack item = inv[i];
				if(item == null) {
					// An empty slot is stored as the string empty, for example
					// Players.<uuid>.global.Inventory.5: empty. Every index therefore keeps a key,
					// and loadInventory can rebuild the array slot by slot.
					getInvConfig().set("Players." + id + "." + "global" + ".Inventory." + i, "empty");
				} else {
					getInvConfig().set("Players." + id + "." + "global" + ".Inventory." + i, item);
				}
			}
			try {
				// Each save writes the whole file synchronously; on an IOException the change
				// stays only in memory.
				playerInv.save(playerInventories);
			} catch (IOException e) {
				e.printStackTrace();
			}
				return;
		}
		
		// Boolean.TRUE.equals treats a missing or non-boolean OwnInventory value as false, so such
		// a world shares the global inventory.
		if(Boolean.TRUE.equals(getConfig().get("Worlds." + world + ".OwnInventory"))) {
			
			for(int i = 0; i < inv.length; i++) {
				ItemStack item = inv[i];
				if(item == null) {
					getInvConfig().set("Players." + id + "." + world + ".Inventory." + i, "empty");
				} else {
					getInvConfig().set("Players." + id + "." + world + ".Inventory." + i, item);
				}
				
			}
		
			try {
				playerInv.save(playerInventories);
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		} else {
			
			for(int i = 0; i < inv.length; i++) {
				ItemStack item = inv[i];
				if(item == null) {
					getInvConfig().set("Players." + id + "." + "global" + ".Inventory." +i, "empty");
				} else {
					getInvConfig().set("Players." + id + "." + "global" + ".Inventory." +i, item);
				}
			}
		
			try {
				playerInv.save(playerInventories);
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
	}
	
	// Laden des Inventars bei Welt/Servereintritt
	public void loadInventory(Player player, String world) {
		
		if(world.equals("world") || world.equals("world_nether") || world.equals("world_the_end")) {
			UUID id = player.getUniqueId();
			
			ConfigurationSection cs = getInvConfig().getConfigurationSection("Players." + id + "." + "global" +".Inventory");
	 
	        // With no saved snapshot the method returns and leaves the current inventory
	        // unchanged.
	        if (cs == null) {
	            return;
	        }
	 
	        List<ItemStack> items = new ArrayList<>();
	        // The list is built in the section's key order, which is expected to match the slot
	        // order saveInventory wrote. The stored string empty is not an ItemStack and becomes
	        // null, which restores an empty slot.
	        for (String key : cs.getKeys(false)) {
	            Object o = cs.get(key);
	            if (o instanceof ItemStack) {
	                items.add((ItemStack) o);
	            } else {
	                items.add(null);
	            }
	        }
	        ItemStack[] inv = items.toArray(new ItemStack[0]);
	        // setContents replaces the inventory with the rebuilt snapshot.
	        player.getInventory().setContents(inv); 
	        return;
		}
		
		// Uses the same OwnInventory test as saveInventory, so a load reads the key that the saves
		// wrote.
		if(Boolean.TRUE.equals(getConfig().get("Worlds." + world + ".OwnInventory"))) {
			UUID id = player.getUniqueId();
			
			ConfigurationSection cs = getInvConfig().getConfigurationSection("Players." + id + "." + world +".Inventory");
	 
	        if (cs == null) {
	            return;
	        }
	 
	        List<ItemStack> items = new ArrayList<>();
	        for (String key : cs.getKeys(false)) {
	            Object o = cs.get(key);
	            if (o instanceof ItemStack) {
	                items.add((ItemStack) o);
	            } else {
	                items.add(null);
	            }
	        }
	        ItemStack[] inv = items.toArray(new ItemStack[0]);
	        player.getInventory().setContents(inv); 
		} else {
			UUID id = player.getUniqueId();
			
			ConfigurationSection cs = getInvConfig().getConfigurationSection("Players." + id + "." + "global" +".Inventory");
	 
	        if (cs == null) {
	            return;
	        }
	 
	        List<ItemStack> items = new ArrayList<>();
	        for (String key : cs.getKeys(false)) {
	            Object o = cs.get(key);
	            if (o instanceof ItemStack) {
	                items.add((ItemStack) o);
	            } else {
	                items.add(null);
	            }
	        }
	        ItemStack[] inv = items.toArray(new ItemStack[0]);
	        player.getInventory().setContents(inv);
		}
	}
	
	@EventHandler
	public void onJoinWorld(PlayerChangedWorldEvent event) {
		// PlayerChangedWorldEvent fires after the move, so getWorld names the new world and that
		// world's snapshot is loaded.
		loadInventory(event.getPlayer(), event.getPlayer().getWorld().getName());
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		loadInventory(event.getPlayer(), event.getPlayer().getWorld().getName());
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		World world = event.getWhoClicked().getWorld();
		HumanEntity player = event.getWhoClicked();
		// Each handler below takes a fresh snapshot under the player's current world key.
		saveInventory(player, world.getName());
 	}
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent event) {
		World world = event.getPlayer().getWorld();
		HumanEntity player = event.getPlayer();
		saveInventory(player, world.getName());
	}
	
	@EventHandler
	public void onInvOpen(InventoryOpenEvent event) {
		World world = event.getPlayer().getWorld();
		HumanEntity player = event.getPlayer();
		saveInventory(player, world.getName());
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		World world = event.getPlayer().getWorld();
		HumanEntity player = event.getPlayer();
		// PlayerMoveEvent fires very often, and every call rewrites the whole inventory file.
		saveInventory(player, world.getName());
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		World world = event.getPlayer().getWorld();
		HumanEntity player = event.getPlayer();
		// Same snapshot call as the handlers above, keyed by the dropping player's current world.
		saveInventory(player, world.getName());
	}

}
