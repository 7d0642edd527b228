// Stand-in for the Bukkit server API: the state of a hopper block, which holds the block's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Hopper extends BlockState implements InventoryHolder {

	public Hopper(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return block.inventory;
	}
}
