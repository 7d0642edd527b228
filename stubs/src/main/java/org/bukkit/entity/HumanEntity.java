// Stand-in for the Bukkit server API: someone who stands in the world and opens inventories.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

public class HumanEntity {

	private final String name;
	private final Location location;
	private Inventory openInventory;

	public HumanEntity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * @return the inventory this one has open, or null
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	/**
	 * opens the inventory unless a listener cancels its InventoryOpenEvent, and prints it
	 */
	public void openInventory(Inventory inventory) {
		InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) return;
		// An open inventory is replaced without its close event; Bukkit closes it first.
		openInventory = inventory;
		Bukkit.getServer().print(name, "opens " + inventory);
	}

	/**
	 * closes the open inventory, if any, after its InventoryCloseEvent
	 */
	public void closeInventory() {
		if (openInventory == null) return;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
		Bukkit.getServer().print(name, "closes " + openInventory.getTitle());
		openInventory = null;
	}
}
