// Stand-in for the Bukkit server API: something that happened, which listeners hear through its class's HandlerList.
package org.bukkit.event;

public abstract class Event {

	public abstract HandlerList getHandlers();
}
