// Stand-in for the Permissions plug-in: answers from plugins/Permissions/players.properties (name=node,node).
package com.nijiko.permissions;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

import org.bukkit.entity.Player;

public class PermissionHandler
{
	private final Properties players = new Properties();

	public PermissionHandler(File file)
	{
		if (file.exists())
		{
			try (Reader reader = new FileReader(file))
			{
				players.load(reader);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	public boolean has(Player player, String node)
	{
		// Only exact nodes listed under the name match, unlike Permissions, which also resolves
		// groups.
		return Arrays.asList(players.getProperty(player.getName(), "").split("\\s*,\\s*")).contains(node);
	}
}
