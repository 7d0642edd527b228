// Stand-in for the Bukkit server API: an item moves from one inventory into another, as a hopper moves it.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Inventory source;
	private final ItemStack item;
	private final Inventory destination;
	private boolean cancelled;

	/**
	 * @param didSourceInitiate whether the source pushes the item rather than the destination pulling it
	 */
	public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination, boolean didSourceInitiate) {
		// didSourceInitiate is ignored in this stub; Bukkit keeps it for getInitiator().
		this.source = source;
		this.item = item;
		this.destination = destination;
	}

	public Inventory getSource() {
		return source;
	}

	public ItemStack getItem() {
		return item;
	}

	public Inventory getDestination() {
		return destination;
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
