// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener
{
	public void onEntityDamage(EntityDamageEvent event)
	{
	}

	public void onItemSpawn(ItemSpawnEvent event)
	{
	}
}
