/*
 * Removes the given stacks from one inventory when run. InventoryUtils.move schedules it just
 * before the matching AddItem task.
 */
package inventorymanagement;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RemoveItem extends Thread{

	public Inventory inventory;
	public ItemStack[] itemStacks;
	
	public RemoveItem(Inventory inventory, ItemStack... itemStacks) {
		this.inventory = inventory;
		this.itemStacks = itemStacks;
	}
	
	@Override
	public void run(){
		inventory.removeItem(itemStacks);
	}

}
