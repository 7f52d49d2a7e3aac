// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only four of Bukkit's sixteen colours exist here.
	 */
	GRAY('7'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00A7" + code;
	}

	public static String stripColor(String text)
	{
		return text.replaceAll("\u00A7.", "");
	}
}
