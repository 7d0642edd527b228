// Stand-in for the Bukkit server API: the state of a chest or trapped chest block, which holds the block's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

	public Chest(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return block.inventory;
	}
}
