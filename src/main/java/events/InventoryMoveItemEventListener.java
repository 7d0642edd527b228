package events;

import data.Cloud;

import events.cloudevents.CloudUpdateEvent;

import inventorymanagement.AddItem;
import inventorymanagement.RemoveItem;

import main.CloudStorage;

import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Listens for when items get moved between inventories.
 * The purpose of this listener is to override default behaviour
 * when moving items into the cloud chest. Instead when you move
 * an item towards a cloud chest it is added to the cloud contents.
 * When items are moved out of a cloud chest normal
 * behaviour is allowed.
 * @see AddItem
 * @see RemoveItem
 * @see CloudUpdateEvent
 */
public class InventoryMoveItemEventListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryMoveItemEvent(InventoryMoveItemEvent e) {	
		InventoryHolder source = e.getSource().getHolder();
		InventoryHolder destination = e.getDestination().getHolder();
		//Overrides behaviour for when items get moved and the destination is a cloud chest.
		if(destination instanceof Chest) {
			Chest chest = (Chest) destination;
			// Moves into a chest that is not linked keep the normal vanilla behaviour.
			if(Cloud.fromChest(chest) != null) {
				Cloud cloud = Cloud.fromChest(chest);
				//Sets the event as cancelled to make sure the default behaviour does not happen.
				e.setCancelled(true);
				//Sets up a custom InventoryMoveItemEvent to allow plugins and other listeners to make sure
				//they are aware of this inventory move.
				InventoryMoveItemEvent event = new InventoryMoveItemEvent(e.getSource(), e.getItem(), cloud.getInventory(), true);
			  	// If another listener cancels the re-fired event, nothing is moved and the item
			  	// stays in the source.
			  	CloudStorage.server.getPluginManager().callEvent(event);
				if(event.isCancelled()) {
					return;
				}
				// Runs tasks to remove the itemstack from the source inventory and add it to the
				//destination inventory of the cloud. 
				CloudStorage.bukkitScheduler
					.runTask(CloudStorage.instance, new RemoveItem(source.getInventory(), e.getItem()));
				// The remove and add are scheduled as tasks in that order instead of changing the
				// inventories inside the event handler.
				CloudStorage.bukkitScheduler
					.runTask(CloudStorage.instance, new AddItem(cloud.getInventory(), source.getInventory(), e.getItem()));
				CloudStorage.server.getPluginManager()
					.callEvent(new CloudUpdateEvent(cloud));
			}
		}
	}
}
