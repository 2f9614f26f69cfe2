// Stand-in for the Bukkit API, not the real server: the name and type of a world to create or load.
package org.bukkit;

public class WorldCreator {

	private final String name;
	private WorldType type = WorldType.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldType type() {
		return type;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public World createWorld() {
		return Bukkit.getServer().createWorld(this);
	}
}
