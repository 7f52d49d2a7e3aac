// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PluginManager
{
	private record Registration(Event.Type type, Listener listener, Event.Priority priority)
	{
	}

	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Registration> registrations = new ArrayList<>();

	/**
	 * Bukkit has no such method; its plugins arrive through loadPlugin instead.
	 */
	public void addPlugin(Plugin plugin)
	{
		plugins.add(plugin);
	}

	/**
	 * Returns the live list here, whereas Bukkit returns a new array.
	 */
	public List<Plugin> getPlugins()
	{
		return plugins;
	}

	public Plugin getPlugin(String name)
	{
		for (Plugin plugin : plugins)
		{
			if (plugin.getDescription().getName().equals(name))
			{
				return plugin;
			}
		}
		return null;
	}

	/**
	 * The plugin argument is ignored, unlike Bukkit, which ties each registration to its plugin.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin)
	{
		registrations.add(new Registration(type, listener, priority));
		registrations.sort(Comparator.comparing(Registration::priority));
	}

	public void callEvent(Event event)
	{
		for (Registration registration : registrations)
		{
			if (registration.type() != event.getType())
			{
				continue;
			}
			Listener listener = registration.listener();
			switch (event.getType())
			{
				case PLAYER_MOVE -> ((PlayerListener) listener).onPlayerMove((PlayerMoveEvent) event);
				case PLAYER_JOIN -> ((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
				case PLAYER_QUIT -> ((PlayerListener) listener).onPlayerQuit((PlayerQuitEvent) event);
				case PLAYER_RESPAWN -> ((PlayerListener) listener).onPlayerRespawn((PlayerRespawnEvent) event);
				case ENTITY_DAMAGE -> ((EntityListener) listener).onEntityDamage((EntityDamageEvent) event);
				case ITEM_SPAWN -> ((EntityListener) listener).onItemSpawn((ItemSpawnEvent) event);
				case BLOCK_BREAK -> ((BlockListener) listener).onBlockBreak((BlockBreakEvent) event);
				case BLOCK_PLACE -> ((BlockListener) listener).onBlockPlace((BlockPlaceEvent) event);
				case BLOCK_DAMAGE -> ((BlockListener) listener).onBlockDamage((BlockDamageEvent) event);
			}
		}
	}
}
