/*
 * Shows the plugin's version string to a sender holding extraworlds.version, and is bound to the
 * extraworldsversion command in its constructor.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VersionCommand implements CommandExecutor{

	@SuppressWarnings("unused")
	private Main plugin;
	
	public VersionCommand(Main plugin){
		this.plugin = plugin;
		plugin.getCommand("extraworldsversion").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.version")){
			
			// The value is read from the plugin instance each time the command runs.
			s.sendMessage(plugin.PREFIX + ChatColor.LIGHT_PURPLE + "Version: " + '"' + plugin.VERSION + '"');
		
			return true;
			} else {
				s.sendMessage(plugin.NO_PERMISSION);
			}
			// Only the no-permission path reaches this.
			return false;
	}
}
