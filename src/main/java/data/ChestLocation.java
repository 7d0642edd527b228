package data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

/**
 * a class to make Chest a {@link ConfigurationSerializable}
 */
public class ChestLocation implements ConfigurationSerializable {

	/**
	 * location of the chest
	 */
	public Vector coordinates;
	/**
	 * which world the chest is part of
	 */
	public UUID world;
	
	/**
	 * creates a new {@link ChestLocation} object
	 * @param coords location of the chest
	 * @param worldId id of the world the chest is in
	 */
	public ChestLocation(Vector coords, UUID worldId) {
		// These values are stored as given, not copied, so later changes to the passed Vector show
		// up here.
		coordinates = coords;
		world = worldId;
	}
	
	/**
	 * @param args the values to use
	 * @return corresponding {@link ChestLocation chestLocation}
	 */
	public static ChestLocation deserialize(Map<String, Object> args) {
		return new ChestLocation(args);
	}

	/**
	 * creates a new {@link ChestLocation} from saved data
	 * @param args values from the file
	 */
	public ChestLocation(Map<String, Object> args) {
		// Expects the keys written by serialize: "coordinates" as a Vector, and "world" as a UUID
		// string. A missing or malformed world value throws here.
		coordinates = (Vector)args.get("coordinates");
		world = UUID.fromString((String) args.get("world"));
	}
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new HashMap<>();
		result.put("coordinates", coordinates);
		// The world is stored as its string form because YAML cannot hold a UUID directly.
		result.put("world", world.toString());
		return result;
	}
}
