// Stand-in for the Bukkit server API: a 16 by 16 column of the world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public class Chunk {

	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	/**
	 * @return the states of the chests and hoppers in this chunk
	 */
	public BlockState[] getTileEntities() {
		List<BlockState> result = new ArrayList<>();
		for (Block block : world.blocks.values()) {
			Location location = block.getLocation();
			BlockState state = block.getState();
			// Bukkit also returns tile entities without inventories.
			if (location.getBlockX() >> 4 == x && location.getBlockZ() >> 4 == z && state instanceof InventoryHolder) {
				result.add(state);
			}
		}
		return result.toArray(new BlockState[0]);
	}
}
