// Stand-in for the Bukkit server API: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
	SUCCESSFUL_HIT, CHEST_OPEN, CHEST_CLOSE, CLICK
}
