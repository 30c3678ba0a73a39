// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
// Constants: the ones the plug-in and its config.yml name.
package org.bukkit;

public enum Sound {
	CLICK, DIG_STONE, FIREWORK_BLAST2, ITEM_BREAK, ORB_PICKUP, SPLASH
}
