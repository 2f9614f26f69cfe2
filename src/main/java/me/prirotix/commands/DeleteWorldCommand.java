package me.prirotix.commands;

import java.io.File;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /extraworldsdelete. It removes a loaded world only when no players are in it.
 */
public class DeleteWorldCommand implements CommandExecutor{

	@SuppressWarnings("unused")
	private Main plugin;
	
	public DeleteWorldCommand(Main instance){
		this.plugin = instance;
		plugin.getCommand("extraworldsdelete").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// EXCEPTIONS
		// ------------------------------------------------------
		try {
			args[0].toString();
		} catch(ArrayIndexOutOfBoundsException e){
			s.sendMessage(ChatColor.RED + "Usage: /ewd <name>");
			return false;
		}
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if (s.hasPermission("extraworlds.delete")){
			
			// If the server has the world loaded
			if(Bukkit.getWorld(args[0]) != null) {
				
				// If there are no players in the world
				if(Bukkit.getWorld(args[0]).getPlayers().isEmpty()) {
				
				// Unloaded or unknown names go to the "does not exist" branch, so only loaded
				// worlds can be deleted here.
				s.sendMessage(plugin.PREFIX + ChatColor.RED + "Deleting world " + '"' + args[0] + '"' + "...");
				
				// The folder must be read before unloading, because once unloaded the world is no
				// longer returned by getWorld.
				File w = Bukkit.getWorld(args[0]).getWorldFolder();

				// Unloading comes before deleting the folder captured above. A world that the server
				// keeps loaded, such as the main world, is not deleted.
				plugin.unloadWorld(args[0]);
				if(Bukkit.getWorld(args[0]) != null) {
					s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cancelled action.");
					return false;
				}
				plugin.deleteWorld(w, args[0]);
				
				s.sendMessage(plugin.PREFIX + ChatColor.RED + "Complete.");
				return true;
				
				} else {
					
					// ------------------------------------------------
					// CANNOT DELETE THE WORLD!
					// ------------------------------------------------
					s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cancelled action.");
					s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cannot delete this world, as there are players in it.");
					
				}
				
			} else {
				
				// ------------------------------------------------
				// WORLD DOES NOT EXIST!
				// ------------------------------------------------
				s.sendMessage(plugin.PREFIX + ChatColor.RED + "Cancelled action.");
				s.sendMessage(plugin.PREFIX + ChatColor.RED + "World " + '"' + args[0] + '"' + " does not exist!");
				
			}
		} else {
			// ------------------------------------------------
			// NO PERMISSION TO EXECUTE THIS COMMAND!
			// ------------------------------------------------
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Refusals return false, so Bukkit also echoes the usage text.
		return false;
	}

}
