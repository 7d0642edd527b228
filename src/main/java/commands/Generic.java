/*
 * Entry point for the plugin's command. onCommand accepts the CloudStorage command name or the CS
 * and CSt labels, and prints an info banner when no arguments are given. Otherwise it splits off
 * the first argument as the subcommand name. processCommand maps that lowercased name, with its
 * aliases, to a SubCommand subclass and runs its execute. An unknown name gets a usage line
 * instead.
 */
package commands;

import data.Messages;

import main.CloudStorage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Generic implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning false tells the server the command was not handled; the check passes when
		// either the command name or one of the two labels matches.
		if (!cmd.getName().equalsIgnoreCase("CloudStorage") && !label.equalsIgnoreCase("CS") && !label.equalsIgnoreCase("CSt"))
			return false;
		
		if (args == null || args.length == 0) {
			sender.sendMessage(Messages.bracketColour+"------------------------------");
			sender.sendMessage(Messages.senderColour+"CloudStorage v"+CloudStorage.instance.getDescription().getVersion()+" by Kestrel");
			sender.sendMessage(Messages.senderColour+"For help use: /CloudStorage help");
			sender.sendMessage(Messages.senderColour+"If you find any issues please send");
			sender.sendMessage(Messages.senderColour+"an email to kestrel@mail.example.");
			sender.sendMessage(Messages.bracketColour+"------------------------------");
			return true;
		}

		//copy array
		String[] newArgs = new String[args.length-1];
		for (int i = 0; i < newArgs.length; i++) {
			newArgs[i] = args[i+1];
		}
		
		return processCommand(sender, args[0].toLowerCase(), newArgs);
	}

	private boolean processCommand(CommandSender sender, String sub, String... newArgs) {

		SubCommand cmd = null;

		switch (sub) {
		case "create":
		case "new":
		case "make":
			cmd = new Create(sender, newArgs);
			cmd.execute();
			return true;
		case "delete":
			cmd = new Delete(sender, newArgs);
			cmd.execute();
			return true;
		case "view":
		case "open":
			cmd = new View(sender, newArgs);
			cmd.execute();
			return true;
		case "rename":
			cmd = new Rename(sender, newArgs);
			cmd.execute();
			return true;
		case "key":
			cmd = new Key(sender, newArgs);
			cmd.execute();
			return true;
		case "permissions":
		case "perms":
			cmd = new Perms(sender, newArgs);
			cmd.execute();
			return true;
		case "removechest":
		case "rc":
		case "unlink":
			cmd = new RemoveChest(sender, newArgs);
			cmd.execute();
			return true;
		case "list":
			cmd = new List(sender, newArgs);
			cmd.execute();
			return true;
		case "help":
		case "?":
			cmd = new Help(sender, newArgs);
			cmd.execute();
			return true;
		default: break;
		}

		String usage = "/CSt <create|delete|view|rename|key|unlink|list|help|permissions>";
		sender.sendMessage(Messages.prefix + Messages.errorColour + "Usage: " + usage);

		// Returns true even for an unknown subcommand, because the usage line has already been
		// sent.
		return true;
	} 

}
