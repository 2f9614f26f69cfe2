/*
 * Lets a sender holding extraworlds.reload trigger the plugin's reload routine, with a message
 * before and after it.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor{

	@SuppressWarnings("unused")
	private Main plugin;
	
	public ReloadCommand(Main instance){
		this.plugin = instance;
		plugin.getCommand("extraworldsreload").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if(s.hasPermission("extraworlds.reload")){
			s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "Reloading ExtraWorlds... ");
			// The completion message is sent only after this call returns.
			plugin.reload();
			s.sendMessage(plugin.PREFIX + ChatColor.GREEN + "Complete.");
		
			return true;
			
		} else {
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Reached only without permission.
		return false;
	}
}
