// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent
{
	private String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage)
	{
		super(Type.PLAYER_JOIN, player);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage()
	{
		return joinMessage;
	}

	public void setJoinMessage(String joinMessage)
	{
		this.joinMessage = joinMessage;
	}
}
