package events;

import data.Cloud;

import events.cloudevents.CloudUpdateEvent;

import main.CloudStorage;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Listens for when a player closes an inventory.
 * If it is a cloud then the chest closing sound is played
 * and a cloud update event is called.
 * @see CloudUpdateEvent
 */
public class InventoryCloseEventListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryCloseEvent(InventoryCloseEvent e) {
		if(e.getInventory().getHolder() instanceof Cloud) {
			Cloud cloud = (Cloud) e.getInventory().getHolder();
			// Any HumanEntity can close an inventory, but only a Player has a location to play the
			// sound at. The update below runs for every closer.
			if(e.getPlayer() instanceof Player) {
				Player p = (Player) e.getPlayer();
				p.playSound(p.getLocation(), Sound.CHEST_CLOSE, 1F, 0F);
			}
			// Items may have changed while the cloud was open, so CloudUpdateEvent listeners get
			// to act on the new contents.
			CloudStorage.server.getPluginManager().callEvent(new CloudUpdateEvent(cloud));
		}
	}
}
