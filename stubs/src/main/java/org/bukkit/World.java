// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World
{
	private final Map<List<Integer>, Block> blocks = new ConcurrentHashMap<>();
	private boolean pvp;

	public Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block());
	}

	public boolean getPVP()
	{
		return pvp;
	}

	public void setPVP(boolean pvp)
	{
		this.pvp = pvp;
	}

	public Location getSpawnLocation()
	{
		// The spawn is fixed here, unlike Bukkit, where each world has its own spawn point.
		return new Location(0, 64, 0);
	}
}
