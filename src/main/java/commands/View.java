/*
 * Opens the chosen cloud's inventory for the sending player; playerRequired makes SubCommand
 * reject a console sender on both paths.
 */
package commands;

import data.Cloud;

import main.CloudStorage;

import org.bukkit.command.CommandSender;

public class View extends SubCommand {

	public View(CommandSender sender, String[] args) {
		super(sender, args);
		playerRequired = true;
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {
		Cloud c = CloudStorage.database.getCloud(playerFromName(cloudOwnerName).getUniqueId(), cloudName);
		if (c != null) {
			checkPlayer().openInventory(c.getInventory());
		}
	}

}
