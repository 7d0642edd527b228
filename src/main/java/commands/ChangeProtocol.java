/*
 * Subcommand placeholder whose exe does nothing, whatever cloud name or owner it gets.
 */
package commands;

import org.bukkit.command.CommandSender;

public class ChangeProtocol extends SubCommand {

	public ChangeProtocol(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {
	}

	
}
