// Stand-in for the Bukkit server API: the static way to the one running server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryType;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any server already set, unlike Bukkit, which throws when the server is set a second
	 * time.
	 */
	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, InventoryType.CHEST, size, title);
	}

	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		return new Inventory(owner, type, type.getDefaultSize(), title);
	}
}
