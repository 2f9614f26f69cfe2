// Stand-in for the Bukkit API, not the real server: the colour codes that the plug-in's messages start with.
package org.bukkit;

public enum ChatColor {
	RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
