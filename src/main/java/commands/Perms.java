/*
 * Prints the plugin's permissions and their descriptions to senders that hold cloudstorage.perms.
 * getPerms merges the permissions declared in the plugin description with cloud-count permissions
 * built from the config list permissions.numberofclouds. The result is keyed by permission name in
 * a HashMap, so the printed order is not fixed.
 */
package commands;

import data.Messages;

import java.util.HashMap;
import java.util.Map;

import main.CloudStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.PluginDescriptionFile;

public class Perms extends SubCommand {

	public Perms(CommandSender sender, String[] newArgs) {
		super(sender, newArgs);
	}

	@Override
	public void execute() {
		if (sender.hasPermission("cloudstorage.perms")) {
			sender.sendMessage(ChatColor.BLUE + "--- CloudStorage permissons ---");
			for (Map.Entry<String, String> entry : getPerms().entrySet()) {
				sender.sendMessage(Messages.colonColour + entry.getKey() + " " + Messages.senderColour + " - " + ChatColor.WHITE + entry.getValue());
			}
			return;
		}
		
		this.sendNoPermissionMessage(sender, "cloudstorage.perms");
	}
	
	public Map<String, String> getPerms() {
		PluginDescriptionFile pluginyml = CloudStorage.instance.getDescription();
		FileConfiguration configyml = CloudStorage.instance.getConfig();
		
		Map<String, String> result = new HashMap<String, String>();
		java.util.List<Permission> pluginymlPermissions = pluginyml.getPermissions();
		for (Permission perm : pluginymlPermissions) {
			result.put(perm.getName(), perm.getDescription());
		}
		java.util.List<String> configPerms = configyml.getStringList("permissions.numberofclouds");
		
		for (int i = 0; i < configPerms.size(); i++) {
			String s = configPerms.get(i);
			// Each entry reads "number [default]"; for example, "5 op" yields
			// cloudstorage.numberofclouds.5, described as allowing at most 5 clouds.
			String[] words = s.split(" ");
			//words[0] = the number of clouds, words[1] = optional permission default
			if (words.length > 0) {
				Permission permission = new Permission("cloudstorage.numberofclouds." + words[0]);
				permission.setDescription("Allows you to have at most " + words[0] + " clouds");
				if (words.length > 1) {
					// The default is read in any case, so "op" and "OP" both give OP.
					permission.setDefault(PermissionDefault.valueOf(words[1].toUpperCase()));
				}
				// Because entries are keyed by name, a config entry with the same name as a plugin
				// description permission overwrites that permission's description.
				result.put("cloudstorage.numberofclouds." + words[0], "Allows you to have at most " + words[0] + " clouds");
			}
		}
		
		return result;
	}

	@Override
	public void exe(String cloudName, String cloudOwnerName) {}

	
}
