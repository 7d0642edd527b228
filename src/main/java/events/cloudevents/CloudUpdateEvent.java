package events.cloudevents;

import data.Cloud;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 
 * Called when a cloud's contents or chests may have changed
 * @see CloudUpdateEventListener
 *
 */



public class CloudUpdateEvent extends Event {
	
	/**
	 * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must return
	 * this one shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	
	private Cloud cloud;
	
	public CloudUpdateEvent(Cloud cloud) {
		this.cloud = cloud;
	}
	
	public Cloud getCloud() {
		return cloud;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
