// Stand-in for the Bukkit API, not the real server: a human in a world, with a name, an offline-mode UUID and a 36-slot inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	protected Location location;

	public HumanEntity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/** The UUID a server in offline mode gives the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
