/*
 * Handles the world-creation command: it checks that a name was given, that the sender holds
 * extraworlds.create and that no loaded world has that name, then has the plugin generate a world
 * whose type comes from the second argument. Each successful path records the world under
 * Worlds.<name> in the plugin config with Enabled true and OwnInventory false, saves the file and
 * reloads it. The plugin instance passed to the constructor is the shared state the command relies
 * on for the message prefix, the world generator and the config.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CreateWorldCommand implements CommandExecutor {

	@SuppressWarnings("unused")
	private Main plugin;
	
	public CreateWorldCommand(Main plugin){
		this.plugin = plugin;
		// Binding happens inside the constructor, so creating one instance is all it takes to make
		// the command live.
		plugin.getCommand("extraworldscreate").setExecutor(this);
		
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]) {
		
		// ------------------------------------------------------
		// EXCEPTIONS
		// ------------------------------------------------------
		try {
			// Reading args[0] throws when no arguments were typed, which sends the flow to the
			// usage branch below.
			args[0].toString();
		} catch(ArrayIndexOutOfBoundsException e){
			s.sendMessage(ChatColor.RED + "Usage: /ewc <name> <modifier>");
			s.sendMessage(ChatColor.RED + "Type /modifier for more help on modifiers");
			// Returning false makes Bukkit also print the usage text declared for the command. The
			// argument check runs before the permission check, so a sender without permission who
			// gives no name sees usage.
			return false;
		}
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.create")){
			String name = args[0];
		
			// Only loaded worlds are found here; a name with no loaded world counts as free and is
			// created.
			final World w = Bukkit.getWorld(name);
		
			if(w == null){
				
				s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Creating new world " + ChatColor.YELLOW + '"' + args[0] + '"' + ChatColor.GOLD + "...");
				
	
				// A missing second argument makes args[1] throw inside this block, which lands in
				// the catch below. Matching is case-sensitive, so "Flat" falls to the
				// invalid-modifier branch.
				try {
					
					// ----------------------------------------------------------------
					// DEFAULT
					// ----------------------------------------------------------------
					if(args[1].equals("default")){
						// Generation finishes before the success message and the config entries,
						// so "Complete." is sent only after createNewWorld returns.
						plugin.createNewWorld(name,Main.DEFAULT);
						
						s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Complete.");
						
						// Add the world to the Config.yml of Extra Worlds
						// ------------------------------------------------
						plugin.getConfig().set("Worlds." + name + ".Enabled", true);
						// OwnInventory starts false here; /ewti later flips this same key.
						plugin.getConfig().set("Worlds." + name + ".OwnInventory", false);
						
						//Save it and refresh the configs
			            plugin.saveConfig();
			            // Saving comes first because reloadConfig rereads the file, and reloading
			            // before the save would drop the two values just set.
			            plugin.reloadConfig();
			            
			            return true;
						
					}
					// ----------------------------------------------------------------
					// FLAT
					// ----------------------------------------------------------------
					else if(args[1].equals("flat")){
						plugin.createNewWorld(name,Main.SUPERFLAT);
						
						s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Complete.");
						
						// Add the world to the Config.yml of Extra Worlds
						// ------------------------------------------------
						plugin.getConfig().set("Worlds." + name + ".Enabled", true);
						plugin.getConfig().set("Worlds." + name + ".OwnInventory", false);
						
						//Save it and refresh the configs
			            plugin.saveConfig();
			            plugin.reloadConfig();
			            
			            return true;
					}
					// ----------------------------------------------------------------
					// AMPLIFIED
					// ----------------------------------------------------------------
					else if(args[1].equals("amplified")){
						plugin.createNewWorld(name,Main.AMPLIFIED);
						
						s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Complete.");
						
						// Add the world to the Config.yml of Extra Worlds
						// ------------------------------------------------
						plugin.getConfig().set("Worlds." + name + ".Enabled", true);
						plugin.getConfig().set("Worlds." + name + ".OwnInventory", false);
						
						//Save it and refresh the configs
			            plugin.saveConfig();
			            plugin.reloadConfig();
			            
			            return true;
					}
					// ----------------------------------------------------------------
					// LARGE BIOMES
					// ----------------------------------------------------------------
					else if(args[1].equals("large")){
						plugin.createNewWorld(name,Main.LARGE);
						
						s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Complete.");
						
						// Add the world to the Config.yml of Extra Worlds
						// ------------------------------------------------
						plugin.getConfig().set("Worlds." + name + ".Enabled", true);
						plugin.getConfig().set("Worlds." + name + ".OwnInventory", false);
						
						//Save it and refresh the configs
			            plugin.saveConfig();
			            plugin.reloadConfig();
			            
			            return true;
					}
					
					// ----------------------------------------------------------------
					// INVALID MODIFIER
					// ----------------------------------------------------------------
					else {
						s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cancelled action.");
						s.sendMessage(ChatColor.RED + "Invalid modifier: " + '"' + args[1] + '"');
						s.sendMessage(ChatColor.RED + "Use: default, flat, amplified or large");
						
						// No world is created and no config entry is written for an unknown
						// modifier.
						return false;
					}
				} catch (ArrayIndexOutOfBoundsException e){
					// Omitting the modifier gives a default world, so "/ewc Test" behaves like
					// "/ewc Test default".
					plugin.createNewWorld(name,Main.DEFAULT);
					
					s.sendMessage(plugin.PREFIX + ChatColor.GOLD + "Complete.");
					
					// Add the world to the Config.yml of Extra Worlds
					// ------------------------------------------------
					plugin.getConfig().set("Worlds." + name + ".Enabled", true);
					plugin.getConfig().set("Worlds." + name + ".OwnInventory", false);
					
					//Save it and refresh the configs
		            plugin.saveConfig();
		            plugin.reloadConfig();
		            
		            return true;
			}
		} else {
				
				// ------------------------------------------------
				// WORLD ALREADY EXISTS!
				// ------------------------------------------------
				s.sendMessage(plugin.PREFIX + ChatColor.RED + "World " + '"' + name + '"' + " already exists!");
				
			}
		}else{
			// ------------------------------------------------
			// NO PERMISSION TO EXECUTE THIS COMMAND!
			// ------------------------------------------------
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Reached when the world is already loaded or the sender lacks permission.
		return false;
		}
	}
