// Stand-in for the Bukkit server API: a snapshot of a block; two states of the same block and kind are equal.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {

	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((BlockState) other).block == block;
	}

	@Override
	public int hashCode() {
		return block.hashCode();
	}
}
