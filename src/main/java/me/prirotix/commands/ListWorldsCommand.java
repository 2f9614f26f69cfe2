/*
 * Answers the extraworldslist command. A sender holding extraworlds.list gets a green header after
 * the plug-in prefix, then one gold-bulleted line per world from Bukkit.getWorlds(), in the order
 * the server returns them; anyone else gets the no-permission message.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /extraworldslist. It lists every world the server has loaded.
 */
public class ListWorldsCommand implements CommandExecutor{

	@SuppressWarnings("unused")
	private Main plugin;
	
	public ListWorldsCommand(Main instance){
		this.plugin = instance;
		// Constructing the object registers the command. getCommand gives null, and this line then
		// throws, when plugin.yml declares no command of that name.
		plugin.getCommand("extraworldslist").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.list")){
			
			s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "Loaded worlds:");
			for(World w : Bukkit.getWorlds()) {
				s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + w.getName());
			}
			
			return true;
			
		} else {
			// ------------------------------------------------
			// NO PERMISSION TO EXECUTE THIS COMMAND!
			// ------------------------------------------------
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Reached only for a refused sender. Returning false makes Bukkit also send the command's
		// usage text from plugin.yml.
		return false;
	}

}
