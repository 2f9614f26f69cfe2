/*
 * Explains the world types accepted by /ewc to a sender holding extraworlds.modifier, and is bound
 * to the modifier command in its constructor.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ModifiersCommand implements CommandExecutor{
	
	@SuppressWarnings("unused")
	private Main plugin;
	
	public ModifiersCommand(Main plugin){
		this.plugin = plugin;
		plugin.getCommand("modifier").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]) {
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if (s.hasPermission("extraworlds.modifier")){
			s.sendMessage(ChatColor.GOLD + "Modifiers are the generation type of a world.");
			// These four words must match the strings CreateWorldCommand compares against, letter
			// for letter, since that comparison is case-sensitive.
			s.sendMessage(ChatColor.GOLD + "You can use: " + ChatColor.RED + "'default', 'flat', 'amplified' or 'large'");
			s.sendMessage(ChatColor.GOLD + "Example Usage: " + "/ewc MyNewWorld flat");
		
			return true;
		
		} else {
			
			// ------------------------------------------------
			// NO PERMISSION TO EXECUTE THIS COMMAND!
			// ------------------------------------------------
			s.sendMessage(plugin.NO_PERMISSION);
		}
		// Only the no-permission path reaches this, so Bukkit also shows the usage text.
		return false;
	}
}
