// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;

import org.bukkit.Material;

public class PlayerInventory extends ArrayList<Material>
{
}
