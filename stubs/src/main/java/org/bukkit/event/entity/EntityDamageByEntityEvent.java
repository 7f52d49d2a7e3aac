// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, int damage)
	{
		super(entity, damage);
		this.damager = damager;
	}

	public Entity getDamager()
	{
		return damager;
	}
}
