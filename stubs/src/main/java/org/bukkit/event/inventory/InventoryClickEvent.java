// Stand-in for the Bukkit server API: a click in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Only the inventory is kept in this stub; Bukkit's event also gives the clicker, the slot, the
 * click type and the items involved.
 */
public class InventoryClickEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Inventory inventory;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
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
