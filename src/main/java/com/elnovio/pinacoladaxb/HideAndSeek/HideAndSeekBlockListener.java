/*
 * Keeps the world unchanged once a round is underway. While gameState is anything but 0, block
 * breaks and places are cancelled, and in phase 0 any damaged block is removed at once. A seeker
 * who damages a web during the count is named to everyone.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class HideAndSeekBlockListener extends BlockListener {
	private final HideAndSeek plugin;

	public HideAndSeekBlockListener(final HideAndSeek plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onBlockBreak(BlockBreakEvent event) {
		if (this.plugin.gameState != 0)
			event.setCancelled(true);
		else
			event.setCancelled(false);
	}

	@Override
	public void onBlockPlace(BlockPlaceEvent event) {
		if (this.plugin.gameState != 0)
			event.setCancelled(true);
		else
			event.setCancelled(false);
	}

	@Override
	public void onBlockDamage(BlockDamageEvent event) {
		Block block = event.getBlock();
		// In phase 0 a single hit clears the block, with no need to finish breaking it.
		if (plugin.gameState == 0) {
			block.setType(Material.AIR);
		}

		if (block.getType() == Material.WEB) {
			if (event.getPlayer() == plugin.seeker) {
				if (plugin.gameState == 1) {
					this.plugin.broadcast(ChatColor.RED + this.plugin.seeker.getName() + ChatColor.GREEN + " is" +
							" trying to cheat!!!");
				}
			}
		}
	}
}
