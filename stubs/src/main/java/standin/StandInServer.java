// Stand-in for the Minecraft server that hosts Bukkit plug-ins: loads them by their plugin.yml and
// plays console lines from standard input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.nijikokun.bukkit.Permissions.Permissions;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
	private static class NoSuchPlayerException extends RuntimeException
	{
	}

	private final File folder;
	private final Server server = new Server();
	private final World world = server.getWorlds().get(0);
	private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));

	public StandInServer(File folder)
	{
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception
	{
		List<ClassLoader> loaders = new ArrayList<>();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
		{
			loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
		StandInServer host = new StandInServer(new File("."));
		host.start(loaders.toArray(new ClassLoader[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			host.console(line);
		}
		host.stop();
		System.exit(0);
	}

	public void start(ClassLoader... loaders) throws Exception
	{
		if (new File(folder, "plugins/Permissions").isDirectory())
		{
			// Permissions is added only when its data folder exists, not loaded from a jar as a
			// real server does.
			add(Permissions.class, Map.of("name", "Permissions", "version", "stand-in"));
		}
		for (ClassLoader loader : loaders)
		{
			Map<String, Object> yaml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
			add(loader.loadClass((String) yaml.get("main")), yaml);
		}
		for (Plugin plugin : server.getPluginManager().getPlugins())
		{
			plugin.onEnable();
		}
	}

	private void add(Class<?> main, Map<String, Object> yaml) throws Exception
	{
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		PluginDescriptionFile description = new PluginDescriptionFile(yaml);
		plugin.initialize(server, description, new File(folder, "plugins/" + description.getName()));
		server.getPluginManager().addPlugin(plugin);
	}

	public void stop()
	{
		for (Plugin plugin : server.getPluginManager().getPlugins())
		{
			plugin.onDisable();
		}
	}

	public void console(String line)
	{
		try
		{
			if (!run(line.trim().split("\\s+")))
			{
				System.out.println("Unknown command");
			}
		}
		catch (NoSuchPlayerException e)
		{
			System.out.println("No such player");
		}
		catch (Exception e)
		{
			System.out.println("Exception: " + e);
		}
	}

	private boolean run(String[] words)
	{
		switch (words[0])
		{
			case "as" ->
			{
				return command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			}
			case "op" -> player(words[1]).setOp(true);
			case "join" ->
			{
				Player player = new Player(words[1], world);
				server.getOnlinePlayers().add(player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
				call(event);
				server.broadcastMessage(event.getJoinMessage());
			}
			case "quit" ->
			{
				Player player = player(words[1]);
				call(new PlayerQuitEvent(player));
				server.getOnlinePlayers().remove(player);
			}
			case "move" ->
			{
				Player player = player(words[1]);
				player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				// The move event here carries only the player, with no from and to points, unlike
				// Bukkit's PlayerMoveEvent.
				call(new PlayerMoveEvent(player));
			}
			// Every hit or hurt deals a fixed 2 damage, whatever the weapon or cause, unlike the
			// game.
			case "hit" -> damage(new EntityDamageByEntityEvent(player(words[1]), player(words[2]), 2));
			case "hurt" -> damage(new EntityDamageEvent(player(words[1]), 2));
			case "respawn" ->
			{
				Player player = player(words[1]);
				call(new PlayerRespawnEvent(player));
				player.teleport(world.getSpawnLocation());
			}
			case "place", "break", "punch" ->
			{
				Player player = player(words[1]);
				Block block = block(words, 2);
				if (words[0].equals("punch"))
				{
					call(new BlockDamageEvent(block, player));
				}
				else if (!call(words[0].equals("place") ? new BlockPlaceEvent() : new BlockBreakEvent()).isCancelled())
				{
					block.setType(words[0].equals("place") ? Material.valueOf(words[5]) : Material.AIR);
				}
				print(words, 2);
			}
			case "drop" ->
			{
				player(words[1]);
				// No item exists; only whether the spawn was cancelled gets printed.
				System.out.println(call(new ItemSpawnEvent()).isCancelled() ? "Item spawn cancelled" : "Item spawned");
			}
			case "give" -> player(words[1]).getInventory().add(Material.valueOf(words[2]));
			case "look" ->
			{
				Player player = player(words[1]);
				System.out.println(player.getName() + " at " + player.getLocation() + ", sneaking " + player.isSneaking()
						+ ", compass " + player.getCompassTarget() + ", inventory " + player.getInventory());
			}
			case "block" -> print(words, 1);
			default ->
			{
				return command(console, words);
			}
		}
		return true;
	}

	private Player player(String name)
	{
		Player player = server.getPlayer(name);
		if (player == null)
		{
			throw new NoSuchPlayerException();
		}
		return player;
	}

	private Block block(String[] words, int from)
	{
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private void print(String[] words, int from)
	{
		Block block = block(words, from);
		System.out.println("Block " + String.join(" ", Arrays.copyOfRange(words, from, from + 3)) + ": " + block.getType() + " " + block.getData());
	}

	private <T extends Event> T call(T event)
	{
		server.getPluginManager().callEvent(event);
		return event;
	}

	private void damage(EntityDamageEvent event)
	{
		System.out.println("Damage dealt: " + call(event).getDamage());
	}

	private boolean command(CommandSender sender, String[] words)
	{
		String name = words[0].toLowerCase();
		for (Plugin plugin : server.getPluginManager().getPlugins())
		{
			// Commands are found only by their lowercased plugin.yml name, so aliases never match
			// here, unlike Bukkit.
			Map<String, Object> command = plugin.getDescription().getCommands().get(name);
			if (command != null)
			{
				if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
				{
					sender.sendMessage(String.valueOf(command.get("usage")));
				}
				return true;
			}
		}
		return false;
	}
}
