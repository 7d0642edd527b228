// Stand-in for the Bukkit server API: values by dotted path; a nested section is a value of its own.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	/**
	 * values in file order
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return values.get(path);
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	/**
	 * sets the value, making the sections on its path
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			// A null value stays as a key; Bukkit removes the key.
			values.put(path, value);
			return;
		}
		Object child = values.get(path.substring(0, dot));
		if (!(child instanceof ConfigurationSection)) {
			child = new ConfigurationSection();
			values.put(path.substring(0, dot), child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	/**
	 * @param deep whether the values of nested sections are given too, under their full path
	 */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (Map.Entry<String, Object> inner : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
					result.put(entry.getKey() + "." + inner.getKey(), inner.getValue());
				}
			}
		}
		return result;
	}

	public Set<String> getKeys(boolean deep) {
		return getValues(deep).keySet();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * @return the list's entries as text, or an empty list if there is no list
	 */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object entry : (List<?>) value) {
				// Null and other entries count; Bukkit keeps only strings and primitive wrappers.
				result.add(String.valueOf(entry));
			}
		}
		return result;
	}
}
