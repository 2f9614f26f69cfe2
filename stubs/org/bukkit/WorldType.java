// Stand-in for the Bukkit API, not the real server: the generation types of a world.
package org.bukkit;

public enum WorldType {
	NORMAL, FLAT, AMPLIFIED, LARGE_BIOMES
}
