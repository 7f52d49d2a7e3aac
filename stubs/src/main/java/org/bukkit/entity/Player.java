// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender
{
	private final String name;
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private Location compassTarget;
	private boolean op;
	private boolean sneaking;

	public Player(String name, World world)
	{
		this.name = name;
		this.world = world;
		this.location = world.getSpawnLocation();
		this.compassTarget = world.getSpawnLocation();
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		// Always the plain name here; in Bukkit the display name can be set apart from it.
		return name;
	}

	public void sendMessage(String message)
	{
		// Prints to standard output with a "to name:" prefix instead of sending to a client.
		System.out.println("to " + name + ": " + ChatColor.stripColor(message));
	}

	public boolean isOp()
	{
		return op;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public boolean isSneaking()
	{
		return sneaking;
	}

	public void setSneaking(boolean sneaking)
	{
		this.sneaking = sneaking;
	}

	public Location getLocation()
	{
		return location;
	}

	public void teleport(Location location)
	{
		this.location = location;
	}

	public Location getCompassTarget()
	{
		return compassTarget;
	}

	public void setCompassTarget(Location compassTarget)
	{
		this.compassTarget = compassTarget;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public World getWorld()
	{
		return world;
	}
}
