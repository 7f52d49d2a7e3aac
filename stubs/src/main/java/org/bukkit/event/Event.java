// Stand-in for the Bukkit API.
package org.bukkit.event;

public class Event
{
	public enum Type
	{
		PLAYER_MOVE, PLAYER_JOIN, PLAYER_QUIT, PLAYER_RESPAWN, ENTITY_DAMAGE, ITEM_SPAWN, BLOCK_BREAK, BLOCK_PLACE, BLOCK_DAMAGE
	}

	public enum Priority
	{
		Low, Normal
	}

	private final Type type;
	private boolean cancelled;

	protected Event(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Every event can be cancelled here; Bukkit allows that only for Cancellable events.
	 */
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
