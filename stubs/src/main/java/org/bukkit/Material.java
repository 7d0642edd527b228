// Stand-in for the Bukkit server API: the block and item types that the plug-in and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, CHEST, TRAPPED_CHEST, HOPPER, TRIPWIRE_HOOK
}
