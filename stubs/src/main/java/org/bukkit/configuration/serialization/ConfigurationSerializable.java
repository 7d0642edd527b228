// Stand-in for the Bukkit server API: an object that a YAML configuration can save.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
