package events;

import data.Cloud;

import events.cloudevents.CloudUpdateEvent;

import main.CloudStorage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Listens for when somebody clicks inside of a cloud.
 * If it is a cloud then it calls a cloud update event.
 * @see CloudUpdateEvent
 */
public class InventoryClickEventListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryClickEvent(InventoryClickEvent e) {	
		// Only inventories held by a Cloud trigger an update; other inventories are left alone.
		if(e.getInventory().getHolder() instanceof Cloud) {
			Cloud cloud = (Cloud) e.getInventory().getHolder();
			CloudStorage.server.getPluginManager()
				.callEvent(new CloudUpdateEvent(cloud));
		}
	}
}
