// Stand-in for the Permissions plug-in: answers from plugins/Permissions/players.properties (name=node,node).
package com.nijikokun.bukkit.Permissions;

import java.io.File;

import com.nijiko.permissions.PermissionHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin
{
	private PermissionHandler handler;

	public PermissionHandler getHandler()
	{
		if (handler == null)
		{
			handler = new PermissionHandler(new File(getDataFolder(), "players.properties"));
		}
		return handler;
	}
}
