// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener
{
	public void onPlayerMove(PlayerMoveEvent event)
	{
	}

	public void onPlayerJoin(PlayerJoinEvent event)
	{
	}

	public void onPlayerQuit(PlayerQuitEvent event)
	{
	}

	public void onPlayerRespawn(PlayerRespawnEvent event)
	{
	}
}
