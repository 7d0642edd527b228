// Stand-in for the Bukkit server API: the kinds of inventory and their sizes.
package org.bukkit.inventory;

public enum InventoryType {
	CHEST(27), HOPPER(5), PLAYER(36);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
