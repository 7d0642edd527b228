// Stand-in for the Bukkit server API: someone closes an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * This stub is built from a player and an inventory, where Bukkit's event is built from an
 * inventory view.
 */
public class InventoryCloseEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final HumanEntity player;
	private final Inventory inventory;

	public InventoryCloseEvent(HumanEntity player, Inventory inventory) {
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
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
