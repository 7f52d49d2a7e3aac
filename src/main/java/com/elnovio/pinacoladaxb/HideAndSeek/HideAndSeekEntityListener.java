/*
 * Turns player-on-player hits into tags. No hit between players does damage, and the seeker cannot
 * be hurt while counting. During the search, a seeker's hit on a hider still in state 0 marks that
 * hider found, scores both players and may end the round. Every item spawn is cancelled.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.ItemSpawnEvent;

public class HideAndSeekEntityListener extends EntityListener {
	private final HideAndSeek plugin;

	public HideAndSeekEntityListener(final HideAndSeek plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void onEntityDamage(EntityDamageEvent event)
	{
		if(!(event.getEntity() instanceof Player))
			return;
		Player victim = (Player) event.getEntity();
		// This runs before the attack check, so it covers every damage cause, not just hits from
		// players.
		if(victim == this.plugin.seeker && this.plugin.gameState == 1)
			event.setDamage(0);
		if(!(event instanceof EntityDamageByEntityEvent))
			return;
		
		EntityDamageByEntityEvent subEvent = (EntityDamageByEntityEvent) event;
		
		if(!(subEvent.getDamager() instanceof Player))
			return;
		event.setDamage(0);
		if(this.plugin.gameState != 2)
			return;
		
		// Only a hit from the seeker on a still-hiding player counts as a find
		Player attacker = (Player) subEvent.getDamager();
		if(attacker != this.plugin.seeker)
			return;
		if(this.plugin.getState(victim) != 0)
			return;
		// The first hider found, while nobody has state 2 yet, becomes the next seeker. The check
		// must run before setState below, or the count would already include the victim.
		if(this.plugin.countStates(2) == 0)
			this.plugin.nextSeeker = victim;
		this.plugin.setState(victim, 2);
		this.plugin.broadcast(ChatColor.RED.toString() + attacker.getName() + ChatColor.GREEN + " found " + ChatColor.AQUA + victim.getName() + ChatColor.GREEN + " (" + this.plugin.countStates(0) + " left)");
		this.plugin.setWin(attacker, 1);
		this.plugin.setWin(victim, -1);
		if(this.plugin.countStates(0) == 0)
			this.plugin.nextRound();
	}

	@Override
	public void onItemSpawn(ItemSpawnEvent event)
	{
		event.setCancelled(true);
	}
}
