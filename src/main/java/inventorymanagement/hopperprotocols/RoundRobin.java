package inventorymanagement.hopperprotocols;

import data.Cloud;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Sends one item per run to the eligible hoppers in turn.
 */
public class RoundRobin extends Protocol {
	
	int robin = 0;
	
	public RoundRobin(Cloud c, long seconds) {
		super(c, seconds);
	}

	@Override
	protected void moveToHopper(ItemStack firstItem) {
		try {
			int hopperAmount = getHoppers().size();
			// The index advances before use. With 3 hoppers the order is 1, 2, 0, 1 and so on, and
			// an empty list makes the modulo throw, which the catch handles.
			robin = (robin + 1) % hopperAmount;
			Inventory hopperInventory = getHoppers().get(robin).getInventory();
			ItemStack toMove = firstItem.clone();
			toMove.setAmount(1);
					
			moveSingle(hopperInventory, toMove);
		} catch (ArithmeticException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getType() {
		return "RoundRobin";
	}

}
