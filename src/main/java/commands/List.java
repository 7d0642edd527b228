/*
 * Lists the cloud names of the sender or of a named online player. execute uses the self
 * permission when no name is given and the other permission when one is. exe looks up that
 * player's clouds and sends either their names or a no-clouds message, treating null and an empty
 * array alike.
 */
package commands;

import data.Cloud;
import data.Messages;

import main.CloudStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class List extends SubCommand {

	public List(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
		// The usage drops the cloud name, since only an optional player name is taken.
		super.usage = super.usage .replace("<CloudName> [PlayerName]", "[PlayerName]");
		super.maxArgs = 1;
		super.cloudNeedToExist = false;
	}

	@Override
	public void execute() {
		if (args.length > maxArgs) {
			sendUsage();
			return;
		}

		String name = args.length > 0 ? args[0] : sender.getName();

		//self
		if (args.length == 0) {
			//check permission
			if (sender.hasPermission(selfPermission)) {
				if (!(sender instanceof Player)) {
					YOUARENOPLAYER();
					return;
				}

				this.exe(sender.getName());
				return;
			}
			this.sendNoPermissionMessage(selfPermission);
		}

		if (args.length == 1) {
			//check permission
			if (sender.hasPermission(otherPermission)) {
				//OFFLINE
				if (!CloudStorage.isOnline(name)) {
					sender.sendMessage(Messages .playerOfflineErrorMessage(name));
					return;
				}

				this.exe(name);

				return;
			}
			this.sendNoPermissionMessage(otherPermission);
		}
	}

	@Override
	public void exe(String name) {
		Cloud[] clouds = CloudStorage.database.getClouds(  playerFromName(name) .getUniqueId()  );
		if (clouds == null) {
			sender.sendMessage(Messages.hasNoCloudsMessage(name));
			return;
		}
		String[] names = new String[clouds.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = clouds[i].getName();
		}

		sender.sendMessage(
				names.length == 0 ? 
						Messages.hasNoCloudsMessage(name)
						: Messages.showCloudsMessage(name, names)
				);
	}

	/**
	 * The two-argument form ignores its second argument and hands off to the one-argument exe.
	 */
	@Override
	public void exe(String cloudOwnerName, String NOT_USED_XD) {
		exe(cloudOwnerName);
	}

}
