// Stand-in for the Bukkit API, not the real server: static access to the running stand-in Server.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}
}
