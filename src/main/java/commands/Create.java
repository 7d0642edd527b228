package commands;

import data.Cloud;
import data.Messages;

import java.io.IOException;
import java.util.Set;

import main.CloudStorage;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

/**
 * Creates a cloud for the sender or a named owner, limited by name length and
 * cloudstorage.numberofclouds.N permissions.
 */
public class Create extends SubCommand {

	String ownerName;
	private int maximumCharsCloudName = 8;
	
	/**
	 * <CloudName> - the name of the cloud to create
	 * <PlayerName> - the owner of the new cloud (optional)
	 * @param sender
	 * @param newArgs
	 */
	public Create(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
		this.cloudNeedToExist = false;
		// The default name only applies here when no argument is given; exe receives its own cloud
		// name.
		String cloudName = args.length > 0 ? args[0] : "DEFAULT_CLOUD_NAME";
		cloudName = removeWeirdTokens(cloudName);
		this.ownerName = args.length > 1 ? args[1] : sender.getName();
		// The cloud-already-exists message is stored in cloudExistenceError, separate from the
		// cloudNeedToExist flag set above.
		this.cloudExistenceError = Messages.cloudAlreadyExistsMessage(cloudName, ownerName);
		// Overrides the field default of 8; a missing config key gives 0, which rejects every
		// non-empty name.
		this.maximumCharsCloudName =  CloudStorage.instance.getConfig().getInt("maximumcloudnamelength");
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {
		cloudName = removeWeirdTokens(cloudName);
		// Length is checked after stripping tokens, so the stored name is what gets measured.
		if (cloudName.length() > this.maximumCharsCloudName) {
			sender.sendMessage(Messages.cloudNameTooLongMessage(cloudName, cloudOwnerName, this.maximumCharsCloudName));
			return;
		}
		
		Player player = playerFromName(ownerName);
		
		int currentAmount = 0;
		// A null result from the database means no entry exists yet, counted as zero clouds.
		if (CloudStorage.database.getClouds(player.getUniqueId()) != null) currentAmount = CloudStorage.database.getClouds(player.getUniqueId()).length;
		
		//check eventual max permissions
		int maxAmount = 0;
		boolean canContinue = false;
		
			//search the registered permissions
			Set<Permission> permissions = CloudStorage.server.getPluginManager().getPermissions();
			// Every matching permission is checked; any one that allows the count enables
			// creation, but maxAmount reports the last one seen.
			for (Permission permission : permissions) {
				if (permission.getName().startsWith("cloudstorage.numberofclouds.") && player.hasPermission(permission)) {
					//player has a cloud limit permission
					String temp = permission.getName().replaceAll("cloudstorage.numberofclouds.", "");
					//maximum number
					maxAmount = Integer.parseInt(temp);
					
					// -1 means unlimited; with 3 clouds, numberofclouds.3 blocks and
					// numberofclouds.5 allows.
					if (currentAmount < maxAmount || maxAmount == -1) {
						//player is allowed to continue
						canContinue = true;
					}
				}
			}
		
		// With no matching permission at all, maxAmount stays 0 and creation is refused.
		if (!canContinue) {
			sender.sendMessage(Messages.maximumNumberOfCloudsMessage(cloudOwnerName, maxAmount));
			return;
		}
		
		//all checks are done, we can begin creating
		
		Cloud cloud = new Cloud(cloudName, player.getName(), player.getUniqueId());

		//if other clouds are there, add, else, don't
		if (currentAmount == 0 || CloudStorage.database.getClouds(player.getUniqueId()).length == 0) {
			//I need to add a new entry
			CloudStorage.database.addNewEntry(player.getUniqueId(), new Cloud[] {cloud});
		} else {
			//I can add: entry exists
			CloudStorage.database.addCloud(player.getUniqueId(), cloud);
		}
		
		//cloud is added to the database, now save it
		try {
			// A failed save only prints the trace; the cloud stays in the database and success is
			// still reported.
			cloud.save(true);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
		// The message uses the raw first argument, not the stripped name.
		player.sendMessage(Messages.cloudCreatedMessage(args[0], player.getName()));
		// A player creating a cloud for themselves gets one message, not two; a console sender
		// always gets its own copy.
		if (sender instanceof Player) {
			Player senderPlayer = (Player) sender;
			if (!senderPlayer.equals(player)) {
				senderPlayer.sendMessage(Messages.cloudCreatedMessage(args[0], player.getName()));
				senderPlayer.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
			}
		} else {
			sender.sendMessage(Messages.cloudCreatedMessage(args[0], player.getName()));
		}
	}

}
