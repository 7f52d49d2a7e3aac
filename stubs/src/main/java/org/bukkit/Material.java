// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material
{
	AIR, STONE, DIRT, WEB, REDSTONE_TORCH_OFF, REDSTONE_TORCH_ON
}
