package data;

import inventorymanagement.hopperprotocols.Protocol;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import main.CloudStorage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * a class that represents every cloud by handling the protocol and keeping the {@link Chest Chests} that are linked to it
 *
 */
public class Cloud implements InventoryHolder, ConfigurationSerializable {
	
	/**
	 * all the chests that are linked to this cloud
	 */
	private LinkedList<Chest> chests;
	/**
	 * the inventory of the cloud
	 */
	private Inventory inventory;
	/**
	 * name of the cloud, defined by the user
	 */
	private String name;
	/**
	 * protocol (sorting behaviour) of this cloud {@link Cloud#inventory inventory}
	 */
	private Protocol protocol;
	/**
	 * which player owns this cloud
	 */
	private UUID owner;
	/**
	 * cached name of {@link #owner owner}
	 */
	private String ownerName;
	
	/**
	 * @param cloudName name of the cloud
	 * @param playerName name of the owner of the cloud, used if the owner is offline
	 * @param ownerId the {@link UUID UUID} of the owner of the cloud
	 */
	public Cloud(String cloudName, String playerName, UUID ownerId) {
		// A live player name is preferred over the supplied one, so the title and cached name
		// follow renames whenever the owner is online.
		String resolvedName = ownerOnline(ownerId) ? CloudStorage.server.getPlayer(ownerId).getName() : playerName;
		name = cloudName;
		owner = ownerId;
		chests = new LinkedList<Chest>();
		ownerName = resolvedName;
		// The inventory is 27 slots, one chest's worth. Its title is fixed at creation, so a later
		// owner rename does not change it.
		inventory = Bukkit.createInventory(this, 27, resolvedName + "'s cloud: " + name);
		protocol = Protocol.fromString(this, 1L, CloudStorage.instance.getConfig().getString("defaultprotocol"));
	}
	/**
	 * @param cloudName name of the cloud
	 * @param playerName name of the owner of the cloud, used if the owner is offline
	 * @param ownerId the {@link UUID UUID} of the player who owns the cloud
	 * @param contents the contents of the cloud
	 */
	public Cloud(String cloudName, String playerName, UUID ownerId, ItemStack...contents) {
		String resolvedName = ownerOnline(ownerId) ? CloudStorage.server.getPlayer(ownerId).getName() : playerName;
		name = cloudName;
		owner = ownerId;
		chests = new LinkedList<Chest>();
		ownerName = resolvedName;
		inventory = Bukkit.createInventory(this, 27, resolvedName + "'s cloud: " + name);
		// setContents fails if contents has more than 27 entries.
		inventory.setContents(contents);
		protocol = Protocol.fromString(this, 1L, CloudStorage.instance.getConfig().getString("defaultprotocol"));
	}
	
	/**
	 * creates a new {@link Cloud} out of saved data
	 * @param args the data read from a file
	 */
	public Cloud(Map<String, Object> args) {
		name = (String) args.get("cloudname");
		owner = UUID.fromString((String)args.get("ownerUUID"));
		ownerName = ownerOnline(owner) ? CloudStorage.server.getPlayer(owner).getName() : (String) args.get("ownername");
		// The saved protocol type; Protocol.fromString falls back to the configured default for an
		// unknown one.
		protocol = Protocol.fromString(this, 1L, (String) args.get("protocol"));
		chests = new LinkedList<>();
		List<ChestLocation> chestLocations = (List<ChestLocation>) args.get("chests");
		for (ChestLocation chestLocation : chestLocations) {
			// The world must be loaded. The block there is cast to Chest, so a block that is no
			// longer a chest throws while loading.
			Location loc = new Location(CloudStorage.server.getWorld(chestLocation.world), chestLocation.coordinates.getX(), chestLocation.coordinates.getY(), chestLocation.coordinates.getZ());
			Chest c = (Chest)loc.getBlock().getState();
			chests.add(c);
		}
		inventory = Bukkit.createInventory(this, 27, ownerName + "'s cloud: " + name);
		List<ItemStack> rawContents = (List<ItemStack>)args.get("items");
		// Null slots are skipped so that empty slots stay empty. The index keeps each item in its
		// saved slot.
		for (int i = 0; i < rawContents.size(); i++) {
			if (rawContents.get(i) != null) {
				inventory.setItem(i, rawContents.get(i));
			}
		}
	}
	@Override
	public Inventory getInventory() {
		return inventory;
	}
	
	public String getName() {
		return name;
	}
	
	public void addChest(Chest c) {
		chests.add(c);
	}
	public void removeChest(Chest c) {
		chests.remove(c);
	}
	public LinkedList<Chest> getChests() {
		return chests;
	}
	public boolean isLinked(Chest c) {
		return chests.contains(c);
	}
	public void setInventory(Inventory i) {
		inventory = i;
	}

	public UUID getOwner() {
		return owner;
	}
	public Protocol getProtocol() {
		return protocol;
	}
	public void setProtocol(Protocol p) {
		protocol = p;
	}
	/**
	 * schedules a repeating task that handles the sorting behaviour of the cloud
	 */
	public void runProtocol() {
		if (!protocol.running) {
			int taskId = CloudStorage.bukkitScheduler.scheduleSyncRepeatingTask(CloudStorage.instance, protocol, 7L, 7L * protocol.sleepduration);
			protocol.setTaskId(taskId);
			// The task id is recorded in the database so that all sorting tasks can be found later
			// through getTasks.
			CloudStorage.database.addTask(taskId);
			protocol.running = true;
		}
	}
	/**
	 * stops the sorting behaviour task
	 * @param taskId taskId to stop
	 */
	public void stopProtocol(int taskId) {
		protocol.running = false;
		CloudStorage.database.removeTask(taskId);
		CloudStorage.bukkitScheduler.cancelTask(taskId);
	}
	
	/**
	 * @param chest what chest to identify a {@link Cloud} by
	 * @return the first {@link Cloud} linked to the {@link Chest chest}, or null
	 */
	public static Cloud fromChest(Chest chest) {
		// Linear scan over every cloud and chest, so the cost grows with the total number of
		// linked chests.
		for (Cloud someCloud : CloudStorage.database.getAllClouds()) {
			for (Chest someChest : someCloud.getChests()) {
				if (someChest.equals(chest)) return someCloud;
			}
		}
		return null;
	}
	/**
	 * @return cached name of the owner of the {@link Cloud}
	 */
	public String getOwnerName() {
		return ownerName;
	}
	/**
	 * @param newOwnerName new name
	 */
	public void setOwnerName(String newOwnerName) {
		ownerName = newOwnerName;
	}
	/**
	 * quick method to determine if a player with some {@link UUID Uuid} is online
	 * @param playerId player to check online
	 * @return whether player is online
	 */
	public boolean ownerOnline(UUID playerId) {
		// Online means that the server currently resolves the UUID to a player.
		if (CloudStorage.server.getPlayer(playerId) != null) return true;
		return false;
	}
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new HashMap<>();
		result.put("cloudname", name);
		result.put("ownerUUID", owner.toString());
		result.put("ownername", ownerName);
		result.put("protocol", protocol.getType());
		List<ChestLocation> chestList = new LinkedList<>();
		// Chests are saved by position and world UUID, because Chest block states are not
		// serializable.
		for (Chest chest : getChests()) {
			chestList.add(new ChestLocation(chest.getLocation().toVector(), chest.getLocation().getWorld().getUID()));
		}
		result.put("chests", chestList);
		List<ItemStack> contents = new LinkedList<ItemStack>();
		// Every slot is saved, including null ones, so slot positions survive a reload.
		for (ItemStack itemStack : getInventory().getContents()) {
			contents.add(itemStack);
		}
		result.put("items", contents);
		return result;
	}
	/**
	 * saves this entry to CloudStorage/Clouds/
	 * @param isNew whether the save file may be created if it does not exist yet
	 * @throws IOException if the file could not be saved
	 */
	public void save(boolean isNew) throws IOException {
		String root = CloudStorage.database.getCloudsSaveLocation();
		File playerFolder = new File(root+File.separator+getOwner().toString());
		playerFolder.mkdirs();
		String fileName = getName()+".yml";
		File saveFile = new File(playerFolder, fileName);
		// When isNew is false, only existing files are rewritten, so a cloud that has never been
		// saved is not written. The folder is still created either way.
		if (!saveFile.exists() && !isNew) return;
		YamlConfiguration configuration = new YamlConfiguration();
		// Each top-level entry from serialize becomes a YAML key that the Map constructor reads
		// back.
		for (Map.Entry<String, Object> entry : serialize().entrySet()) {
			configuration.set(entry.getKey(), entry.getValue());
		}
		configuration.save(saveFile);
		saveFile.createNewFile();
	}
	/**
	 * removes this cloud from the database and from CloudStorage/Clouds
	 */
	public void deleteFromDisk() {
		CloudStorage.database.removeCloud(owner, this);
	}
	
	/**
	 * @param args the saved values
	 * @return {@link Cloud cloud} initialized with these arguments
	 */
	public static Cloud deserialize(Map<String, Object> args) {
		return new Cloud(args);
	}
	
	
}
