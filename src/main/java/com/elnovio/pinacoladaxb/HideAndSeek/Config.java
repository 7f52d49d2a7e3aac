/*
 * Loads and saves the plugin's six area corners and its specialCase number in config.properties
 * inside the plugin's data folder. configCheck starts from defaults of 0,0,0 for each corner and 0
 * for specialCase, overlays whatever the file holds and copies the result into the plugin's public
 * fields. It writes the file only when none existed. save writes those fields back. Each corner
 * travels as the text x,y,z: toText writes it and getCorner parses it.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

public class Config
{
	private final HideAndSeek plugin;

	public Config(HideAndSeek plugin)
	{
		this.plugin = plugin;
	}

	private File getFile()
	{
		return new File(plugin.getDataFolder(), "config.properties");
	}

	public void configCheck()
	{
		Properties properties = new Properties();
		// Each key has a default, so a file that lacks some keys still parses; a key present in
		// the file overrides only itself.
		for (String key : new String[] {"safe1", "safe2", "count1", "count2", "dq1", "dq2"})
		{
			properties.setProperty(key, "0,0,0");
		}
		properties.setProperty("specialCase", "0");
		if (getFile().exists())
		{
			try (Reader reader = new FileReader(getFile()))
			{
				// If reading fails, the error is only logged; pairs read before the failure stay,
				// and defaults remain for the rest.
				properties.load(reader);
			}
			catch (IOException e)
			{
				plugin.log("Could not read " + getFile() + ": " + e.getMessage());
			}
		}
		plugin.safe1 = getCorner(properties, "safe1");
		plugin.safe2 = getCorner(properties, "safe2");
		plugin.count1 = getCorner(properties, "count1");
		plugin.count2 = getCorner(properties, "count2");
		plugin.dq1 = getCorner(properties, "dq1");
		plugin.dq2 = getCorner(properties, "dq2");
		plugin.specialCase = Integer.parseInt(properties.getProperty("specialCase").trim());
		// The file is written only when it was absent, so an existing file keeps its own layout
		// and comments, which Properties.store would drop.
		if (!getFile().exists())
		{
			save();
		}
	}

	public void save()
	{
		Properties properties = new Properties();
		properties.setProperty("safe1", toText(plugin.safe1));
		properties.setProperty("safe2", toText(plugin.safe2));
		properties.setProperty("count1", toText(plugin.count1));
		properties.setProperty("count2", toText(plugin.count2));
		properties.setProperty("dq1", toText(plugin.dq1));
		properties.setProperty("dq2", toText(plugin.dq2));
		properties.setProperty("specialCase", Integer.toString(plugin.specialCase));
		// This creates the data folder on the first save, because FileWriter cannot create a file
		// in a folder that is missing.
		plugin.getDataFolder().mkdirs();
		try (Writer writer = new FileWriter(getFile()))
		{
			properties.store(writer, "HideAndSeek areas: two corners x,y,z each");
		}
		catch (IOException e)
		{
			plugin.log("Could not write " + getFile() + ": " + e.getMessage());
		}
	}

	private int[] getCorner(Properties properties, String key)
	{
		// Each part is trimmed, so "10, 60, 10" parses. Fewer than three parts throws
		// ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and parts
		// after the third are ignored.
		String parts[] = properties.getProperty(key).split(",");
		int corner[] = new int[3];
		for (int i = 0; i < 3; i++)
		{
			corner[i] = Integer.parseInt(parts[i].trim());
		}
		return corner;
	}

	private String toText(int corner[])
	{
		// The output has no spaces: {10,60,10} gives "10,60,10", which getCorner reads back
		// unchanged.
		return corner[0] + "," + corner[1] + "," + corner[2];
	}
}
