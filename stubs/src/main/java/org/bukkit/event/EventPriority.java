// Stand-in for the Bukkit server API: the order in which listeners hear an event, the lower first.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
	 */
	NORMAL, HIGH
}
