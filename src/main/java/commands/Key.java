/*
 * Turns the item the sending player holds into a key for a cloud. If ItemFactory accepts the
 * item's material, the item's meta is replaced with key meta built from the cloud name, the owner
 * name and the owner's UUID.
 */
package commands;

import data.Messages;

import items.ItemFactory;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Key extends SubCommand {

	/**
	 * <CloudName> - the cloud the key belongs to.
	 * <PlayerName> - the owner of the cloud.
	 * @param sender
	 * @param newArgs
	 */
	public Key(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
		// Needed because exe casts the sender to Player.
		this.playerRequired = true;
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {
		Player self = (Player) sender;
		Player other = playerFromName(cloudOwnerName);

		if (new ItemFactory().isKeyMaterial(self.getItemInHand().getType())) {
			self.getItemInHand() .setItemMeta( new ItemFactory() . getKeyMeta(cloudName, cloudOwnerName, other .getUniqueId()) );
			sender.sendMessage(Messages.keyCreatedMessage(cloudName, cloudOwnerName));
		} else {
			sender.sendMessage(Messages.invalidKeyMaterialMessage(cloudName, cloudOwnerName));
		}

	}

}
