// Stand-in for the Bukkit server API: the base of a plug-in's main class, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	/**
	 * the commands of plugin.yml by their name in lower case
	 */
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/**
	 * the server's own step before onEnable: the data folder is &lt;the folder that holds the
	 * plug-in's classes or jar&gt;/&lt;name&gt;
	 */
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		File classes = new File(URI.create(getClass().getProtectionDomain().getCodeSource().getLocation().toString()));
		dataFolder = new File(classes.getParentFile(), description.getName());
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * @return config.yml of the data folder, read once
	 */
	@Override
	public FileConfiguration getConfig() {
		// Unlike Bukkit, this stub does not set the bundled config.yml as defaults, so keys
		// missing from the file read as absent.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	/**
	 * copies the bundled config.yml into the data folder if none is there
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(bundled, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the command of plugin.yml by its name in any case, or null
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
