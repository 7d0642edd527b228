/*
 * Parses and checks the arguments of a cloud subcommand, then hands the cloud name and owner name
 * to the subclass's exe. The constructor derives permission nodes, usage text and error messages
 * from the concrete class name and the arguments. Subclasses adjust flags such as playerRequired
 * or cloudNeedToExist in their own constructors before execute runs. execute takes the self path
 * for one argument and the other-player path for two, checking permission, online state and cloud
 * existence in that order.
 */
package commands;

import data.Messages;

import main.CloudStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {
	
	protected CommandSender sender;
	protected String[] args;
	
	protected String selfPermission;
	protected String otherPermission;
	
	protected String usage;
	protected String cloudExistenceError;
	protected String playerNotFound;
	
	protected boolean playerRequired; // true if the command is to be executed by a player
	
	protected boolean cloudNeedToExist;
	protected int maxArgs;
	
	public SubCommand(CommandSender sender, String...args) {
		this.sender = sender;
		this.args = args;
		playerRequired = false;
		cloudNeedToExist = true;
		maxArgs = 2;
		// For a subclass commands.View this yields "cloudstorage.view.self"; the other node below
		// differs only in its suffix.
		selfPermission = "cloudstorage." + getClass().getName().replace("commands.", "").toLowerCase() + ".self";
		otherPermission = "cloudstorage." + getClass().getName().replace("commands.", "").toLowerCase() + ".other";
		// For View this gives "/CSt View <CloudName> [PlayerName]"; sendUsage strips its colours.
		usage = Messages.prefix + Messages.errorColour + "/CSt " + getClass().getName().replace("commands.", "") + " <CloudName> [PlayerName]";
		// Built once from the constructor arguments, falling back to the sender's name when no
		// owner is passed.
		cloudExistenceError = Messages.cloudDoesNotExistsMessage(args.length > 0 ? args[0] : "DEFAULT_CLOUDNAME", args.length > 1 ? args[1] : sender.getName());
		playerNotFound = Messages.playerOfflineErrorMessage(args.length > 1 ? args[maxArgs-1] : sender.getName());
	}
	
	public void exe(String cloudName) {
		// Acting on the sender's own cloud means the owner is the sender.
		exe(cloudName, sender.getName());
	}
	
	
	public abstract void exe(String cloudName, String cloudOwnerName);
	
	/**
	 * Accepts maxArgs-1 or maxArgs arguments. With the default of 2, one argument acts on the
	 * sender's own cloud and two act on a named online player's cloud.
	 */
	public void execute() {
		if (args.length > maxArgs || args.length < maxArgs-1) {
			sendUsage();
			return;
		}
		if (checkPlayer() != null && args.length == maxArgs-1) {
			if (sender.hasPermission(selfPermission)) {
				// Comparing with cloudNeedToExist lets a subclass that sets it false proceed only
				// when no cloud of that name exists; the lookup ignores case.
				if (cloudExists((Player)sender, args.length > 0 ? args[0] : "WRONG_USAGE_WILL_NOT_OCCUR") == cloudNeedToExist) {
					exe(args[0]);
				} else {
					sender.sendMessage(cloudExistenceError);
				}
			} else {
				sendNoPermissionMessage(selfPermission);
			}
		} else if (args.length == maxArgs-1) {
			YOUARENOPLAYER();
		}
		if (args.length == maxArgs) {
			if (sender.hasPermission(otherPermission)) {
				if (CloudStorage.isOnline(args[1])) {
					// Parsed as (playerRequired == isPlayer) || isPlayer, so a player always
					// passes and a console passes only when playerRequired is false.
					if (playerRequired == sender instanceof Player || sender instanceof Player) {
						if (cloudExists(playerFromName(args[1]), args[0]) == cloudNeedToExist) {
							exe(args[0], args[1]);
						} else {
							sender.sendMessage(cloudExistenceError);
						}
					} else {
						YOUARENOPLAYER();
					}
				} else {
					sender.sendMessage(Messages.playerOfflineErrorMessage(args[1]));
				}
			} else {
				sendNoPermissionMessage(otherPermission);
			}
		}
	}
	public void sendNoPermissionMessage(String permission) {
		sendNoPermissionMessage(sender, permission);
	}
	public void sendNoPermissionMessage(CommandSender sender, String permission) {
		sender.sendMessage(Messages.noPermissionMessage(sender.getName(), permission));
	}
	public void sendUsage() {
		sender.sendMessage(Messages.errorColour + "Usage: " + ChatColor.stripColor(usage));
	}
	public void YOUARENOPLAYER() {
		sender.sendMessage(Messages.prefix + Messages.errorColour + "Sorry, to do this you need to be a player!");
	}
	public Player checkPlayer() {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player)sender;
		}
		return player;
	}
	public Player playerFromName(String playerName) {
		return CloudStorage.server.getPlayer(playerName) != null ? CloudStorage.server.getPlayer(playerName) : (Player)sender;
	}
	boolean cloudExists(Player player, String cloudName) {
		if (CloudStorage.database.getCloud(player.getUniqueId(), cloudName) != null) {
			return true;
		}
		return false;
	}
	/**
	 * Strips path and separator characters, since Cloud.save uses a cloud's name as a file name in
	 * the owner's folder.
	 */
	protected String removeWeirdTokens(String input) {
		return input.replace("/", "").replace("\\", "").replace(":", "").replace("?", "").replace(";", "").replace(".", "").replace("*", "");
	}
}
