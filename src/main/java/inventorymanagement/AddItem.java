package inventorymanagement;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Despite extending Thread, this is scheduled as a plain Runnable on the main thread.
 */
public class AddItem extends Thread{

	public Inventory inventory;
	public ItemStack[] itemStacks;
	
	public AddItem(Inventory inventory, ItemStack... itemStacks) {
		this.inventory = inventory;
		this.itemStacks = itemStacks;
	}
	
	@Override
	public void run(){
		// Anything that does not fit is silently dropped.
		inventory.addItem(itemStacks);
	}

}
