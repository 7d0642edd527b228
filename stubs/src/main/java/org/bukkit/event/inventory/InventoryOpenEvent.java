// Stand-in for the Bukkit server API: someone opens an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * This stub is built from a player and an inventory, where Bukkit's event is built from an
 * inventory view.
 */
public class InventoryOpenEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final HumanEntity player;
	private final Inventory inventory;
	private boolean cancelled;

	public InventoryOpenEvent(HumanEntity player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}

	public HumanEntity getPlayer() {
		return player;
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
