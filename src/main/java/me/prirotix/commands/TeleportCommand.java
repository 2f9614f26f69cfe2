/*
 * Teleports a player to the spawn location of a named loaded world. Checks run in order: the
 * sender must be a player, a world name must be given, then extraworlds.teleport is required.
 */
package me.prirotix.commands;

import me.prirotix.extraworlds.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor{
	
	@SuppressWarnings("unused")
	private Main plugin;
	
	public TeleportCommand(Main instance){
		this.plugin = instance;
		plugin.getCommand("extraworldsteleport").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String args[]){
		
		// ------------------------------------------------------
		// EXCEPTIONS
		// ------------------------------------------------------
		if(!(s instanceof Player)){
			// Console and other non-player senders are turned away before any argument check.
			s.sendMessage(plugin.PREFIX + ChatColor.RED + "Only players can execute this command.");
			return false;
		}

		// The cast cannot fail because non-players returned above.
		Player p = (Player) s;
		
		try {
			// Reading args[0] throws when no world name was typed.
			args[0].toString();
		} catch(ArrayIndexOutOfBoundsException e){
			p.sendMessage(ChatColor.RED + "Usage: /ewtp <world>");
			return false;
		}
		
		// ------------------------------------------------------
		// BODY
		// ------------------------------------------------------
		if (p.hasPermission("extraworlds.teleport")){
			try {
				// getWorld returns null for an unknown or unloaded name, and calling
				// getSpawnLocation on it throws the NullPointerException caught below, which
				// reports the world as missing.
				final Location loc = Bukkit.getWorld(args[0]).getSpawnLocation();
				p.teleport(loc);
				// The result of teleport is not checked; true is returned once the call is made.
				return true;

			}catch(NullPointerException e) {
				
				// ------------------------------------------------
				// WORLD DOES NOT EXIST!
				// ------------------------------------------------
				p.sendMessage(plugin.PREFIX + ChatColor.RED + "World " + '"' + args[0] + '"' + " does not exist!");
				
			  }	
		} else {
				// ------------------------------------------------
				// NO PERMISSION TO EXECUTE THIS COMMAND!
				// ------------------------------------------------
				p.sendMessage(plugin.NO_PERMISSION);
			  }
		return false;
	}

}
