// Stand-in for the Bukkit API, not the real server: a player, who may be op and holds every permission when op.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class Player extends HumanEntity implements CommandSender {

	private boolean op;

	public Player(String name, Location location) {
		super(name, location);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String name) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage("[" + getName() + "] " + message);
	}

	/** Moves the player; going to another world fires PlayerChangedWorldEvent. */
	public boolean teleport(Location to) {
		World from = getWorld();
		location = to;
		if (from != to.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
		return true;
	}
}
