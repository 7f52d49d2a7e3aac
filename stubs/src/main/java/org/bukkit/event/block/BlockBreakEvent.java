// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockBreakEvent extends Event
{
	public BlockBreakEvent()
	{
		super(Type.BLOCK_BREAK);
	}
}
