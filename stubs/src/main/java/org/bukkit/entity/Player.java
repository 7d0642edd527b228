// Stand-in for the Bukkit server API: a player, who runs commands, holds items and hears sounds.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player extends HumanEntity implements CommandSender {

	/**
	 * the slot of the item in hand
	 */
	private static final int HAND = 0;
	private final UUID uniqueId;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private boolean op;

	/**
	 * an offline-mode player, whose UUID follows from the name
	 */
	public Player(String name, Location location) {
		super(name, location);
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(getName(), message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print(getName(), "hears " + sound);
	}

	/**
	 * the permission's default against this player's operator status; a permission that is not
	 * registered is for operators only
	 */
	@Override
	public boolean hasPermission(String name) {
		Permission permission = Bukkit.getServer().getPluginManager().getPermission(name);
		return permission == null ? op : permission.getDefault().getValue(op);
	}

	public boolean hasPermission(Permission permission) {
		return hasPermission(permission.getName());
	}

	@Override
	public void recalculatePermissions() {
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * @return the stack in hand itself, or an AIR stack when the hand is empty
	 */
	public ItemStack getItemInHand() {
		// Always slot 0; Bukkit uses the held slot, which the player can change.
		ItemStack item = inventory.getItem(HAND);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(HAND, item);
	}
}
