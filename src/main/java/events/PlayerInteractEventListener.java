/*
 * Handles clicks made while holding a cloud key. The key's lore names a cloud and its owner, and
 * that cloud is looked up in CloudStorage.database. Right-clicking an empty, single, unlinked
 * chest links it to the cloud and uses up one key. Any other right-click goes through openCloud.
 * Left-clicking a chest of that cloud unlinks it only when the database allows the player to
 * remove a chest.
 */
package events;

import data.Cloud;
import data.Messages;

import inventorymanagement.InventoryUtils;

import items.ItemFactory;

import java.util.UUID;

import main.CloudStorage;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * 
 * Listens to PlayerInteractEvents
 *
 */



public class PlayerInteractEventListener implements Listener {

	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerInteractEvent(PlayerInteractEvent e){
		ItemFactory fac = new ItemFactory();
		
		//has a cloud-key been used?
		if(fac.isKey(e.getItem())){
			// Cancelled before any check, so that right-clicking a chest with a key never also
			// opens the chest itself, even when the cloud is missing.
			e.setCancelled(true);
			ItemStack key = e.getItem();
			//get cloudname and owner's name
			String cloudName = ChatColor.stripColor(key.getItemMeta().getLore().get(0).split(" ")[0]);
			// The first lore line is split on spaces: word one is the cloud name and word four is
			// the owner's name. The owner's UUID on the second lore line is what the lookup uses.
			String ownerName = ChatColor.stripColor(key.getItemMeta().getLore().get(0).split(" ")[3]);
			UUID owner = UUID.fromString(ChatColor.stripColor(key.getItemMeta().getLore().get(1)));
			//clouds must exist
			Cloud cloud = CloudStorage.database.getCloud(owner, cloudName);
			
			if(cloud == null){
				e.getPlayer().sendMessage(Messages.cloudDoesNotExistsMessage(cloudName, ownerName));
				return;
			}
			//open or add chest
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
				//right click chest and chest exists -> add chest to cloud
				if(e.getClickedBlock().getState() instanceof Chest){
					Chest chest = (Chest) e.getClickedBlock().getState();
					// Checked first, so a chest next to another chest of the same type is never
					// linked and costs no key.
					if(isDoubleChest(chest)){
						e.getPlayer().sendMessage(Messages.doubleChestErrorMessage(cloudName, cloud.getOwnerName()));
						return;
					}
					//is not linked to another cloud
					if(Cloud.fromChest(chest) == null){
						// Only one key is taken from the held stack, so a stack of 5 keys leaves
						// 4.
						ItemStack temp = key.clone();
						temp.setAmount(1);
						//chest must be empty
						if(!InventoryUtils.isEmpty(chest.getInventory())){
							e.getPlayer().sendMessage(Messages.chestNeedsToBeEmptyMessage(e.getPlayer().getName()));
							return;
						}
						//remove key
						e.getPlayer().getInventory().removeItem(temp);
						//add chest
						e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.CLICK, 1, 0);
						cloud.addChest(chest);
						e.getPlayer().sendMessage(Messages.chestAddedMessage(cloud.getName(), e.getPlayer().getName()));
					}
					else{
						// A chest linked to any cloud, this one included, is left unchanged.
						e.getPlayer().sendMessage(Messages.chestAlreadyLinkedMessage(Cloud.fromChest(chest).getName(), Cloud.fromChest(chest).getOwnerName()));
						return;
					}
				}
				//right clicked a non-chest block -> open cloud as inv
				else{
					openCloud(e.getPlayer(), cloud, key);
					return;
				}
			}
			else if(e.getAction() == Action.RIGHT_CLICK_AIR){
				openCloud(e.getPlayer(), cloud, key);
				return;
			}
			else if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
				openCloud(e.getPlayer(), cloud, key);
				return;
			}
			//if you break a chest with key -> remove chest from cloud/not linked to any cloud message
			else if(e.getAction() == Action.LEFT_CLICK_BLOCK){
				if(e.getClickedBlock().getState() instanceof Chest){
					Chest chest = (Chest) e.getClickedBlock().getState();
					//is linked?
					if(Cloud.fromChest(chest) != null){
						Cloud chestCloud = Cloud.fromChest(chest);
						//linked to correct cloud
						if(cloud.equals(chestCloud)){
							// Without this database permission, a chest of the right cloud stays
							// linked and no message is sent.
							if(CloudStorage.database.canRemoveChest(e.getPlayer().getUniqueId())){
								CloudStorage.database.removePlayerRemoveChest(e.getPlayer().getUniqueId());
								e.getPlayer().sendMessage(Messages.chestRemovedMessage(cloud.getName(), cloud.getOwnerName()));
								cloud.removeChest(chest);
							}
						}
						//wrong cloud -> wrong cloud error message
						else{
							e.getPlayer().sendMessage(Messages.removeChestErrorMessage(cloudName, cloud.getOwnerName()));
							CloudStorage.database.removePlayerRemoveChest(e.getPlayer().getUniqueId());
						}
					}
					//chest is not linked -> inform player
					else{
						e.getPlayer().sendMessage(Messages.chestNotLinkedMessage(cloudName, cloud.getOwnerName()));
						CloudStorage.database.removePlayerRemoveChest(e.getPlayer().getUniqueId());
					}
					// Runs after each outcome, so removePlayerRemoveChest is called whenever a key
					// left-clicks a chest.
					CloudStorage.database.removePlayerRemoveChest(e.getPlayer().getUniqueId());
				}
			}
		}
	}
	
	/**
	 * Each successful opening costs one key. Without cloudstorage.openwithkey, nothing is opened
	 * or removed.
	 */
	public void openCloud(Player p, Cloud cloud, ItemStack key){
		if(p.hasPermission("cloudstorage.openwithkey")){
			p.openInventory(cloud.getInventory());
			ItemStack temp = key.clone();
			temp.setAmount(1);
			p.getInventory().removeItem(temp);
		}
		else{
			p.sendMessage(Messages.noPermissionMessage(p.getName(), "cloudstorage.openwithkey"));
			return;
		}
	}

	/**
	 * Looks at the same height for a block of the same chest type to the north, south, west or
	 * east. Blocks of other types return false at once.
	 */
	public boolean isDoubleChest(Chest chest){
		Material type = chest.getBlock().getType();
		if(type != Material.CHEST && type != Material.TRAPPED_CHEST){
			return false;
		}

		Location loc = chest.getLocation();
		int x = loc.getBlockX();
		int z = loc.getBlockZ();
		
		// For a chest at x 10, z 5, the checked blocks are at z 4, z 6, x 9 and x 11.
		Vector[] vectors = {new Vector(0, 0, -1), new Vector(0, 0, 1),new Vector(-1, 0, 0), new Vector(1, 0, 0)};
		for(Vector vec : vectors){
			Location nextTo = new Location(loc.getWorld(), x, loc.getBlockY(), z).add(vec);
			if(nextTo.getBlock().getType() == type){
				return true;
			}
		}
		return false;
	}
}
