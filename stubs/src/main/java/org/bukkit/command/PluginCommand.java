// Stand-in for the Bukkit server API: a command of plugin.yml and the executor that the plug-in sets for it.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		// Null stays null here; Bukkit falls back to the owning plugin.
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
