package commands;

import data.Messages;

import items.ItemFactory;

import java.util.Map;
import java.util.UUID;

import main.CloudStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Lets a player holding a key mark the key's cloud so a linked chest can be unlinked.
 */
public class RemoveChest extends SubCommand {

	public RemoveChest(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
		this.playerRequired = true;
	}
	
	@Override
	public void execute() {
		if (sender instanceof Player) {
			Player self	= (Player) sender;
			ItemFactory IF = new ItemFactory();
			if (IF.isKey(self.getItemInHand())) {
				
				ItemStack key = self.getItemInHand();
				// Each key entry holds a UUID mapped to {ownerName, cloudName}.
				for ( Map.Entry<UUID, String[]> entry : IF .getData(key) .entrySet()	) {
					// The grant goes to the player holding the key; index 1 is the cloud name, the
					// same value reported as the cloud name below.
					CloudStorage.database.AddPlayerRemoveChest(self.getUniqueId(), entry.getValue()[1]);
					
					String cloudName = entry.getValue()[1];
					String cloudOwnerName = entry.getValue()[0];
					sender.sendMessage(Messages .youCanNowUnlinkMessage(cloudName, cloudOwnerName));
				}
				
			} else {
				sender.sendMessage(Messages .isNotAKeyMessage());
			}
		} else {
			// Execute is overridden, so this local check replaces the base playerRequired
			// handling.
			sender.sendMessage(Messages.prefix + Messages.errorColour + "Sorry, to do this you need to be a player!");
		}
	}
	
	@Override
	public void exe(String cloudName, String cloudOwnerName) {}

}
