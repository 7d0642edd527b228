// Stand-in for the Bukkit server API: a plug-in as the server and other code see it.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	Server getServer();

	FileConfiguration getConfig();

	PluginDescriptionFile getDescription();
}
