// Stand-in for the Minecraft server: starts the server stand-in with the plug-in of plugin.yml and runs the lines typed on its console.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	private static final String USAGE = "Lines: /<command> [args] | <player> /<command> [args] | op <player> | <player> hold <MATERIAL> [amount]"
			+ " | <player> place <MATERIAL> <x> <y> <z> | <player> break <x> <y> <z> | <player> right|left [<x> <y> <z>]"
			+ " | <player> put | <player> take <slot> | <player> close | hopper <x> <y> <z> | chunk <x> <z> | wait <ticks> | reload | stop";

	private final Server server;
	private final World world;
	private final File worldFile;
	private JavaPlugin plugin;

	/**
	 * starts the server: the world is loaded from its file, then the plug-in is enabled
	 * @param out where the server prints what players and the console are sent
	 */
	public Console(PrintStream out) throws ReflectiveOperationException {
		server = new Server(out);
		Bukkit.setServer(server);
		world = server.getWorlds().get(0);
		plugin = load();
		worldFile = new File(plugin.getDataFolder().getParentFile(), "world.yml");
		world.load(worldFile);
		enable();
	}

	public static void main(String[] args) throws ReflectiveOperationException, IOException {
		// the plug-in's log lines, one line each
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		Console console = new Console(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			console.run(line);
		}
		console.stop();
	}

	/**
	 * creates the main class named by plugin.yml
	 */
	private JavaPlugin load() throws ReflectiveOperationException {
		PluginDescriptionFile description;
		try (InputStream stream = Console.class.getResourceAsStream("/plugin.yml")) {
			description = new PluginDescriptionFile(stream);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read plugin.yml", e);
		}
		JavaPlugin result = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		result.init(server, description);
		return result;
	}

	/**
	 * registers the permissions of plugin.yml, then enables the plug-in
	 */
	private void enable() {
		for (Permission permission : plugin.getDescription().getPermissions()) {
			server.getPluginManager().addPermission(permission);
		}
		plugin.onEnable();
	}

	/**
	 * disables the plug-in and cancels its tasks
	 */
	private void disable() {
		plugin.onDisable();
		server.getScheduler().cancelTasks(plugin);
	}

	/**
	 * disables the plug-in and saves the world
	 */
	public void stop() throws IOException {
		disable();
		world.save(worldFile);
	}

	/**
	 * runs one typed line, then one tick
	 */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (!words[0].isEmpty()) runWords(words);
		} catch (RuntimeException | ReflectiveOperationException e) {
			server.print("Server", "Cannot run \"" + line.trim() + "\": " + e);
			server.print("Server", USAGE);
		}
		server.getScheduler().tick();
	}

	private void runWords(String[] words) throws ReflectiveOperationException {
		if (words[0].startsWith("/")) {
			command(server.getConsoleSender(), words, 0);
			return;
		}
		switch (words[0]) {
		case "op":
			player(words[1]).setOp(true);
			return;
		case "hopper":
			hopper(block(words, 1));
			return;
		case "chunk":
			call(new ChunkLoadEvent(world.getChunkAt(Integer.parseInt(words[1]) >> 4, Integer.parseInt(words[2]) >> 4)));
			return;
		case "wait":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) server.getScheduler().tick();
			return;
		case "reload":
			disable();
			plugin = load();
			enable();
			return;
		}
		Player player = player(words[0]);
		String action = words.length > 1 ? words[1] : "";
		if (action.startsWith("/")) {
			command(player, words, 1);
			return;
		}
		Inventory open = player.getOpenInventory();
		if (open == null && (action.equals("put") || action.equals("take"))) {
			server.print("Server", player.getName() + " has no inventory open");
			return;
		}
		switch (action) {
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			break;
		case "place":
			Block placed = block(words, 3);
			placed.setType(Material.valueOf(words[2].toUpperCase()));
			// A cancelled placement leaves air, even where another block stood. The server instead
			// puts the replaced block back.
			if (call(new BlockPlaceEvent(placed, player))) placed.setType(Material.AIR);
			break;
		case "break":
			Block broken = block(words, 2);
			// An uncancelled break only turns the block into air. The server also drops the block
			// and the items it held.
			if (!call(new BlockBreakEvent(broken, player))) broken.setType(Material.AIR);
			break;
		case "right":
		case "left":
			click(player, action.equals("right"), words.length > 2 ? block(words, 2) : null);
			break;
		case "put":
			if (!call(new InventoryClickEvent(open)) && player.getInventory().getItem(0) != null) {
				player.setItemInHand(open.addItem(player.getItemInHand()).get(0));
			}
			break;
		case "take":
			int slot = Integer.parseInt(words[2]);
			if (!call(new InventoryClickEvent(open)) && open.getItem(slot) != null) {
				player.getInventory().addItem(open.getItem(slot));
				open.setItem(slot, null);
			}
			break;
		case "close":
			player.closeInventory();
			break;
		default:
			server.print("Server", USAGE);
		}
	}

	/**
	 * a player, who joins when named for the first time
	 */
	private Player player(String name) {
		Player player = server.getPlayer(name);
		return player != null ? player : server.join(name);
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	/**
	 * @return whether a listener cancelled the event
	 */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event instanceof Cancellable && ((Cancellable) event).isCancelled();
	}

	/**
	 * finds the command by name in any case and hands the typed label and arguments to its executor
	 */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	/**
	 * a click with the item in hand; a right click on a chest or hopper that nobody cancelled opens it
	 */
	private void click(Player player, boolean right, Block block) {
		Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR) : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
		ItemStack item = player.getInventory().getItem(0);
		if (!call(new PlayerInteractEvent(player, action, item, block)) && right && block != null && block.getState() instanceof InventoryHolder) {
			player.openInventory(((InventoryHolder) block.getState()).getInventory());
		}
	}

	/**
	 * the hopper pushes one item into the chest or hopper below it, unless the move is cancelled
	 */
	private void hopper(Block hopper) {
		Inventory source = ((InventoryHolder) hopper.getState()).getInventory();
		Block below = world.getBlockAt(hopper.getLocation().getBlockX(), hopper.getLocation().getBlockY() - 1, hopper.getLocation().getBlockZ());
		Inventory destination = ((InventoryHolder) below.getState()).getInventory();
		// A hopper here moves only when a line asks, and only from its first slot that is not
		// empty. The server's hoppers move on their own every few ticks.
		for (ItemStack stack : source.getContents()) {
			if (stack == null) continue;
			ItemStack item = stack.clone();
			item.setAmount(1);
			if (!call(new InventoryMoveItemEvent(source, item, destination, true)) && destination.addItem(item.clone()).isEmpty()) {
				source.removeItem(item);
			}
			return;
		}
	}
}
