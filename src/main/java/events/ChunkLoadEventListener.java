package events;

import data.Cloud;

import events.cloudevents.CloudUpdateEvent;

import main.CloudStorage;

import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Listens for when chunks are loaded and then checks if there is a chest
 * linked to a cloud in that chunk.
 * Core functionality for relinking chests to their corresponding clouds
 * after the server restarts.
 * @see CloudUpdateEvent
 */
public class ChunkLoadEventListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH) 
	public void onChunkLoadEvent(ChunkLoadEvent e){
        // Only tile entities are scanned, so looking for chests does not walk every block in the
        // chunk.
        BlockState[] blockstates = e.getChunk().getTileEntities();
		for(BlockState b: blockstates) {
			if(b instanceof Chest) {
				Chest chest = (Chest) b;
				if(Cloud.fromChest(chest) != null) {
					// This triggers an update for each linked chest as its chunk loads, which
					// relinks it after a restart.
					CloudStorage.server.getPluginManager().callEvent(new CloudUpdateEvent(Cloud.fromChest(chest)));
				}
			}
		}
	}
}
