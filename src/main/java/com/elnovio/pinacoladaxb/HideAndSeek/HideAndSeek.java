/*
 * Runs a hide-and-seek game as a Bukkit plugin: it registers player, block and entity listeners,
 * reads config, hooks an optional Permissions plugin and forces PvP on in the first world,
 * restoring the saved setting on disable. Game state lives in three lists that share one index
 * (players, playerStates, wins) plus the seeker fields and six three-int corner arrays. Commands
 * start, advance and end games, write the corner arrays, inspect or overwrite state through
 * hsdebug, and, when specialCase is 1, start ActivateRedstone threads that swap blocks at fixed
 * world coordinates for a short time.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class HideAndSeek extends JavaPlugin 
{
	/**
	 * Each listener gets this instance so its handlers can read and change the game fields below.
	 */
	private final HideAndSeekPlayerListener playerListener = new HideAndSeekPlayerListener(this);
	private final HideAndSeekBlockListener blockListener = new HideAndSeekBlockListener(this);
	private final HideAndSeekEntityListener entityListener = new HideAndSeekEntityListener(this);
	/**
	 * Stays null unless setupPermissions finds the Permissions plugin; canUse reads it only when
	 * usePermissions is true.
	 */
	PermissionHandler permissions;
	private boolean usePermissions;
	/**
	 * players and playerStates are rebuilt together by refreshPlayers, so index i in one always
	 * refers to the same player as index i in the other.
	 */
	ArrayList<Player> players = new ArrayList<Player>();
	ArrayList<Integer> playerStates = new ArrayList<Integer>();
	/**
	 * Win counts are matched to players by position only; refreshPlayers never clears this list,
	 * it only grows it to players.size(), so a count belongs to whoever sits at that index after
	 * each refresh.
	 */
	ArrayList<Integer> wins = new ArrayList<Integer>();
	/**
	 * Set back to 0 by nextRound, /newgame and reset; hsdebug can write any integer here.
	 */
	int gameState = 0;
	Player seeker;
	/**
	 * nextRound reuses this when it is non-null, otherwise it picks a random seeker and stores it
	 * here.
	 */
	Player nextSeeker;
	/**
	 * Each corner array holds x, y, z in indexes 0 to 2; setArea copies into these existing arrays
	 * rather than replacing them, and the console debug dump reads all three indexes, so they must
	 * be allocated before either runs.
	 */
	int safe1[];
	int safe2[];
	int count1[];
	int count2[];
	int dq1[];
	int dq2[];
	/**
	 * Compared with 1 to decide whether the extra listeners and the platenew, plateseek and door
	 * commands are active.
	 */
	int specialCase = 0;
	/**
	 * Holds the first world's PvP setting from before onEnable switched it on; onDisable writes it
	 * back, and /hsdebug pvp changes only this stored value.
	 */
	Boolean pvp;
	Player winner;
	private final Config config = new Config(this);

	
	public void onEnable() 
	{
	    PluginManager pm = this.getServer().getPluginManager(); 
	    pm.registerEvent(Event.Type.PLAYER_MOVE, this.playerListener, Event.Priority.Low, this);
	    pm.registerEvent(Event.Type.PLAYER_JOIN, this.playerListener, Event.Priority.Normal, this);
	    pm.registerEvent(Event.Type.PLAYER_QUIT, this.playerListener, Event.Priority.Normal, this);
	    pm.registerEvent(Event.Type.PLAYER_RESPAWN, this.playerListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.ENTITY_DAMAGE, this.entityListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_PLACE, this.blockListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_BREAK, this.blockListener, Event.Priority.Normal, this);
        // specialCase is tested right after this call, so a value left in it by configCheck
        // decides whether the two extra events are registered.
        config.configCheck();
        if (specialCase == 1)
        {
        	pm.registerEvent(Event.Type.BLOCK_DAMAGE, this.blockListener, Event.Priority.Normal, this);
        	pm.registerEvent(Event.Type.ITEM_SPAWN, this.entityListener, Event.Priority.Normal, this);
        	
        }
	    
	    log("Version " + this.getDescription().getVersion() + " enabled");
	    // Permissions must be set up before any command calls canUse, since canUse reads
	    // usePermissions and permissions.
	    this.setupPermissions();
	    // Only the first loaded world is handled: its PvP setting is saved before being forced on
	    // so onDisable can restore it.
	    pvp = this.getServer().getWorlds().get(0).getPVP();
	    this.getServer().getWorlds().get(0).setPVP(true);
	    
	}

	
	public void onDisable() 
	{
	   this.getServer().getWorlds().get(0).setPVP(pvp);
	   log("Version " + this.getDescription().getVersion() + " disabled");

	}
	
	/**
	 * Returns the text used after bad arguments; setsafety and setcounting share one format that
	 * echoes the command name, and any other name gets a generic message.
	 */
	public String getUsage(String cmd)
	{
	    if (cmd.equalsIgnoreCase("newgame"))
	    {
	    	return "Correct usage: /newgame <player>";
	    }
	    if (cmd.equalsIgnoreCase("endgame"))
	    {
	    	return "Correct usage: /endgame";
	    }
	    if (cmd.equalsIgnoreCase("setsafety") || cmd.equalsIgnoreCase("setcounting"))
	    {
	    	return "Correct usage: /" + cmd + " <x1> <y1> <z1> <x2> <y2> <z2>";
	    }
	    return "Incorrect usage";
	}
	
	public void log(String message)
	{
		System.out.println("[" + this.getDescription().getName() + "] " + message);
	}
	
	public void broadcast(String message)
	{
		 this.getServer().broadcastMessage(this.getDescription().getName() + ": " + message);
	}

    private void setupPermissions() 
    {
        // A null result means no plugin named "Permissions" is loaded, which drops command checks
        // back to the operator flag.
        Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");

        // The null check makes a second call leave an already obtained handler in place.
        if (this.permissions == null) 
        {
            if (permissionsPlugin != null) 
            {
                this.usePermissions = true;
                this.permissions = ((Permissions)permissionsPlugin).getHandler();
                this.log("Permissions enabled");
            } 
            else 
            {
            	this.log("Permission system not detected, defaulting to OP");
                this.usePermissions = false;
            }
        }
    }

        
    /**
     * With Permissions present the node is checked through its handler; without it, every node
     * collapses to whether the player is an operator.
     */
    public boolean canUse(Player player, String node)
    {
            if (this.usePermissions) 
            {
            return this.permissions.has(player, node);
            } 
            else 
            {
                return player.isOp();
            }
    }
    
    
    /**
     * Rebuilds the list from the players online now, with every state reset to 0; the win list
     * only gains zero entries until it is as long as the player list, so existing counts stay at
     * their positions.
     */
    public void refreshPlayers()
    {
		players.clear();
    	playerStates.clear();
		for (Player p : this.getServer().getOnlinePlayers())
		{
			players.add(p);
			playerStates.add(0);
			if (wins.size() < players.size())
			{
				wins.add(0);
			}
		}
    }
    
    /**
     * Counts how many entries in playerStates equal query, for example 2 for states [0, 3, 0] and
     * query 0.
     */
    public int countStates(int query)
    {
    	int count = 0;
    	for (int state : playerStates)
    	{
    		if (state == query)
    		{
    			count++;
    		}
    	}
    	return(count);
    }
    
    
    /**
     * Players not in the list are ignored, so the state list never grows here.
     */
    public void setState(Player player, int state)
    {
    	if (!players.contains(player))
    	{
    		return;
    	}
    	else
    	{
    		playerStates.set(players.indexOf(player), state);
    	}

    }
    
    public int getState(Player player)
    {
    	// A player missing from the list is reported as state 1 instead of failing.
    	if (!players.contains(player))
    	{
    		return(1);
    	}
    	else
    	{
    		return(playerStates.get(players.indexOf(player)));
    	}
    }
    
    
    
    /**
     * Starts the next round: the old seeker's compass is pointed at spawn before seeker is
     * replaced, so seeker must be non-null on entry.
     */
    public void nextRound()
    {
		seeker.setCompassTarget(this.getServer().getWorlds().get(0).getSpawnLocation());
		gameState = 0;
		// Resets every state to 0, which clears the previous seeker's state 3 before the new one
		// is marked.
		refreshPlayers();
    	if (nextSeeker == null)
    	{
    		// Math.random() is in [0, 1), so with 4 players the product lies in [0, 4) and the
    		// cast gives an index from 0 to 3.
    		seeker = players.get((int)(Math.random()*players.size()));
    		nextSeeker = seeker;
    	}
    	else
    	{
    		seeker = nextSeeker;
    	}
    	setState(seeker, 3);
    	// Recomputed each round from the win list; see getWinner for how ties and empty lists
    	// behave.
    	winner = getWinner();
    	broadcast(ChatColor.GREEN + "New Round (" + ChatColor.AQUA + winner.getName() + ChatColor.GREEN + " is winning)");
    	broadcast(ChatColor.RED + seeker.getName() + ChatColor.GREEN + " is the seeker");
    	log("New Round");
    	log(seeker.getName() + " is the seeker");
    	
    	
    	
    }
    
    /**
     * Tests whether a block position lies inside the box spanned by two corners, inclusive and in
     * any corner order.
     */
    public boolean isInBounds(Location location, int corner1[], int corner2[])
    {
    	int xArray[] = {location.getBlockX(), corner1[0], corner2[0]};
    	int yArray[] = {location.getBlockY(), corner1[1], corner2[1]};	
    	int zArray[] = {location.getBlockZ(), corner1[2], corner2[2]};
    	// After sorting, the location lies between the corners on an axis exactly when it is the
    	// middle value: x = 5 with corners 10 and 2 sorts to [2, 5, 10] and passes, x = 10 gives
    	// [2, 10, 10] and passes on the edge, x = 11 gives [2, 10, 11] and fails.
    	Arrays.sort(xArray); Arrays.sort(yArray); Arrays.sort(zArray);
    	
    	if ((xArray[1] == location.getBlockX()) && (yArray[1] == location.getBlockY()) && (zArray[1] == location.getBlockZ()))
    	{
    		return(true);
    	}
    	else
    	{
    		return(false);
    	}
    }
    
    /**
     * Returns the player at the first index with the highest win count; the comparison is strict,
     * so ties go to the lower index and all-zero counts give index 0, e.g. wins [0, 2, 2] returns
     * players.get(1).
     */
    public Player getWinner()
    {
    	int winsNum = 0, index = 0, indexTemp = 0;
    	for (int i : wins)
    	{
    		if (i > winsNum)
    		{
    			winsNum = i;
    			index = indexTemp;
    		}
    		indexTemp ++;
    	}
    	// With an empty player list this get(0) throws IndexOutOfBoundsException.
    	return(players.get(index));
    }
    
    /**
     * Same search as getWinner() but skips entries holding the given player, compared by
     * reference; if no other entry has more than 0 wins the result is still players.get(0), which
     * may be that player.
     */
    public Player getWinner(Player player)
    {
    	int winsNum = 0, index = 0, indexTemp = 0;
    	for (int i : wins)
    	{
    		if ((i > winsNum) && (players.get(indexTemp) != player))
    		{
    			winsNum = i;
    			index = indexTemp;
    		}
    		indexTemp ++;
    	}
    	return(players.get(index));

    }
    
    /**
     * Clears all lists and seeker fields; endgame treats an empty player list as no game running,
     * so this is what ends a game.
     */
    public void reset()
    {
    	gameState = 0;
		players.clear();
		playerStates.clear();
		wins.clear();
		seeker = null;
        nextSeeker = null;

    }
    
    /**
     * The player must be in the list: indexOf returns -1 otherwise and both get and set throw.
     */
    public void setWin(Player player, int increment)
    {
    	wins.set(players.indexOf(player), wins.get(players.indexOf(player)) + increment);
    }
    
    /**
     * Shared by setsafety and setcounting: parses six integers into two corners, writes them into
     * the given arrays and saves config.
     */
    public boolean setArea(Player player, String cmd, String[] args, int corner1[], int corner2[])
    {
    	// A null player means the console, which skips the permission check; returning false lets
    	// Bukkit print the command's usage from its plugin description.
    	if (player != null && !canUse(player, "HideAndSeek.op"))
    	{
    		return false;
    	}
    	int corners[] = new int[6];
    	try
    	{
    		for (int i = 0; i < 6; i++)
    		{
    			corners[i] = Integer.parseInt(args[i]);
    		}
    	}
    	catch (NumberFormatException | ArrayIndexOutOfBoundsException ex)
    	{
    		// A non-numeric value or fewer than six arguments both end up here, so the check below
    		// handles them the same way as too many arguments.
    		corners = null;
    	}
    	if (corners == null || args.length != 6)
    	{
    		if (player != null)
    		{
    			player.sendMessage(ChatColor.GRAY + getUsage(cmd));
    		}
    		else
    		{
    			log(getUsage(cmd));
    		}
    		// Returns true after sending its own usage text so Bukkit does not add its usage
    		// message too.
    		return true;
    	}
    	// The first three numbers become corner1 and the last three corner2; copying in place
    	// keeps any other reference to these arrays seeing the new values.
    	System.arraycopy(corners, 0, corner1, 0, 3);
    	System.arraycopy(corners, 3, corner2, 0, 3);
    	config.save();
    	// substring(3) drops the "set" prefix, so "setsafety" reads as "safety" and "setcounting"
    	// as "counting".
    	String message = "Set " + cmd.substring(3) + " area to " + corners[0] + "," + corners[1] + "," + corners[2]
    			+ " and " + corners[3] + "," + corners[4] + "," + corners[5];
    	if (player != null)
    	{
    		player.sendMessage("HideAndSeek: " + ChatColor.GRAY + message);
    		log(player.getName() + " " + message);
    	}
    	else
    	{
    		log(message);
    	}
    	return true;
    }
    
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
	{
		
		Player player = null;
		// Commands are matched on the registered command name in lower case, not on the alias
		// typed.
		String commandText = command.getName().toLowerCase();
		// The console reaches the same branches with player left null, so each branch checks
		// isPlayer before using it.
		boolean isPlayer = sender instanceof Player;
		if (isPlayer)
		{
			player = (Player) sender;
		}
		
		if (commandText.equals("newgame"))
		{
			Player target = null;
			if (isPlayer && !canUse(player, "HideAndSeek.op"))
			{
				return false;
			}
			if (args.length > 1)
			{
				if (isPlayer)
				{
					player.sendMessage(ChatColor.GRAY + getUsage("newgame"));
				}
				else
				{
					log(getUsage("newgame"));
				}
				return true;
			}
			// A new game discards all win counts before the player list is rebuilt, so
			// refreshPlayers refills wins with one zero per online player.
			wins.clear();
			refreshPlayers();
			if (players.size() == 0)
			{
				if (isPlayer)
				{
					player.sendMessage(ChatColor.GRAY + "There are no players online...wait...how are you here then? PARADOX! Tell kestrelwood!");
				}
				else
				{
					log("There are no players online");
				}
				return true;
			}
			// No argument picks a random seeker from the rebuilt list; one argument looks the name
			// up among online players.
			if (args.length == 0)
			{
				target = players.get((int)(Math.random()*players.size()));
			}
			if (args.length == 1)
			{
				target = this.getServer().getPlayer(args[0]);
				if (target == null)
				{
					if (isPlayer)
					{
						player.sendMessage(ChatColor.GRAY + "Target player is not online");
					}
					else
					{
						log("Target player is not online");
					}
					return true;
				}
			}
			gameState = 0;
			seeker = target;
	        nextSeeker = target;
			// Marks the seeker with state 3 in the freshly reset state list; both seeker fields
			// point at the target so nextRound keeps this player as seeker until nextSeeker
			// changes.
			setState(target, 3);
			winner = getWinner();
			if (isPlayer)
			{
				broadcast(ChatColor.AQUA + player.getName() + ChatColor.GREEN + " has started a new game");
				log(player.getName() + " has started a new game");
			}
			else
			{
				broadcast(ChatColor.GREEN + "A new game has been started");
				log("A new game has been started");
			}
			broadcast(ChatColor.RED + target.getName() + ChatColor.GREEN + " is the seeker");
			log(target.getName() + " is the seeker");
			
			return true;
		}
		
		if (commandText.equals("endgame"))
		{
			if (isPlayer)
			{
				if (!canUse(player, "HideAndSeek.op"))
				{
					return false;
				}
				// An empty player list is the only test for whether a game is running.
				if (players.isEmpty())
				{
					player.sendMessage(ChatColor.GRAY + "There is no hide-and-seek game running");
					return true;
				}
				broadcast(ChatColor.AQUA + player.getName() + ChatColor.GREEN + " has ended the game");
				log(player.getName() + " has ended the game");
			}
			else
			{
				if (players.isEmpty())
				{
					log("There is no hide-and-seek game running");
					return true;
				}
				broadcast(ChatColor.GREEN + "The game has ended");
				log("The game has ended");
			}
			reset();
			return true;
		}
		
		if (commandText.equals("setsafety"))
		{
			return setArea(player, commandText, args, safe1, safe2);
		}
		
		if (commandText.equals("setcounting"))
		{
			return setArea(player, commandText, args, count1, count2);
		}

		if (commandText.equals("hsdebug"))
		{
			// Console without arguments dumps every game field to the log; players and the console
			// with two or more arguments overwrite one field; anything else returns false.
			if (!isPlayer && (args.length == 0)) // console without arguments: dump the game state
			{
				String playersDebug = null;
				if (players.size() > 0)
				{
					playersDebug = "";
					for (int i = 0; i < players.size(); i++)
					{
						// Each entry reads "name (state, wins)"; wins.get(i) relies on the win
						// list being at least as long as the player list.
						playersDebug += players.get(i).getName() + " (" + playerStates.get(i) + ", " + wins.get(i) + ")";
						if (i < (players.size() - 1))
						{
							playersDebug += ", ";
						}
					}
				}
				// Each corner array is formatted as "x,y,z"; all six arrays must be non-null or
				// this loop throws.
				String safe1str = "", safe2str = "", count1str = "", count2str = "", dq1str = "", dq2str = "";
				for (int i = 0; i < 3; i++)
				{
					safe1str += Integer.toString(safe1[i]);
					safe2str += Integer.toString(safe2[i]);
					count1str += Integer.toString(count1[i]);
					count2str += Integer.toString(count2[i]);				
					dq1str += Integer.toString(dq1[i]);
					dq2str += Integer.toString(dq2[i]);
					if (i < 2)
					{
						safe1str += ",";
						safe2str += ",";
						count1str += ",";
						count2str += ",";				
						dq1str += ",";
						dq2str += ",";
					}
					

					
				}
				log("Players: " + playersDebug);
				log("Game State: " + gameState);
				if (seeker != null)
				{
					log("Seeker: " + seeker.getName());
				}
				else
				{
					// Concatenating the null field writes "Seeker: null".
					log("Seeker: " + seeker);
				}
				if (nextSeeker != null)
				{
					log("Next Seeker: " + nextSeeker.getName());
				}
				else
				{
					log("Next Seeker: " + nextSeeker);
				}
				if (winner != null)
				{
					log("Winner: " + winner.getName());
				}
				else
				{
					log("Winner: null");
				}
				log("PVP Default: " + pvp);
				log("Safe1: " + safe1str);
				log("Safe2: " + safe2str);
				log("Count1: " + count1str);
				log("Count2: " + count2str);
				log("Disqualified1: " + dq1str);
				log("Disqualified2: " + dq2str);
				return true;
			}
			else if (args.length > 1)
			{																														
				// Subcommands that match no branch, or a branch whose argument count is not met,
				// leave this empty and still return true.
				String returnMessage = "";
				if (args[0].equalsIgnoreCase("players")) // [index] [player]
				{
					if (args.length == 3)
					{
						int index = 0;
						try
						{
							// Any parse failure returns false so Bukkit shows the command's usage.
							index = Integer.parseInt(args[1]);
						}
						catch (Exception ex)
						{
							return false;
						}
						if (this.getServer().getPlayer(args[2]) != null)
						{
							try
							{
								// set only replaces an existing entry, so an index outside the
								// list is rejected and the list length never changes.
								players.set(index, this.getServer().getPlayer(args[2]));
							}
							catch (IndexOutOfBoundsException ex)
							{
								return false;
							}
							returnMessage = "Set players[" + index + "] to " + players.get(index).getName();
						}
						else
						{
							return false;
						}
					}
				}
				else if (args[0].equalsIgnoreCase("playerStates")) // {index|player} [state]
				{
					if (args.length == 3)
					{
						int index = 0, newState = 0;
						try
						{
							newState = Integer.parseInt(args[2]);
						}
						catch (Exception ex)
						{
							return false;
						}
						// args[1] is tried first as an online player in the list; only if that
						// fails is it parsed as a numeric index.
						if (players.contains(this.getServer().getPlayer(args[1])))
						{
							try
							{
								playerStates.set(players.indexOf(this.getServer().getPlayer(args[1])), newState);
							}
							catch (IndexOutOfBoundsException ex)
							{
								return false;
							}
							returnMessage = "Set " + this.getServer().getPlayer(args[1]).getName() + "'s state to " + newState;
						}
						else
						{
							try
							{
								index = Integer.parseInt(args[1]);
							}
							catch (Exception ex)
							{
								return false;
							}
							try
							{
								playerStates.set(index, newState);
							}
							catch (IndexOutOfBoundsException ex)
							{
								return false;
							}
							returnMessage = "Set playerStates[" + index + "] to " + newState;
						}
					}
				}
				else if (args[0].equalsIgnoreCase("wins")) // {index|player} [wins]
				{
					if (args.length == 3)
					{
						int index = 0, newWins = 0;
						try
						{
							newWins = Integer.parseInt(args[2]);
						}
						catch (Exception ex)
						{
							return false;
						}
						// Same player-or-index lookup as playerStates, applied to the win list.
						if (players.contains(this.getServer().getPlayer(args[1])))
						{
							try
							{
								wins.set(players.indexOf(this.getServer().getPlayer(args[1])), newWins);
							}
							catch (IndexOutOfBoundsException ex)
							{
								return false;
							}
							returnMessage = "Set " + this.getServer().getPlayer(args[1]).getName() + "'s wins to " + newWins;
						}
						else
						{
							try
							{
								index = Integer.parseInt(args[1]);
							}
							catch (Exception ex)
							{
								return false;
							}
							try
							{
								wins.set(index, newWins);
							}
							catch (IndexOutOfBoundsException ex)
							{
								return false;
							}
							returnMessage = "Set wins[" + index + "] to " + newWins;
						}
					}
				}
				else if (args[0].equalsIgnoreCase("gameState")) // [state]
				{
					int newGameState = 0;
						// Any integer is accepted; no range is checked.
						try
						{
							newGameState = Integer.parseInt(args[1]);
						}
						catch (Exception ex)
						{
							return false;
						}
						gameState = newGameState;
						returnMessage = "Set gameState to " + gameState;
				}
				else if (args[0].equalsIgnoreCase("seeker")) // [player]
				{
					if (this.getServer().getPlayer(args[1]) != null)
					{
						seeker = this.getServer().getPlayer(args[1]);
						returnMessage = "Set seeker to " + seeker.getName();
					}
					else
					{
						return false;
					}
				}
				else if (args[0].equalsIgnoreCase("nextSeeker")) // [player]
				{
					if (this.getServer().getPlayer(args[1]) != null)
					{
						nextSeeker = this.getServer().getPlayer(args[1]);
						returnMessage = "Set nextSeeker to " + nextSeeker.getName();
					}
					else
					{
						return false;
					}
				}
				else if (args[0].equalsIgnoreCase("pvp")) // [true|false]
				{
					// Only the exact words true or false, in any case, are accepted; this changes
					// the value onDisable restores, not the world's current PvP.
					if (args[1].equalsIgnoreCase("true"))
					{
						pvp = true;
						returnMessage = "Set pvp to true";
					}
					else if (args[1].equalsIgnoreCase("false"))
					{
						pvp = false;
						returnMessage = "Set pvp to false";
					}
					else
					{
						return false;
					}
				}
				else if (args[0].equalsIgnoreCase("winner")) // [player]
				{

					if (this.getServer().getPlayer(args[1]) != null)
					{
						winner = this.getServer().getPlayer(args[1]);
						returnMessage = "Set winner to " + winner.getName();
					}
					else
					{
						return false;
					}
				}
				
				// Players get the result in chat and it is also logged under their name; console
				// results go only to the log.
				if (isPlayer)
				{
					player.sendMessage("HideAndSeek: " + ChatColor.GRAY + returnMessage);
					log(player.getName() + " " + returnMessage);
				}
				else
				{
					log(returnMessage);
				}
				
				return true;
			}
			else
			{
				return false;
			}
					
		}
		
		// Console senders fail the isPlayer test and fall through to the final return false.
		if (commandText.equals("wipe") && isPlayer)
		{
			player.getInventory().clear();
			return true;
		}
		
		if (commandText.equals("platenew"))
		{
			// These commands exist only when specialCase is 1; otherwise they return false and
			// Bukkit shows usage.
			if (specialCase == 1)
			{
				// The block change and its timed undo run on a new thread so the sleep inside
				// ActivateRedstone does not stall command handling.
				Thread t;
				if (isPlayer)
				{
					// A player targets the block in their own world; the console uses the first
					// loaded world.
					t = new Thread(new ActivateRedstone("plate", player.getWorld().getBlockAt(-15, 26, 635)));
				}
				else
				{
					t = new Thread(new ActivateRedstone("plate", this.getServer().getWorlds().get(0).getBlockAt(-15, 26, 635)));
				}
				t.start();
				broadcast(ChatColor.GRAY + "Simulated new game plates");
				log("Simulated new game plates");
				return true;
			}
			return false;

		}
		if (commandText.equals("plateseek"))
		{
			if (specialCase == 1)
			{
				Thread t;
				if (isPlayer)
				{
					t = new Thread(new ActivateRedstone("plate", player.getWorld().getBlockAt(-16, 23, 626)));
				}
				else
				{
					t = new Thread(new ActivateRedstone("plate", this.getServer().getWorlds().get(0).getBlockAt(-16, 23, 626)));
				}
				t.start();
				broadcast(ChatColor.GRAY + "Simulated seeker plates");
				log("Simulated seeker plates");
				return true;
			}
			return false;

		}
		
		if (commandText.equals("door"))
		{
			if (specialCase == 1)
			{
					// The thread starts for any single argument; a name other than the four
					// colours runs ActivateRedstone's close-all branch, which the messages below
					// mirror.
					if (args.length == 1)
					{
						Thread t;
						if (isPlayer)
						{
							t = new Thread(new ActivateRedstone("door", args[0], player.getWorld()));
						}
						else
						{
							t = new Thread(new ActivateRedstone("door", args[0], this.getServer().getWorlds().get(0)));
						}
						t.start();
						if (args[0].equalsIgnoreCase("red") || args[0].equalsIgnoreCase("yellow") || args[0].equalsIgnoreCase("green") || args[0].equalsIgnoreCase("blue"))
						{
							broadcast(ChatColor.GRAY + "New door chosen: " + args[0]);
							log("New door chosen: " + args[0]);
						}
						else
						{
							broadcast(ChatColor.GRAY + "All doors closed");
							log("All doors closed");
						}
						return true;
					}
			}
			return false;

		}		

		return false;
	}

	/**
	 * Performs one timed block change off the command thread; the constructor used decides which
	 * fields run() reads, block and from for "plate", door and world for "door".
	 */
	private static class ActivateRedstone implements Runnable
	{
		
		Block block;
		Material from;
		String action;
		String door;
		World world;
		
		public ActivateRedstone(String action, Block block)
		{
			this.block = block;
			// The block's type is recorded here, before run() changes it, so the plate action can
			// put it back.
			this.from = block.getType();
			this.action = action;
		}
		
		/**
		 * Leaves block and from null, so this form is only usable with the "door" action.
		 */
		public ActivateRedstone(String action, String door, World world)
		{
			this.action = action;
			this.door = door;
			this.world = world;
		}

		public void run() 
		{	
			// Replaces the block with a lit redstone torch for two seconds and then restores the
			// recorded type; on interrupt the type is restored in the catch and again after it.
			if (action.equalsIgnoreCase("plate"))
			{
				block.setType(Material.REDSTONE_TORCH_ON);
				 try 
				 {
			            Thread.sleep(2000);
			     } 
				 catch (InterruptedException e) 
			     {
					block.setType(from);
					e.printStackTrace();			         
				 }
				 block.setType(from);
			}
			else if (action.equalsIgnoreCase("door"))
			{
				// Each colour has an "On" and an "Off" block; a chosen colour clears its Off block
				// and the other three On blocks, and after one second all four cleared blocks are
				// refilled as unlit torches with the data values shown.
				Block redOn = world.getBlockAt(-11, 14, 633);
				Block yellowOn = world.getBlockAt(-11, 14, 627);
				Block greenOn = world.getBlockAt(-11, 14, 639);
				Block blueOn = world.getBlockAt(-11, 14, 645);
				Block redOff = world.getBlockAt(-10, 14, 634);
				Block yellowOff = world.getBlockAt(-10, 14, 628);
				Block greenOff = world.getBlockAt(-10, 14, 640);
				Block blueOff = world.getBlockAt(-10, 14, 646);
				
				// Colour names are matched case-insensitively; any other text falls through to the
				// final branch.
				if (door.equalsIgnoreCase("red"))
				{
					redOff.setType(Material.AIR);
					yellowOn.setType(Material.AIR);
					greenOn.setType(Material.AIR);
					blueOn.setType(Material.AIR);
					
					 try 
					 {
				            Thread.sleep(1000);
				     } 
					 catch (InterruptedException e) 
				     {
						redOff.setType(Material.REDSTONE_TORCH_OFF);
						redOff.setData((byte) 0x3);
						yellowOn.setType(Material.REDSTONE_TORCH_OFF);
						yellowOn.setData((byte) 0x4);
						greenOn.setType(Material.REDSTONE_TORCH_OFF);
						greenOn.setData((byte) 0x4);
						blueOn.setType(Material.REDSTONE_TORCH_OFF);						
						e.printStackTrace();
					 }
						redOff.setType(Material.REDSTONE_TORCH_OFF);
						redOff.setData((byte) 0x3);
						yellowOn.setType(Material.REDSTONE_TORCH_OFF);
						yellowOn.setData((byte) 0x4);
						greenOn.setType(Material.REDSTONE_TORCH_OFF);
						greenOn.setData((byte) 0x4);
						blueOn.setType(Material.REDSTONE_TORCH_OFF);
						blueOn.setData((byte) 0x4);
					
				}
				else if (door.equalsIgnoreCase("yellow"))
				{
					redOn.setType(Material.AIR);
					yellowOff.setType(Material.AIR);
					greenOn.setType(Material.AIR);
					blueOn.setType(Material.AIR);					
					
					 try 
					 {
				            Thread.sleep(1000);
				     } 
					 catch (InterruptedException e) 
				     {
						redOn.setType(Material.REDSTONE_TORCH_OFF);
						redOn.setData((byte) 0x4);
						yellowOff.setType(Material.REDSTONE_TORCH_OFF);
						yellowOff.setData((byte) 0x3);
						greenOn.setType(Material.REDSTONE_TORCH_OFF);
						greenOn.setData((byte) 0x4);
						blueOn.setType(Material.REDSTONE_TORCH_OFF);	
						blueOn.setData((byte) 0x4);
						e.printStackTrace();
					 }
					 redOn.setType(Material.REDSTONE_TORCH_OFF);
					 redOn.setData((byte) 0x4);
					 yellowOff.setType(Material.REDSTONE_TORCH_OFF);
					 yellowOff.setData((byte) 0x3);
					 greenOn.setType(Material.REDSTONE_TORCH_OFF);
					 greenOn.setData((byte) 0x4);
					 blueOn.setType(Material.REDSTONE_TORCH_OFF);
					 blueOn.setData((byte) 0x4);

				}
				else if (door.equalsIgnoreCase("green"))
				{
					redOn.setType(Material.AIR);
					yellowOn.setType(Material.AIR);
					greenOff.setType(Material.AIR);
					blueOn.setType(Material.AIR);					
					
					 try 
					 {
				            Thread.sleep(1000);
				     } 
					 catch (InterruptedException e) 
				     {
						redOn.setType(Material.REDSTONE_TORCH_OFF);
						redOn.setData((byte) 0x4);
						yellowOn.setType(Material.REDSTONE_TORCH_OFF);
						yellowOn.setData((byte) 0x4);
						greenOff.setType(Material.REDSTONE_TORCH_OFF);
						greenOff.setData((byte) 0x3);
						blueOn.setType(Material.REDSTONE_TORCH_OFF);	
						blueOn.setData((byte) 0x4);
						e.printStackTrace();
					 }
					 redOn.setType(Material.REDSTONE_TORCH_OFF);
					 redOn.setData((byte) 0x4);
					 yellowOn.setType(Material.REDSTONE_TORCH_OFF);
					 yellowOn.setData((byte) 0x4);
					 greenOff.setType(Material.REDSTONE_TORCH_OFF);
					 greenOff.setData((byte) 0x3);
					 blueOn.setType(Material.REDSTONE_TORCH_OFF);
					 blueOn.setData((byte) 0x4);

					 
				}
				else if (door.equalsIgnoreCase("blue"))
				{
					redOn.setType(Material.AIR);
					yellowOn.setType(Material.AIR);
					greenOn.setType(Material.AIR);
					blueOff.setType(Material.AIR);					
					
					 try 
					 {
				            Thread.sleep(1000);
				     } 
					 catch (InterruptedException e) 
				     {
						redOn.setType(Material.REDSTONE_TORCH_OFF);
						redOn.setData((byte) 0x4);
						yellowOn.setType(Material.REDSTONE_TORCH_OFF);
						yellowOn.setData((byte) 0x4);
						greenOn.setType(Material.REDSTONE_TORCH_OFF);
						greenOn.setData((byte) 0x4);
						blueOff.setType(Material.REDSTONE_TORCH_OFF);	
						blueOff.setData((byte) 0x3);
						e.printStackTrace();
					 }
					 redOn.setType(Material.REDSTONE_TORCH_OFF);
					 redOn.setData((byte) 0x4);
					 yellowOn.setType(Material.REDSTONE_TORCH_OFF);
					 yellowOn.setData((byte) 0x4);
					 greenOn.setType(Material.REDSTONE_TORCH_OFF);
					 greenOn.setData((byte) 0x4);
					 blueOff.setType(Material.REDSTONE_TORCH_OFF);
					 blueOff.setData((byte) 0x3);

				}
				else // any other value closes all doors
				{
					// Clears all four On blocks and leaves every Off block untouched before
					// refilling the same four after one second.
					redOn.setType(Material.AIR);
					yellowOn.setType(Material.AIR);
					greenOn.setType(Material.AIR);
					blueOn.setType(Material.AIR);
					
					 try 
					 {
				            Thread.sleep(1000);
				     } 
					 catch (InterruptedException e) 
				     {
						redOn.setType(Material.REDSTONE_TORCH_OFF);
						redOn.setData((byte) 0x4);
						yellowOn.setType(Material.REDSTONE_TORCH_OFF);
						yellowOn.setData((byte) 0x4);
						greenOn.setType(Material.REDSTONE_TORCH_OFF);
						greenOn.setData((byte) 0x4);
						blueOn.setType(Material.REDSTONE_TORCH_OFF);
						blueOn.setData((byte) 0x4);
						e.printStackTrace();
					 }
				     redOn.setType(Material.REDSTONE_TORCH_OFF);
					 redOn.setData((byte) 0x4);
					 yellowOn.setType(Material.REDSTONE_TORCH_OFF);
					 yellowOn.setData((byte) 0x4);
					 greenOn.setType(Material.REDSTONE_TORCH_OFF);
					 greenOn.setData((byte) 0x4);
					 blueOn.setType(Material.REDSTONE_TORCH_OFF);
					 blueOn.setData((byte) 0x4);

				}
			}	
		}
	}

	
	
	
}
