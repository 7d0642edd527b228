// Stand-in for the Bukkit server API: slots of item stacks that stack as in the game; what is put in is copied.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
		this.holder = holder;
		this.type = type;
		this.title = title;
		items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	/**
	 * @return the slots; the stacks are those in this inventory
	 */
	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
		for (int i = 0; i < items.length; i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	/**
	 * fills similar stacks up to their stack size first, then empty slots
	 * @return what did not fit, by the index of the given stack
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int left = stacks[i].getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(stacks[i])) {
					int moved = Math.min(left, items[slot].getMaxStackSize() - items[slot].getAmount());
					if (moved > 0) {
						items[slot].setAmount(items[slot].getAmount() + moved);
						left -= moved;
					}
				}
			}
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (items[slot] == null) {
					// Stacks here cap at the item's fixed 64; Bukkit also caps at the material's
					// own stack size.
					items[slot] = withAmount(stacks[i], Math.min(left, stacks[i].getMaxStackSize()));
					left -= items[slot].getAmount();
				}
			}
			if (left > 0) leftover.put(i, withAmount(stacks[i], left));
		}
		return leftover;
	}

	/**
	 * takes the given amounts from similar stacks
	 * @return what was not found, by the index of the given stack
	 */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int left = stacks[i].getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(stacks[i])) {
					int taken = Math.min(left, items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() - taken);
					left -= taken;
					if (items[slot].getAmount() == 0) items[slot] = null;
				}
			}
			if (left > 0) leftover.put(i, withAmount(stacks[i], left));
		}
		return leftover;
	}

	private static ItemStack withAmount(ItemStack stack, int amount) {
		ItemStack result = stack.clone();
		result.setAmount(amount);
		return result;
	}

	/**
	 * the title and the filled slots, as the console prints an opened inventory
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) result.append(" [").append(slot).append("] ").append(items[slot]);
		}
		return title + ":" + (result.length() == 0 ? " empty" : result);
	}
}
