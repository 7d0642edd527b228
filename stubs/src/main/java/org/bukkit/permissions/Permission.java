// Stand-in for the Bukkit server API: a permission with its description and default.
package org.bukkit.permissions;

public class Permission {

	private final String name;
	private String description = "";
	private PermissionDefault defaultValue = PermissionDefault.OP;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PermissionDefault getDefault() {
		return defaultValue;
	}

	public void setDefault(PermissionDefault defaultValue) {
		this.defaultValue = defaultValue;
	}
}
