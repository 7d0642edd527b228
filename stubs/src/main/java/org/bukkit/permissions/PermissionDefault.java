// Stand-in for the Bukkit server API: who has a permission that nobody set for them.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	/**
	 * @param op whether the sender is an operator
	 * @return whether this default grants the permission
	 */
	public boolean getValue(boolean op) {
		return this == TRUE || (this == OP && op) || (this == NOT_OP && !op);
	}
}
