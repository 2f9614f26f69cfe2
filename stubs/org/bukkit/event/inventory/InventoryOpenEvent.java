// Stand-in for the Bukkit API, not the real server: fired by the stand-in server for a player.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event {

	public InventoryOpenEvent(Player player) {
		super(player);
	}
}
