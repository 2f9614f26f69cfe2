/*
 * Flips the per-world OwnInventory flag in the plugin config for a loaded world, for senders
 * holding extraworlds.toggleinventory. Each toggle writes Worlds.<name>.OwnInventory and saves the
 * config at once. For example, a world made by /ewc starts at false, so the first /ewti sets true
 * and the second sets false.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ToggleInvCommand implements CommandExecutor{
	
	@SuppressWarnings("unused")
	private Main plugin;
	public ToggleInvCommand(Main plugin){
		this.plugin = plugin;
		plugin.getCommand("extraworldstoggleinventory").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// EXCEPTIONS
		// ------------------------------------------------------
		try {
			// Reading args[0] throws when no world name was typed, which leads to the usage
			// message.
			args[0].toString();
		} catch(ArrayIndexOutOfBoundsException e){
			s.sendMessage(ChatColor.RED + "Usage: /ewti <name>");
			return false;
		}
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.toggleinventory")){
			
			// Only loaded worlds can be toggled; a name with no loaded world gets the
			// does-not-exist message and no config change.
			if(Bukkit.getWorld(args[0]) != null) {
			
			// Only Boolean.TRUE counts as true. Any other stored value, such as the string "true",
			// or none, as for the main world, takes the else branch and becomes true.
			if(Boolean.TRUE.equals(plugin.getConfig().get("Worlds." + args[0] + ".OwnInventory"))) {
				plugin.getConfig().set("Worlds." + args[0] + ".OwnInventory", false);
				
				s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "World " + '"' + args[0] + '"' + " now uses the global inventory.");
				
				// Only saves; the in-memory config already holds the new value, so later reads in
				// this run see it without a reload.
				plugin.saveConfig();
					
				return true;
				} else {
					plugin.getConfig().set("Worlds." + args[0] + ".OwnInventory", true);
					
					s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "World " + '"' + args[0] + '"' + " now uses its own unique inventory.");
				
					// A world with no entry yet, such as one not made by /ewc, gets a new
					// OwnInventory key here.
					plugin.saveConfig();
				
					return true;
				  }
				} else {
					
					// ------------------------------------------------
					// WORLD DOES NOT EXIST!
					// ------------------------------------------------
					s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cancelled action.");
					s.sendMessage(plugin.PREFIX + ChatColor.RED + "World " + '"' + args[0] + '"' + " does not exist!");
				}
		}else{
			// ------------------------------------------------
			// NO PERMISSION TO EXECUTE THIS COMMAND!
			// ------------------------------------------------
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Reached for a missing world or missing permission.
		return false;
	}

}
