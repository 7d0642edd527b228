// Stand-in for the Bukkit server API: the items a player carries; slot 0 is the hand.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {

	public PlayerInventory(Player player) {
		// The holder is null in this stub; in Bukkit a player inventory's holder is the player.
		super(null, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), player.getName() + "'s inventory");
	}
}
