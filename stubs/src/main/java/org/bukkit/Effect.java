// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
// Constants: the particle effects the plug-in sends.
package org.bukkit;

public enum Effect {
	HEART, VILLAGER_THUNDERCLOUD, MAGIC_CRIT, POTION_SWIRL, CLOUD, WITCH_MAGIC, PORTAL, HAPPY_VILLAGER,
	FIREWORKS_SPARK, FLAME, POTION_SWIRL_TRANSPARENT, NOTE, SNOW_SHOVEL, WATERDRIP, LAVADRIP, CRIT,
	LARGE_SMOKE, SPELL, FLYING_GLYPH, SPLASH, SLIME, SNOWBALL_BREAK, INSTANT_SPELL, VOID_FOG, LAVA_POP,
	COLOURED_DUST
}
