// Stand-in for the Bukkit server API: an amount of one material, with an optional display name and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements ConfigurationSerializable, Cloneable {

	private Material type;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		// Always 64 in this stub; Bukkit gives the material's maximum, such as 1 for a sword.
		return 64;
	}

	/**
	 * @return a copy of the meta
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new ItemMeta() : meta.clone();
		return true;
	}

	/**
	 * @return whether the other stack has the same material, display name and lore
	 */
	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type && other.meta.equals(meta);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack result = (ItemStack) super.clone();
			result.meta = meta.clone();
			return result;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", type.name());
		result.put("amount", amount);
		if (meta.hasDisplayName()) result.put("name", meta.getDisplayName());
		if (meta.hasLore()) result.put("lore", meta.getLore());
		return result;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> args) {
		ItemStack result = new ItemStack(Material.valueOf((String) args.get("type")), ((Number) args.get("amount")).intValue());
		result.meta.setDisplayName((String) args.get("name"));
		result.meta.setLore((List<String>) args.get("lore"));
		return result;
	}

	/**
	 * the amount, the material and the display name, as the console prints a stack
	 */
	@Override
	public String toString() {
		return amount + " " + type + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
