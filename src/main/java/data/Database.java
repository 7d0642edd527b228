package data;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Everything that handles the inventories after they have been created goes through this class his main methods
 */
public class Database {
	
	/**
	 * keeps all the clouds and their owners in memory
	 */
	private HashMap<UUID, Cloud[]> database = new HashMap<>();
	/**
	 * players who can remove a chest from a cloud
	 */
	private HashMap<UUID, String> playersWhoCanRemoveAChest = new HashMap<>();
	/**
	 * all active behaviour tasks that sort the clouds
	 */
	private Collection<Integer> taskIds = new HashSet<>();
	
	/**
	 * adds a new entry in the database that contains all the clouds of a player
	 * @param playerId player to add to the database
	 * @param clouds clouds of that player
	 */
	public void addNewEntry(UUID playerId, Cloud[] clouds) {
		database.put(playerId, clouds);
		saveCloudsFromPlayer(playerId);
	}
	/**
	 * removes all the information about all the clouds of a player from the database
	 * @param playerId player to remove from the database
	 */
	public void removeAllCloudsByPlayer(UUID playerId) {
		// Memory is cleared first, then the player's folder. File.delete removes only an empty
		// directory, so existing cloud files stay.
		database.remove(playerId);
		removeAllFromDisk(playerId);
	}
	/**
	 * @param uniqueID UUID of the player to identify clouds from
	 * @return an Array of Cloud if not null, or null
	 */
	public Cloud[] getClouds(UUID uniqueID) {
		return database.get(uniqueID);
	}
	/**
	 * @param uniqueID UUID of the player to identify cloud by
	 * @param cloudName name of the cloud to be identified
	 * @return requested cloud or null
	 */
	public Cloud getCloud(UUID uniqueID, String cloudName) {
		// Names match case-insensitively, so two clouds differing only in case cannot both be
		// found. The first one wins.
		if (getClouds(uniqueID) == null) return null;
		for (Cloud c : getClouds(uniqueID)) {
			if (c.getName().equalsIgnoreCase(cloudName)) return c;
		}
		return null;
	}
	/**
	 * @param uniqueID the UUID of the player who has the Array of clouds
	 * @param newClouds the new clouds to update with
	 */
	public void updateClouds(UUID uniqueID, Cloud[] newClouds) {
		// Replaces the whole entry by removal and re-add, which triggers a save of every cloud the
		// player has.
		removeAllCloudsByPlayer(uniqueID);
		addNewEntry(uniqueID, newClouds);
	}
	/**
	 * Checks quickly whether a player is in the database
	 * @param uniqueID the player's id to look for
	 * @return whether the player is in the database
	 */
	public boolean isInDatabase(UUID uniqueID) {
		return database.keySet().contains(uniqueID);
	}
	/**
	 * @return an array of all clouds of all players
	 */
	public Cloud[] getAllClouds() {
		// Concatenates all players' arrays. The order follows HashMap iteration, so it is not
		// stable.
		Cloud[] result = new Cloud[0];
		for (Map.Entry<UUID, Cloud[]> entry : database.entrySet()) {
			Cloud[] temp = entry.getValue();
			Cloud[] newClouds = new Cloud[result.length + temp.length];
			for (int i = 0; i < result.length; i++) {
				newClouds[i] = result[i];
			}
			for (int i = 0; i < temp.length; i++) {
				newClouds[result.length + i] = temp[i];
			}
			result = new Cloud[newClouds.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = newClouds[i];
			}
		}
		return result;
	}
	/**
	 * Removes everything from the database, but doesn't delete from disk
	 */
	public void clear() {
		database.clear();
	}
	/**
	 * Adds a cloud to the player
	 * @param uniqueID player to add the cloud to
	 * @param cloud cloud to be added
	 */
	public void addCloud(UUID uniqueID, Cloud cloud) {
		// The player must already have an entry. Otherwise getClouds returns null and the length
		// access throws.
		Cloud[] oldClouds = getClouds(uniqueID);
		Cloud[] newClouds = new Cloud[oldClouds.length + 1];
		for (int i = 0; i < oldClouds.length; i++) {
			newClouds[i] = oldClouds[i];
		}
		newClouds[oldClouds.length] = cloud;
		updateClouds(uniqueID, newClouds);
	}
	/**
	 * removes a cloud from the player, does nothing if the player doesn't have the cloud in their clouds' array
	 * @param uniqueID value to identify player by
	 * @param cloud value used to remove from the array
	 * @return whether the cloud was removed successfully
	 */
	public boolean removeCloud(UUID uniqueID, Cloud cloud) {
		// Matches by equals. Cloud does not override equals, so this must be the same instance.
		int index = indexOfCloud(uniqueID, cloud);
		if (index != -1) {
			Cloud[] oldClouds = getClouds(uniqueID);
			Cloud[] newClouds = new Cloud[oldClouds.length - 1];
			for (int i = 0; i < index; i++) {
				newClouds[i] = oldClouds[i];
			}
			// The file is deleted before the array is rebuilt. For example, removing index 1 from
			// three clouds keeps positions 0 and 2, which become 0 and 1.
			removeFromDisk(oldClouds[index]);
			// The removed cloud's protocol stops, so it moves none of its items into hoppers.
			cloud.stopProtocol(cloud.getProtocol().getTaskId());
			for (int i = index; i < newClouds.length; i++) {
				newClouds[i] = oldClouds[i + 1];
			}
			updateClouds(uniqueID, newClouds);
			return true;
		}
		return false;
	}
	/**
	 * removes the save file of a cloud from disk
	 * @param cloud cloud to be removed
	 */
	public void removeFromDisk(Cloud cloud) {
		String root = getCloudsSaveLocation();
		File playerFolder = new File(root+File.separator+cloud.getOwner().toString());
		File cloudFile = new File(playerFolder, cloud.getName()+".yml");
		cloudFile.delete();
	}
	/**
	 * removes all clouds' save data of the specified player
	 * @param playerId player to remove clouds from
	 */
	public void removeAllFromDisk(UUID playerId) {
		String root = getCloudsSaveLocation();
		File playerFolder = new File(root+File.separator+playerId.toString());
		playerFolder.delete();
	}
	/**
	 * returns the index of the cloud searched for
	 * @param uniqueID player to search in
	 * @param cloud this is leading to find the index
	 * @return index or -1 if not found
	 */
	public int indexOfCloud(UUID uniqueID, Cloud cloud) {
		int index = -1;
		// Throws if the player has no entry.
		for (int i = 0; i < getClouds(uniqueID).length; i++) {
			if (getClouds(uniqueID)[i].equals(cloud)) {
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * adds a player to the list of players that can remove a chest from a cloud
	 * @param playerId player to add
	 * @param cloudName cloud the player is allowed to remove a chest from
	 */
	public void AddPlayerRemoveChest(UUID playerId, String cloudName) {
		// Each player holds at most one grant. A new cloud name replaces the old one.
		playersWhoCanRemoveAChest.put(playerId, cloudName);
	}
	/**
	 * removes a player from the list of players who can remove a chest of a cloud
	 * @param playerId player to remove
	 */
	public void removePlayerRemoveChest(UUID playerId) {
		playersWhoCanRemoveAChest.remove(playerId);
	}
	/**
	 * @param playerId the player to check
	 * @return whether that player has permission to remove a chest
	 */
	public boolean canRemoveChest(UUID playerId) {
		return playersWhoCanRemoveAChest.containsKey(playerId);
	}
	/**
	 * @param playerId the player to check
	 * @param cloudName the cloud the chest belongs to
	 * @return whether the player can remove a chest from a cloud
	 */
	public boolean canRemoveChestFromCloud(UUID playerId, String cloudName) {
		// canRemoveChest is checked first so that get never returns null here.
		if (canRemoveChest(playerId) && playersWhoCanRemoveAChest.get(playerId).equalsIgnoreCase(cloudName)) return true;
		return false;
	}
	/**
	 * the name of the cloud of the given player
	 * @param playerId player to check
	 * @return name of the cloud
	 */
	public String canRemoveChestCloudName(UUID playerId) {
		return playersWhoCanRemoveAChest.get(playerId);
	}
	/**
	 * @return all behaviour tasks' task ids
	 */
	public Collection<Integer> getTasks() {
		return taskIds;
	}

	/**
	 * add a task id to the collection that keeps track of active behaviour tasks
	 * @param id behaviour task id
	 */
	public void addTask(int id) {
		taskIds.add(id);
	}
	/**
	 * removes a task id if it was added to the collection
	 * @param id behaviour task id
	 */
	public void removeTask(int id) {
		taskIds.remove(id);
	}
	/**
	 * @return the String system location of the directory where we save player data
	 */
	public String getCloudsSaveLocation() {
		// This resolves to the folder containing the plugin's jar, giving <that
		// folder>/CloudStorage/Clouds. The URI decodes the location, such as %20 for a space.
		String pluginFolder = new File(URI.create(getClass().getProtectionDomain().getCodeSource().getLocation().toString())).getParent();
		return pluginFolder+File.separator+"CloudStorage"+File.separator+"Clouds";
	}
	/**
	 * saves all the information from the database to disk
	 */
	public void save() {
		for (Cloud cloud : getAllClouds()) {
			try {
				cloud.save(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * saves all clouds of a player to disk
	 * @param player player to save
	 */
	public void saveCloudsFromPlayer(UUID player) {
		for (Cloud cloud : getClouds(player)) {
			try {
				cloud.save(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * loads the information saved to disk into a Database object used by the plugin to retrieve clouds from
	 * 
	 */
	public void load() {
		// The old map is replaced. Running tasks and chest-removal grants are kept.
		database = new HashMap<UUID, Cloud[]>();
		File saveFolder = new File(getCloudsSaveLocation());
		File[] playerFolders = saveFolder.listFiles();
		if (playerFolders == null || playerFolders.length <= 0) return;
		for (File playerFolder : playerFolders) {
			List<Cloud> result = new ArrayList<>();
			// Every file found in a player folder is read as a cloud. A folder name that is not a
			// UUID throws at fromString.
			for (File cloudFile : playerFolder.listFiles()) {
				YamlConfiguration cloudConfig = YamlConfiguration.loadConfiguration(cloudFile);
				Cloud aCloud = Cloud.deserialize(cloudConfig.getValues(true));
				result.add(aCloud);
			}
			Cloud[] clouds = new Cloud[result.size()];
			clouds = result.toArray(clouds);
			database.put(UUID.fromString(playerFolder.getName()), clouds);
		}
	}
	
	/**
	 * loads the clouds of a player from disk into the database
	 * @param player player to load
	 */
	public void loadCloudsFromPlayer(UUID player) {
		// The folder listing is scanned for a name matching the UUID. If no folder matches, the
		// database is left unchanged.
		File saveFolder = new File(getCloudsSaveLocation());
		File[] playerFolders = saveFolder.listFiles();
		if (playerFolders == null || playerFolders.length <= 0) return;
		for (File playerFolder : playerFolders) {
			if (playerFolder.getName().equals(player.toString())) {
				List<Cloud> result = new ArrayList<>();
				for (File cloudFile : playerFolder.listFiles()) {
					YamlConfiguration cloudConfig = YamlConfiguration.loadConfiguration(cloudFile);
					Cloud aCloud = Cloud.deserialize(cloudConfig.getValues(true));
					result.add(aCloud);
				}
				Cloud[] clouds = new Cloud[result.size()];
				clouds = result.toArray(clouds);
				database.put(player, clouds);
			}
		}
	}
}
