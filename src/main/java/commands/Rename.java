/*
 * Renames one of a player's clouds. It builds a new cloud with the new name and the old cloud's
 * inventory contents, announces it through a CloudUpdateEvent, and swaps it into the database.
 * execute takes the old and new names for the sender's own cloud. A third argument names an online
 * player whose cloud is renamed under the other-player permission. The new cloud is written to
 * disk only when the old name already had a save file.
 */
package commands;

import data.Cloud;
import data.Messages;

import events.cloudevents.CloudUpdateEvent;

import java.io.File;
import java.io.IOException;

import main.CloudStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Rename extends SubCommand {

	/**
	 * <OldName> - oldname of cloud to rename.
	 * <NewName> - newname of cloud.
	 * [PlayerName] - the owner of the cloud (optional).
	 * @param sender
	 * @param newArgs
	 */
	public Rename(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
		super.maxArgs = 3;
		// The usage becomes "<OldCloudName> <NewCloudName> [PlayerName]", which allows at most
		// three arguments.
		super.usage = super.usage.replace("<CloudName>", "<OldCloudName> <NewCloudName>");
	}
	
	@Override
	public void execute() {
		if (args.length < 2 || args.length > maxArgs) {
			sendUsage();
			return;
		}
		
		// Two arguments rename the sender's own cloud, so the sender must be a player.
		if (args.length == 2) {
			//check if sender is player
			if (sender instanceof Player) {
				Player player = (Player) sender;
				//check permission
				if (sender.hasPermission(selfPermission)) {
					//check if cloud exists
					if (cloudExists(player, args[0])) {
						//SUCCES
						this.rename(args[0], args[1], player);
						sender.sendMessage(Messages.cloudRenamedMessage(args[0], args[1], player.getName()));
					} else {
						sender.sendMessage(Messages.cloudDoesNotExistsMessage(args[0], player.getName()));
					}
				} else {
					this.sendNoPermissionMessage(selfPermission);
				}
			} else {
				YOUARENOPLAYER();
			}
		}
		
		if (args.length == 3) {
			//get permission
			if (sender.hasPermission(otherPermission)) {
				//is other player online?
				if (CloudStorage.isOnline(args[2])) {
					Player other = playerFromName(args[2]);
					//check if cloud exists
					if (cloudExists(other, args[0])) {
						//SUCCESS
						this.rename(args[0], args[1], other);
						sender.sendMessage(Messages.cloudRenamedMessage(args[0], args[1], other.getName()));
					} else {
						sender.sendMessage(Messages.cloudDoesNotExistsMessage(args[0], other.getName()));
					}
				} else {
					sender.sendMessage(Messages .playerOfflineErrorMessage(args[2]));
				}
			} else {
				this.sendNoPermissionMessage(otherPermission);
			}
		}
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {}

	public void rename(String oldName, String newName, Player player) {
		// Both names are read from args[0] and args[1]; the new name passes through
		// removeWeirdTokens before the cloud is built.
		Cloud oldCloud = CloudStorage.database.getCloud(player.getUniqueId() , args[0]);
		Cloud newCloud = new Cloud(removeWeirdTokens(args[1]), player.getName(), player.getUniqueId(), oldCloud.getInventory().getContents());
		CloudStorage.server.getPluginManager().callEvent(new CloudUpdateEvent(newCloud));
		CloudStorage.database.addCloud(player.getUniqueId(), newCloud);
		
		//check if was saved before
		String root = CloudStorage.database.getCloudsSaveLocation();
		File playerFolder = new File(root + File.separator + player.getUniqueId().toString());
		String fileName = oldName + ".yml";
		File saveFile = new File(playerFolder, fileName);
				
		// The checked path is <cloud save location>/<player UUID>/<oldName>.yml; if that file is
		// absent, the renamed cloud is kept only in the database.
		if (saveFile.exists()) {
			//was saved before
			try {
				newCloud.save(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		// The old cloud is removed only after the new one has been added, so for a moment the
		// player's entry holds both.
		CloudStorage.database.removeCloud(player.getUniqueId(), oldCloud);
		
	}
	
}
