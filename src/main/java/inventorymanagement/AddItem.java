package inventorymanagement;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Despite extending Thread, this is scheduled as a plain Runnable on the main thread.
 */
public class AddItem extends Thread{

	public Inventory inventory;
	public Inventory from;
	public ItemStack[] itemStacks;
	
	public AddItem(Inventory inventory, Inventory from, ItemStack... itemStacks) {
		this.inventory = inventory;
		this.from = from;
		this.itemStacks = itemStacks;
	}
	
	@Override
	public void run(){
		// Anything that does not fit goes back to the inventory it was removed from.
		from.addItem(inventory.addItem(itemStacks).values().toArray(new ItemStack[0]));
	}

}
