package events;

import data.Cloud;
import data.Messages;

import events.cloudevents.CloudUpdateEvent;

import main.CloudStorage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.Hopper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.util.Vector;

/**
 * Listens for the placement of new blocks and checks in the method
 * which sort of block was placed.
 * Integrity checking for cloud chests is also done here.
 * @see CloudUpdateEvent
 */
public class BlockPlaceEventListener implements Listener {
	/**
	 * A cancel from a lower-priority listener stands; the adjacency check below can also cancel
	 * the placement.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockPlaceEvent(BlockPlaceEvent e) {
		//If the block placed is a hopper then calls a cloud update
		//after placement but only if there is a linked chest above it.
		if(e.getBlockPlaced().getState() instanceof Hopper) {
			Location hopperLocation =  e.getBlockPlaced().getLocation();
			// The block directly above the hopper is the chest it would pull items from.
			Location above = new Location(hopperLocation.getWorld(), hopperLocation.getX(), hopperLocation.getY() + 1, hopperLocation.getZ());
			if(above.getBlock().getState() instanceof Chest && isLinked((Chest) above.getBlock().getState())) {
				CloudStorage.server.getPluginManager().callEvent(new CloudUpdateEvent(Cloud.fromChest((Chest) above.getBlock().getState())));
			}
		}
		
		//Checks if a new chest is next to a cloud and that they have the same type
		//In the case that a new chest would be next to a chest with the same type
		//it is checked if the chest next to it is a cloud chest or not. If it is a cloud chest
		//the event gets cancelled and a message is sent.
		if (e.getBlock().getState() instanceof Chest) {
			Material type = e.getBlock().getType();
			// Only plain and trapped chests are checked, and only a neighbour of the same type
			// counts, because those are the ones that join into a double chest.
			if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
				Location placed = e.getBlockPlaced().getLocation();
				int x = placed.getBlockX();
				int z = placed.getBlockZ();
				// These are the four horizontal neighbours, the only positions where a chest can
				// merge into a double chest.
				for(Vector vec : new Vector[] {new Vector(0, 0, -1), new Vector(0, 0, 1), new Vector(-1, 0, 0), new Vector(1, 0, 0)}) {
					Location nextTo = new Location(placed.getWorld(), x, placed.getBlockY(), z).add(vec);
					if(nextTo.getBlock().getType() == type) {
						if(isLinked((Chest) nextTo.getBlock().getState())) {
							e.getPlayer().sendMessage(Messages.chestAlreadyLinkedMessage(Cloud.fromChest((Chest) nextTo.getBlock().getState()).getName(), Cloud.fromChest((Chest) nextTo.getBlock().getState()).getOwnerName()));
							// Cancelling stops a new chest from merging with a linked chest. The
							// loop keeps going, so a message is sent for each linked neighbour.
							e.setCancelled(true);
						}
					}
				
				}
			}
		}
	}
	
	/**
	 * Checks if a chest is linked or not. But it does it in a way that makes it possible
	 * to only use the chest parameter instead of locations etc. 
	 * @param chest - A chest.
	 * @return boolean
	 */
	public boolean isLinked(Chest chest) {
		// A chest counts as linked exactly when Cloud.fromChest finds a cloud for it.
		if(Cloud.fromChest(chest) != null) {
			return true;
		}
		return false;
	}
}
