// Stand-in for the Bukkit server API: a configuration in a YAML file, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * the key that names the class of a saved ConfigurationSerializable
	 */
	private static final String CLASS_KEY = "==";

	/**
	 * @return the file's values, or an empty configuration if the file cannot be read
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration result = new YamlConfiguration();
		if (!file.exists()) return result;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(reader);
			// A top level that is not a map silently gives nothing; Bukkit reports it.
			if (data instanceof Map) fill(result, (Map<?, ?>) data);
		} catch (IOException | RuntimeException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return result;
	}

	/**
	 * maps become sections, but those that hold a saved object, or stand in a list
	 */
	private static void fill(ConfigurationSection section, Map<?, ?> data) {
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map && !((Map<?, ?>) value).containsKey(CLASS_KEY)) {
				ConfigurationSection child = new ConfigurationSection();
				fill(child, (Map<?, ?>) value);
				value = child;
			} else {
				value = read(value);
			}
			section.set(String.valueOf(entry.getKey()), value);
		}
	}

	/**
	 * makes the saved objects again, the inner ones first
	 */
	private static Object read(Object value) {
		if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object entry : (List<?>) value) {
				result.add(read(entry));
			}
			return result;
		}
		if (value instanceof Map) {
			Map<String, Object> result = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				result.put(String.valueOf(entry.getKey()), read(entry.getValue()));
			}
			return result.containsKey(CLASS_KEY) ? ConfigurationSerialization.deserializeObject(result) : result;
		}
		return value;
	}

	/**
	 * turns sections and serializable objects into the maps that YAML holds
	 */
	private static Object write(Object value) {
		Map<String, Object> map = null;
		if (value instanceof ConfigurationSerializable) {
			map = new LinkedHashMap<>();
			map.put(CLASS_KEY, value.getClass().getName());
			map.putAll(((ConfigurationSerializable) value).serialize());
		} else if (value instanceof ConfigurationSection) {
			map = ((ConfigurationSection) value).getValues(false);
		} else if (value instanceof Map) {
			map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		} else if (value instanceof List) {
			List<Object> result = new ArrayList<>();
			for (Object entry : (List<?>) value) {
				result.add(write(entry));
			}
			return result;
		} else {
			return value;
		}
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			result.put(entry.getKey(), write(entry.getValue()));
		}
		return result;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(write(this)).getBytes(StandardCharsets.UTF_8));
	}
}
