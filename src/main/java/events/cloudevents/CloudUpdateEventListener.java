/*
 * On each CloudUpdateEvent, schedules a task on the server scheduler that runs the cloud's
 * protocol, but only if the cloud inventory still holds items when the task runs.
 */
package events.cloudevents;

import data.Cloud;

import inventorymanagement.InventoryUtils;

import main.CloudStorage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

/**
 * 
 * Listens to CloudUpdateEvent
 *
 */



public class CloudUpdateEventListener implements Listener{
	
	@EventHandler
	public void onCloudUpdateEvent(CloudUpdateEvent event){
		final Cloud cloud = event.getCloud();
		final Inventory cloudInv = cloud.getInventory();
		
		CloudStorage.bukkitScheduler.runTask(CloudStorage.instance, new Runnable(){
			@Override
			public void run(){
				if(!InventoryUtils.isEmpty(cloudInv)){
					cloud.runProtocol();
				}
			}
		});
	}
}
