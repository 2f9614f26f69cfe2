// Stand-in for the Bukkit API, not the real server: the base of the player events here, each of which has the player it is about.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {

	private final Player player;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
