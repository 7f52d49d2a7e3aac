// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * Has no position or world, unlike Bukkit's Block.
 */
public class Block
{
	private volatile Material type = Material.AIR;
	private volatile byte data;

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
		this.data = 0;
	}

	public byte getData()
	{
		return data;
	}

	public void setData(byte data)
	{
		this.data = data;
	}
}
