// Stand-in for the Bukkit API, not the real server: a loaded world and its folder.
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class World {

	private final String name;
	private final File folder;

	public World(String name, File folder) {
		this.name = name;
		this.folder = folder;
	}

	public String getName() {
		return name;
	}

	public File getWorldFolder() {
		return folder;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public List<Player> getPlayers() {
		return Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
	}
}
