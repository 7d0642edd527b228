// Stand-in for the Bukkit server API: a plug-in's plugin.yml, with its commands and permissions.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml without Bukkit's checks, which reject a missing name, version or main; here a
 * missing key gives the text "null". A permission default such as notop or isop, which Bukkit
 * accepts, throws here.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> values;
	private final List<Permission> permissions = new ArrayList<>();

	/**
	 * reads plugin.yml; a permission's default is true, false, op or not op
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		values = new Yaml().load(stream);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) values.getOrDefault("permissions", Collections.emptyMap());
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Permission permission = new Permission(entry.getKey());
			permission.setDescription(String.valueOf(entry.getValue().getOrDefault("description", "")));
			if (entry.getValue().containsKey("default")) {
				permission.setDefault(PermissionDefault.valueOf(String.valueOf(entry.getValue().get("default")).toUpperCase().replace(' ', '_')));
			}
			permissions.add(permission);
		}
	}

	public String getName() {
		return String.valueOf(values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Collections.emptyMap());
	}

	public List<Permission> getPermissions() {
		return permissions;
	}
}
