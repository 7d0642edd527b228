// Stand-in for the Bukkit server API: the classes that saved objects are made again from.
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ConfigurationSerialization {

	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	static {
		registerClass(Vector.class);
		registerClass(ItemStack.class);
	}

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		classes.put(clazz.getName(), clazz);
	}

	/**
	 * makes the object that the map's "==" key names, through its static deserialize(Map) or
	 * its Map constructor
	 */
	public static ConfigurationSerializable deserializeObject(Map<String, Object> args) {
		Class<? extends ConfigurationSerializable> clazz = classes.get(args.get("=="));
		if (clazz == null) throw new IllegalArgumentException("Class " + args.get("==") + " is not registered");
		try {
			try {
				// Bukkit also tries valueOf(Map), and logs failures and returns null rather than
				// throwing.
				return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
			} catch (NoSuchMethodException e) {
				return clazz.getConstructor(Map.class).newInstance(args);
			}
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Cannot make " + clazz.getName(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot make " + clazz.getName(), e);
		}
	}
}
