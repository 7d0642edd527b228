// Stand-in for the plug-in's statistics client: its statistics server can't be had here, so it sends nothing.
package main;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	private final Plugin plugin;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	/**
	 * tells the console that it started; nothing is sent
	 * @return true
	 */
	public boolean start() {
		plugin.getServer().getConsoleSender().sendMessage("Metrics of " + plugin.getDescription().getName() + " started (stand-in: sends nothing)");
		return true;
	}
}
