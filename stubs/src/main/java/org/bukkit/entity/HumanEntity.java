// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.permissions.Permissible;

public interface HumanEntity extends Entity, Permissible {
	String getName();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
