/*
 * Drives the round from movement. The seeker stepping into the count area moves gameState from 0
 * to 1, and stepping back out moves it to 2. Hiders who reach the safe area during the search are
 * marked safe. Per-player states here are 0 for still hiding, 1 for out of play (safe,
 * disqualified or a late joiner), 2 for found and 3 for the seeker. Joins append to the parallel
 * players, playerStates and wins lists, and any quit resets the whole game.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class HideAndSeekPlayerListener  extends PlayerListener {
	private final HideAndSeek plugin;

	public HideAndSeekPlayerListener(final HideAndSeek instance) {
		plugin = instance;
	}
	
	@Override
    public void onPlayerMove(PlayerMoveEvent event) {
		
	    Player p = event.getPlayer();
	    
	    // Every move forces sneaking on while a round runs and off in phase 0.
	    if (this.plugin.gameState == 0) {
	    	p.setSneaking(false);
	    } else {
	    	p.setSneaking(true);
	    }
	    
	    Location location = p.getLocation();
	    
	    if (this.plugin.gameState == 2) {
		    // During the search the seeker's compass is re-aimed on each move. It points at winner
		    // when winner is the seeker, and otherwise at getWinner(seeker).
		    if (!this.plugin.winner.equals(this.plugin.seeker))
		    	this.plugin.seeker.setCompassTarget(this.plugin.getWinner(this.plugin.seeker).getLocation());
		    else
		    	this.plugin.seeker.setCompassTarget(this.plugin.winner.getLocation());
	    }
	
	    if ((p != this.plugin.seeker)
	    && (this.plugin.gameState == 2)
	    && (this.plugin.players.contains(p))
	    && (this.plugin.getState(p) == 0)
	    && (this.plugin.isInBounds(location, this.plugin.safe1, this.plugin.safe2))) {
	
	      this.plugin.setState(p, 1);
	      this.plugin.broadcast(ChatColor.AQUA + p.getName() + ChatColor.GREEN + " is safe (" + this.plugin.countStates(0) + 
	        " left)");
	      this.plugin.setWin(p, 1);
	
	      if (this.plugin.countStates(0) == 0)
	        this.plugin.nextRound();
	    }
	
		// Seeker entering the counting area starts the count
		if ((p == this.plugin.seeker)
		    && (this.plugin.gameState == 0)
		    && (this.plugin.isInBounds(location, this.plugin.count1, this.plugin.count2))) {
		
		    // The seeker gets state 3 before the loop, so the loop below skips him.
		    this.plugin.setState(this.plugin.seeker, 3);
		    this.plugin.gameState = 1;
		    this.plugin.broadcast(ChatColor.RED + p.getName() + ChatColor.GREEN + " is counting! RUN!");
		
		    for (Player hider : this.plugin.players)
		    {
		      // Any hider still in state 0 who is outside the safe area when counting starts is
		      // disqualified. The first one disqualified replaces nextSeeker if it still points at
		      // the seeker.
		      if ((this.plugin.getState(hider) != 0) || (this.plugin.isInBounds(hider.getLocation(), this.plugin.safe1, this.plugin.safe2)))
		        continue;
		      
			      this.plugin.broadcast(ChatColor.AQUA + hider.getName() + ChatColor.GREEN + " has been disqualified");
			
			      if (this.plugin.nextSeeker == this.plugin.seeker) {
			        this.plugin.nextSeeker = hider;
			      }
			      this.plugin.setState(hider, 1);
		    }
		}
		
		// Seeker leaving the counting area starts the search
		if ((p == this.plugin.seeker)
		    && (this.plugin.gameState == 1)
		    && (!this.plugin.isInBounds(location, this.plugin.count1, this.plugin.count2))) {
		
		    this.plugin.gameState = 2;
		    this.plugin.getServer().broadcastMessage("<" + p.getDisplayName() + "> Ready or not, here I come!");
		
		    for (Player hider : this.plugin.players)
		    {
		      // Hiders still in state 0 inside the dq1/dq2 area when the search begins are
		      // disqualified under the same next-seeker rule.
		      if ((this.plugin.getState(hider) == 0) && (this.plugin.isInBounds(hider.getLocation(), 
		        this.plugin.dq1, this.plugin.dq2))) {
		        this.plugin.broadcast(ChatColor.AQUA + hider.getName() + ChatColor.GREEN + " has been disqualified");
		
		        if (this.plugin.nextSeeker == this.plugin.seeker) {
		          this.plugin.nextSeeker = hider;
		        }
		        this.plugin.setState(hider, 1);
		      }
		    }
		
		    if (this.plugin.countStates(0) == 0) {
		      this.plugin.nextRound();
		    }
		}
	}
	
	@Override
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		// With no seeker set there is no game, so the joiner is not tracked.
		if (plugin.seeker == null)
			return;
		this.plugin.players.add(event.getPlayer());
		// The three lists are appended together so they keep the same length. State 1 keeps the
		// newcomer out of the current round.
		this.plugin.playerStates.add(1);
		this.plugin.wins.add(0);
		
		if (this.plugin.gameState == 0)
			event.getPlayer().sendMessage("HideAndSeek: " + ChatColor.GREEN + " A new round with " + ChatColor.RED
					+ this.plugin.seeker.getName() + ChatColor.GREEN + " as the seeker is about to begin");
		else
		{
			event.setJoinMessage(event.getJoinMessage() + " (Not playing round)");
			event.getPlayer().sendMessage("HideAndSeek: " + ChatColor.GREEN + " You will be included in the next round");
		}
	}
	
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		if (this.plugin.seeker != null)
		{
			this.plugin.broadcast(ChatColor.GREEN + "The game has ended");
		}
		
		// Any player leaving ends and resets the game, whether or not they were playing.
		this.plugin.reset();
	}

	public void onPlayerRespawn(PlayerRespawnEvent event)
	{
		// Respawning during the search disqualifies a hider still in play.
		if ((this.plugin.gameState == 2)
		&& (this.plugin.players.contains(event.getPlayer()))
		&& (this.plugin.getState(event.getPlayer()) == 0))
		{
			Player player = event.getPlayer();
			this.plugin.broadcast(ChatColor.AQUA + player.getName() + ChatColor.GREEN + " has been disqualified");
			
			// As with the other disqualifications, the first one takes over nextSeeker, and the
			// round ends once no hider is left in state 0.
			if (this.plugin.nextSeeker == this.plugin.seeker) {
				this.plugin.nextSeeker = player;
			}
			this.plugin.setState(player, 1);
			if (this.plugin.countStates(0) == 0)
				this.plugin.nextRound();
		}
	}
}
