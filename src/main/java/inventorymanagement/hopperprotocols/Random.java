package inventorymanagement.hopperprotocols;

import data.Cloud;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Sends one item of the chosen stack to a hopper picked at random from the eligible ones.
 */
public class Random extends Protocol {

	public Random(Cloud c, long seconds) {
		super(c, seconds);
	}

	@Override
	protected void moveToHopper(ItemStack firstItem) {
		int hopperAmount = getHoppers().size();
		// With 3 hoppers, a random value of 0.7 gives floor(2.1) = 2, the third hopper.
		int random = (int) Math.floor(Math.random() * hopperAmount);
		Inventory hopperInventory = getHoppers().get(random).getInventory();
		ItemStack toMove = firstItem.clone();
		toMove.setAmount(1);
		
		moveSingle(hopperInventory, toMove);
	}
	
	@Override
	public String getType() {
		return "Random";
	}

}
