// Stand-in for the Bukkit API, not the real server: a player's 36 slots, empty ones null.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/** Puts the items in the first slots and empties the rest. */
	public void setContents(ItemStack[] items) {
		Arrays.fill(contents, null);
		System.arraycopy(items, 0, contents, 0, items.length);
	}
}
