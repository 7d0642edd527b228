/*
 * Shows paged help text read from the plugin configuration. The static init must run before any
 * Help command executes, because it fills the shared page list and the header, next-page and
 * invalid-page texts from the "help" section. execute then checks the requested page number
 * against that list before exe prints the page. Every help line passes through parse to fill its
 * placeholders.
 */
package commands;

import data.Messages;

import items.ItemFactory;

import java.util.LinkedList;
import java.util.Set;

import main.CloudStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class Help extends SubCommand {

	private static String thisPage, nextPage, invalidPage;
	private static java.util.List<java.util.List<String>> messages;
	
	public Help(CommandSender sender, String... newArgs) {
		super(sender, newArgs);
		// Rewrites the inherited usage text to take an optional page number instead of cloud and
		// player names.
		super.usage = super.usage.replace(" <CloudName> [PlayerName]", " [Number]");
		super.maxArgs = 1;
	}

	@Override
	public void execute() {
		if (!sender.hasPermission("cloudstorage.help")) {
			this.sendNoPermissionMessage("cloudstorage.help");
			return;
		}
		
		if (args.length == 0) {
			exe(1);
			return;
		}
		
		if (args.length > maxArgs) {
			sendUsage();
			return;
		}
		
		//parse the number
		if (isInt(args[0])) {
			//check if the page exists
			int page = Integer.parseInt(args[0]);
			//check the size
			if (page < 1 || page > messages.size()) {
				sender.sendMessage(ChatColor.BLUE + invalidPage.replace("<Number>", args[0]));
				return;
			}
			exe(page);
		} else {
			sender.sendMessage(ChatColor.BLUE + invalidPage.replace("<Number>", args[0]));
		}
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {}
	
	public void exe(int pageNr) {
		sender.sendMessage(ChatColor.BLUE + thisPage);
		// Pages are 1-based for users, so page 1 is list index 0.
		for (String line : messages.get(pageNr-1)) {
			sender.sendMessage(parse(line));
		}
		// The last page gets no next-page hint; with 3 pages, page 2 replaces <Next> with 3 and
		// page 3 prints nothing more.
		if (pageNr != messages.size())
			sender.sendMessage(ChatColor.BLUE + nextPage.replace("<Next>", ""+(pageNr+1)));
	}
	
	public static String parse(String raw) {
		// Replaces <KeyMaterial> with the material reported by ItemFactory, and marks <Command>
		// text in the sender colour, returning to white at </Command>.
		return raw  . replace("<KeyMaterial>", new ItemFactory().getMaterial().toString())
					. replace("<Command>", ""+Messages.senderColour)
					. replace("</Command>", ""+ChatColor.WHITE);
	}
	
	public static boolean isInt(String txt) {
		try {
			Integer.parseInt(txt);
			return true;
		} catch (Exception ex) {
			return false;
		}			
	}
	
	public static void init() {
		messages = new LinkedList<java.util.List<String>>();
		
		ConfigurationSection help = CloudStorage.instance .getConfig() .getConfigurationSection("help");
		
		Set<String> keys = help .getKeys(false);
		
		//read the page texts and the numbered pages
		for (String key : keys) {
			if (key.equalsIgnoreCase("thispage")) {
				thisPage = help .getString(key);
			} else if (key.equalsIgnoreCase("nextpage")) {
				nextPage = help .getString(key);
			} else if (key.equalsIgnoreCase("invalidpage")) {
				invalidPage = help .getString(key);
			} else if (isInt(key)) {
				// Numeric keys become pages in the order the section returns its keys; the number
				// in the key is not used as the page index.
				messages .add( help .getStringList(key) );
			}
		}
		
	}
	
}
