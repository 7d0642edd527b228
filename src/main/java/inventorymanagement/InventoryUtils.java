package inventorymanagement;

import java.util.HashMap;

import main.CloudStorage;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * Deals with different inventory operations
 *
 */
public class InventoryUtils {

	/*
	 * Checks whether not all of the given items could be added
	 * to "toCheck".
	 */
	public static boolean isFull(Inventory toCheck, ItemStack... items){
		// The check works on a copy, so the real inventory is never changed.
		Inventory temp = cloneInventory(toCheck);
		// addItem returns the leftovers; an empty map means everything fitted.
		return !temp.addItem(items).equals(new HashMap<Integer, ItemStack>());
	}

	/*
	 *	Returns the first item which can be added to the chest/inventory. 
	 */
	public static ItemStack canStackInto(Inventory from, Inventory to){
		if(isEmpty(from)){
			return null;
		}
		else{
			if(isEmpty(to)){
				// Any item fits into an empty target, so the first occupied slot is returned.
				return from.getItem(getFirstOccupied(from));
			}
			for(int i = getFirstOccupied(from); i < from.getSize(); i++){
				if(from.getItem(i) == null) continue;
				if(!isFull(to, from.getItem(i))){
					return from.getItem(i);
				}
			}
		}
		return null;
	}
	
	/*
	 * Checks if every slot of the inventory is filled to its max-stack-size.
	 * An empty slot means the inventory is not full.
	 */
	public static boolean isFull(Inventory toCheck){
		for(int i = 0; i < toCheck.getSize(); i++){
			ItemStack item = toCheck.getItem(i);
			if(item == null) return false;
			else if(item.getAmount() == item.getMaxStackSize()) continue;
			return false;
		}
		return true;
	}
	
	/*
	 * Checks if all contents of the inventory are null
	 */
	public static boolean isEmpty(Inventory inv){
		 for (ItemStack item : inv.getContents()) {
			if(item != null){
				return false;
			}
		}
		return true;
	}
	
	/*
	 * Clones the inventory.
	 */
	public static Inventory cloneInventory(Inventory inv){
		// The copy has the inventory's type and size, which matters because isFull depends on
		// matching capacity.
		Inventory result = Bukkit.createInventory(inv.getHolder(), inv.getType(), inv.getTitle());
		result.setContents(inv.getContents());
		return result;
	}
	
	/*
	 * Returns the first occupied slot. If this inventory is empty, the 
	 * method returns -1.
	 */
	public static int getFirstOccupied(Inventory inv){
		if(isEmpty(inv)){
			return -1;
		}
		else{
			for(int i = 0; i < inv.getSize(); i++){
				if(inv.getItem(i) != null){
					return i;
				}
			}
		}
		return -1;
	}
	
	/*
	 * Schedules moving the given ItemStacks from "from" to "to"
	 */
	public static void move(Inventory from, Inventory to, ItemStack... items){
		// Removal is queued before adding, and both run on a later tick, so the inventories may
		// have changed by then.
		CloudStorage.bukkitScheduler.runTask(CloudStorage.instance, new RemoveItem(from, items));
		CloudStorage.bukkitScheduler.runTask(CloudStorage.instance, new AddItem(to, from, items));
	}
}
