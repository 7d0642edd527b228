// Stand-in for the Bukkit server API: one block of the world; a chest or hopper block keeps its own inventory.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryType;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	/**
	 * the contents of a chest or hopper block, else null
	 */
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * a chest or hopper gets a new, empty inventory
	 */
	public void setType(Material type) {
		this.type = type;
		BlockState state = getState();
		if (state instanceof Chest) {
			inventory = Bukkit.createInventory((Chest) state, InventoryType.CHEST, "Chest");
		} else if (state instanceof Hopper) {
			inventory = Bukkit.createInventory((Hopper) state, InventoryType.HOPPER, "Item Hopper");
		} else {
			inventory = null;
		}
	}

	/**
	 * @return a new state of this block each time; states of the same block are equal
	 */
	public BlockState getState() {
		if (type == Material.CHEST || type == Material.TRAPPED_CHEST) return new Chest(this);
		if (type == Material.HOPPER) return new Hopper(this);
		return new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/**
	 * the stand-in has no redstone
	 */
	public boolean isBlockPowered() {
		return false;
	}

	public boolean isBlockIndirectlyPowered() {
		// Always false too, whatever redstone Bukkit would see.
		return false;
	}
}
