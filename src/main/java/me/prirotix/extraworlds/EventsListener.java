/*
 * Logs the clicking player's world name and UUID on each inventory click, then hands both to the
 * plugin's saveInventory, printing the stack trace if that call throws a NullPointerException.
 */
package me.prirotix.extraworlds;

import org.bukkit.World;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class EventsListener implements Listener {
	
	Main plugin;

	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		World world = event.getWhoClicked().getWorld();
		HumanEntity player = event.getWhoClicked();
		Log.info(world.getName());
		Log.info(player.getUniqueId().toString());
		try {
		plugin.saveInventory(player, world.getName());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
 	}

}
