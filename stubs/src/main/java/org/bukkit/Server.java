// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = List.of(new World());
	private final List<Player> onlinePlayers = new ArrayList<>();

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public List<World> getWorlds()
	{
		return worlds;
	}

	public List<Player> getOnlinePlayers()
	{
		return onlinePlayers;
	}

	public Player getPlayer(String name)
	{
		for (Player player : onlinePlayers)
		{
			if (player.getName().equalsIgnoreCase(name))
			{
				return player;
			}
		}
		return null;
	}

	public void broadcastMessage(String message)
	{
		// Only prints to standard output without colours; Bukkit also sends it to every player.
		System.out.println(ChatColor.stripColor(message));
	}
}
