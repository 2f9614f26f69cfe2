/*
 * Sends a fixed list of the plugin's command shortcuts to a sender holding extraworlds.help. The
 * constructor binds the instance to the extraworldshelp command.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HelpCommand implements CommandExecutor{

	@SuppressWarnings("unused")
	private Main plugin;
	
	public HelpCommand(Main instance){
		this.plugin = instance;
		plugin.getCommand("extraworldshelp").setExecutor(this);
	}
	
	/**
	 * Arguments are ignored, so "/ewh anything" prints the same page.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.help")){
			
			s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "Help:");
			// The lines name the short aliases, so they stay correct only while those aliases
			// match the command declarations.
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewc <world_name> <modifier>: " + ChatColor.RED + "Creates a new world.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewd <world_name>: " + ChatColor.RED + "Deletes a world.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewtp <world_name>: " + ChatColor.RED + "Teleports you to a world.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewl: " + ChatColor.RED + "Lists all the loaded worlds.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewti <world_name>: " + ChatColor.RED + "Toggles a worlds own inventory.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewr: " + ChatColor.RED + "Reloads the plugin.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewv: " + ChatColor.RED + "Displays the plugin version.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/modifier: " + ChatColor.RED + "Displays modifier help.");
			s.sendMessage(ChatColor.GOLD + "• " + ChatColor.GRAY + "/ewh: " + ChatColor.RED + "Displays the help page.");

			// Returning true keeps Bukkit from adding the command's usage text.
			return true;
			
		} else {
			s.sendMessage(plugin.NO_PERMISSION);
		}
			
		// Only reached without permission; false also makes Bukkit print the declared usage.
		return false;
		
	}

}
