// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event
{
	public BlockPlaceEvent()
	{
		super(Type.BLOCK_PLACE);
	}
}
