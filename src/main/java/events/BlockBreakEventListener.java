package events;

import data.Cloud;
import data.Messages;

import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Listens for when blocks are broken.
 * A chest that is linked to a cloud can only leave its cloud
 * through /CSt removechest and its key, so breaking it is cancelled.
 */
public class BlockBreakEventListener implements Listener {
	/**
	 * HIGH runs after LOWEST, LOW and NORMAL listeners, so this cancel is applied after theirs.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockBreakEvent(BlockBreakEvent e) {
		if(e.getBlock().getState() instanceof Chest) {
			Cloud cloud = Cloud.fromChest((Chest) e.getBlock().getState());
			if(cloud != null) {
				// Cancelling keeps both the chest and its link. The message names the cloud and
				// its owner.
				e.setCancelled(true);
				e.getPlayer().sendMessage(Messages.chestAlreadyLinkedMessage(cloud.getName(), cloud.getOwnerName()));
			}
		}
	}
}
