package me.kvq.plugin.trails.CustomHeads;

import org.bukkit.inventory.ItemStack;

public interface IHeadCreator {

	/**
	 * A player head showing the skin texture at url.
	 */
	ItemStack createItemStack(String url);
}
