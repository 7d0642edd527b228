// Stand-in for the Bukkit server API: the one world, its blocks by position, saved to and loaded from a file.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class World {

	private final UUID uid;
	/**
	 * blocks by "x y z"; a position that was never asked for is air
	 */
	final Map<String, Block> blocks = new LinkedHashMap<>();

	public World(UUID uid) {
		this.uid = uid;
	}

	public UUID getUID() {
		return uid;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * @param x chunk x, the block x divided by 16
	 * @param z chunk z, the block z divided by 16
	 */
	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public Location getSpawnLocation() {
		// Always 0, 64, 0; Bukkit gives the world's set spawn point.
		return new Location(this, 0, 64, 0);
	}

	/**
	 * writes every block that is not air, with the contents of chests and hoppers
	 */
	public void save(File file) throws IOException {
		YamlConfiguration configuration = new YamlConfiguration();
		for (Map.Entry<String, Block> entry : blocks.entrySet()) {
			Block block = entry.getValue();
			if (block.getType() == Material.AIR) continue;
			configuration.set("blocks." + entry.getKey() + ".type", block.getType().name());
			if (block.getState() instanceof InventoryHolder) {
				configuration.set("blocks." + entry.getKey() + ".items", Arrays.asList(((InventoryHolder) block.getState()).getInventory().getContents()));
			}
		}
		configuration.save(file);
	}

	/**
	 * sets the blocks written by save, if the file exists
	 */
	public void load(File file) {
		ConfigurationSection saved = YamlConfiguration.loadConfiguration(file).getConfigurationSection("blocks");
		if (saved == null) return;
		for (String key : saved.getKeys(false)) {
			String[] xyz = key.split(" ");
			Block block = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			block.setType(Material.valueOf(saved.getString(key + ".type")));
			List<?> items = (List<?>) saved.get(key + ".items");
			if (items == null) continue;
			Inventory inventory = ((InventoryHolder) block.getState()).getInventory();
			for (int i = 0; i < items.size(); i++) {
				inventory.setItem(i, (ItemStack) items.get(i));
			}
		}
	}
}
