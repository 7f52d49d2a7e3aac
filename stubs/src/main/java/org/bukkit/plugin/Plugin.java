// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Has far fewer members than Bukkit's Plugin.
 */
public interface Plugin
{
	PluginDescriptionFile getDescription();

	void onEnable();

	void onDisable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
