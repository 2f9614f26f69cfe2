// Stand-in for the Bukkit API, not the real server: who types a command: the console or a player.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
