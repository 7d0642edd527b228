/*
 * Deletes a named cloud that belongs to a player. exe turns the owner name into a Player, then
 * delete reads that player's clouds from the database. It removes each cloud whose name matches
 * while ignoring case, and tells the sender about it. The owner is told as well when the owner is
 * not the sender.
 */
package commands;

import data.Cloud;
import data.Messages;

import main.CloudStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Delete extends SubCommand {

	public Delete(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {
		delete(cloudName, playerFromName(cloudOwnerName));
	}

	public void delete(String cloudName, Player player) {
		Cloud[] clouds = CloudStorage.database.getClouds(player.getUniqueId());
		for (Cloud cloud : clouds) {
			if (cloud.getName().equalsIgnoreCase(cloudName)) {
				//found
				if (!sender.equals(player)) {
					player.sendMessage(Messages.cloudDeletedMessage(cloudName, player.getName()));
				}
				CloudStorage.database.removeCloud(player.getUniqueId(), cloud);
				sender.sendMessage(Messages.cloudDeletedMessage(cloudName, player.getName()));
			}
		}
	}
	
}
