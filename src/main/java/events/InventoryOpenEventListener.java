package events;

import data.Cloud;

import main.CloudStorage;

import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Listens for when a player opens a chest or an inventory.
 */
public class InventoryOpenEventListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryOpenEvent(InventoryOpenEvent e) {	
		// A cancel from an earlier listener is cleared; only a linked chest cancels the open
		// below.
		e.setCancelled(false);
		//Checks if the player is opening a chest that is linked to a cloud and
		//simply instead opens the inventory of that cloud.
		//This gives the same functionality as connecting a chest to your inventory
		//but without limiting the number of players able to interact with the contents
		//over time.
		if(e.getInventory().getHolder() instanceof Chest) {
			Chest chest = (Chest) e.getInventory().getHolder();
			if(Cloud.fromChest(chest) != null) {
				e.setCancelled(true);
				Cloud cloud = Cloud.fromChest(chest);
				// The chest's own inventory is never shown. The viewer gets the cloud's shared
				// inventory instead.
				e.getPlayer().openInventory(cloud.getInventory());
            }
	    }
		//If a player opens the cloud we play the sound of a chest opening 
		//if the cloud has not already started the protocol for updating viewing players
		//we want to start this protocol.
		if(e.getInventory().getHolder() instanceof Cloud) {
			if(e.getPlayer() instanceof Player) {
				Player p = (Player) e.getPlayer();
				p.playSound(e.getPlayer().getLocation(), Sound.CHEST_OPEN, 1F, 0F);
				Cloud cloud = (Cloud) e.getInventory().getHolder();
				// The protocol task is scheduled only if it is not already running, so several
				// viewers do not start it more than once.
				if(cloud.getProtocol().running == false) {
					CloudStorage.bukkitScheduler.runTask(CloudStorage.instance, cloud.getProtocol());
				}
			}
		}
	}
}
