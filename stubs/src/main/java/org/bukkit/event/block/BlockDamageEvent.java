// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's BlockDamageEvent, this stub has no cancellation.
 */
public class BlockDamageEvent extends Event
{
	private final Block block;
	private final Player player;

	public BlockDamageEvent(Block block, Player player)
	{
		super(Type.BLOCK_DAMAGE);
		this.block = block;
		this.player = player;
	}

	public Block getBlock()
	{
		return block;
	}

	public Player getPlayer()
	{
		return player;
	}
}
