// Stand-in for the Bukkit server API: the server with its players, its one world, plugin manager and scheduler.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World(UUID.fromString("00000000-0000-0000-0000-000000000001"));
	/**
	 * online players by their name in lower case
	 */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(getName(), message);
		}
		@Override
		public String getName() {
			return "CONSOLE";
		}
		@Override
		public boolean hasPermission(String name) {
			return true;
		}
		@Override
		public void recalculatePermissions() {
		}
	};

	/**
	 * @param out where messages, sounds and opened inventories are printed
	 */
	public Server(PrintStream out) {
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		// Exact name only; Bukkit also matches the closest name starting with the text.
		return players.get(name.toLowerCase());
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) return player;
		}
		return null;
	}

	public World getWorld(UUID id) {
		return world.getUID().equals(id) ? world : null;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * a player joins the server, in offline mode
	 * @param name the player's name
	 * @return the player who joined
	 */
	public Player join(String name) {
		Player player = new Player(name, world.getSpawnLocation());
		players.put(name.toLowerCase(), player);
		print("Server", name + " joined the game");
		return player;
	}

	/**
	 * prints one line as "[name] text", without colour codes
	 */
	public void print(String name, String text) {
		out.println("[" + name + "] " + ChatColor.stripColor(text));
	}
}
