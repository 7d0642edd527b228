// Stand-in for the Bukkit server API: a player placed a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Only the placed block and the player are kept in this stub; Bukkit's event also carries the
 * block placed against, the item in hand and whether building is allowed.
 */
public class BlockPlaceEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Block placed;
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Block placed, Player player) {
		this.placed = placed;
		this.player = player;
	}

	public Block getBlockPlaced() {
		return placed;
	}

	public Block getBlock() {
		return placed;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
