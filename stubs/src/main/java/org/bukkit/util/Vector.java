// Stand-in for the Bukkit server API: three coordinates, saved as a serializable object.
package org.bukkit.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * Immutable in this stub, unlike Bukkit's Vector, which has setters and arithmetic that change it
 * in place.
 */
public class Vector implements ConfigurationSerializable {

	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("x", x);
		result.put("y", y);
		result.put("z", z);
		return result;
	}

	public static Vector deserialize(Map<String, Object> args) {
		return new Vector(((Number) args.get("x")).doubleValue(), ((Number) args.get("y")).doubleValue(), ((Number) args.get("z")).doubleValue());
	}
}
