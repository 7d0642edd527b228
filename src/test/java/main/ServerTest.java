/*
 * Gives each test a fresh server by deleting the saved world and the plug-in's data folder. It
 * then builds a console that prints into a buffer. Tests type lines through run, which returns
 * only the text printed since the previous call. Helpers read state back by looking up players,
 * clouds, files and blocks.
 */
package main;

import console.Console;

import data.Cloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the server stand-in with the plug-in as the console does, from a clean data folder and world.
 */
abstract class ServerTest {

	/**
	 * the folder that holds the plug-in's classes, where the data folder and the world file are
	 */
	static final File TARGET = new File(URI.create(CloudStorage.class.getProtectionDomain().getCodeSource().getLocation().toString())).getParentFile();
	/**
	 * The plug-in's data folder sits beside the classes, and clean deletes it between tests.
	 */
	static final File DATA = new File(TARGET, "CloudStorage");

	private ByteArrayOutputStream out;
	/**
	 * How much of the buffer run has already returned. It is reset whenever start creates a new
	 * buffer.
	 */
	private int seen;
	Console console;

	@BeforeEach
	void cleanStart() throws Exception {
		clean();
		start();
	}

	@AfterEach
	void stopAndClean() throws IOException {
		// console stays null if start failed, and then only the files are cleaned.
		if (console != null) console.stop();
		clean();
	}

	private void clean() throws IOException {
		new File(TARGET, "world.yml").delete();
		if (!DATA.exists()) return;
		try (Stream<Path> paths = Files.walk(DATA.toPath())) {
			// Reverse path order puts each file before its folder, so each folder is already empty
			// when it is deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	void start() throws Exception {
		out = new ByteArrayOutputStream();
		seen = 0;
		console = new Console(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	void restart() throws Exception {
		console.stop();
		start();
	}

	/**
	 * @return what the lines printed
	 */
	String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		String all = out.toString(StandardCharsets.UTF_8);
		// Text before seen was returned earlier, so each call sees only new output. A call with no
		// lines returns what happened since the last call, such as the output of start.
		String result = all.substring(seen);
		seen = all.length();
		return result;
	}

	Player player(String name) {
		// Returns null for a name that no line has used yet, since only the console joins players.
		return CloudStorage.server.getPlayer(name);
	}

	Cloud cloud(String owner, String name) {
		return CloudStorage.database.getCloud(player(owner).getUniqueId(), name);
	}

	File cloudFile(String owner, String name) {
		return new File(DATA, "Clouds/" + player(owner).getUniqueId() + "/" + name + ".yml");
	}

	/**
	 * @return the inventory of the chest or hopper at that position
	 */
	Inventory inventoryAt(int x, int y, int z) {
		// The cast fails for any block whose state is not an inventory holder.
		return ((InventoryHolder) CloudStorage.server.getWorlds().get(0).getBlockAt(x, y, z).getState()).getInventory();
	}

	Material typeAt(int x, int y, int z) {
		return CloudStorage.server.getWorlds().get(0).getBlockAt(x, y, z).getType();
	}

	Chest chestAt(int x, int y, int z) {
		return (Chest) CloudStorage.server.getWorlds().get(0).getBlockAt(x, y, z).getState();
	}
}
