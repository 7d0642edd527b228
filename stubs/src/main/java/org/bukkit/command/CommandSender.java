// Stand-in for the Bukkit server API: a player or the console, who runs commands and is sent messages.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	void recalculatePermissions();
}
