package me.kvq.plugin.trails;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Particles by name, each sent as its Spigot 1.8 effect through player.spigot().playEffect.
 */
public enum ParticleEffect {
	HEART(Effect.HEART), VILLAGER_ANGRY(Effect.VILLAGER_THUNDERCLOUD), CRIT_MAGIC(Effect.MAGIC_CRIT),
	SPELL_MOB(Effect.POTION_SWIRL), CLOUD(Effect.CLOUD), SPELL_WITCH(Effect.WITCH_MAGIC), PORTAL(Effect.PORTAL),
	VILLAGER_HAPPY(Effect.HAPPY_VILLAGER), FIREWORKS_SPARK(Effect.FIREWORKS_SPARK), FLAME(Effect.FLAME),
	SPELL_MOB_AMBIENT(Effect.POTION_SWIRL_TRANSPARENT), NOTE(Effect.NOTE), SNOW_SHOVEL(Effect.SNOW_SHOVEL),
	DRIP_WATER(Effect.WATERDRIP), DRIP_LAVA(Effect.LAVADRIP), CRIT(Effect.CRIT), SMOKE_LARGE(Effect.LARGE_SMOKE),
	SPELL(Effect.SPELL), ENCHANTMENT_TABLE(Effect.FLYING_GLYPH), WATER_SPLASH(Effect.SPLASH), SLIME(Effect.SLIME),
	SNOWBALL(Effect.SNOWBALL_BREAK), SPELL_INSTANT(Effect.INSTANT_SPELL), SUSPENDED_DEPTH(Effect.VOID_FOG),
	LAVA(Effect.LAVA_POP), REDSTONE(Effect.COLOURED_DUST);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	public static class OrdinaryColor {
		private final int red;
		private final int green;
		private final int blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}

	/**
	 * One coloured dust particle for every player within range: the colour goes as the offsets, each
	 * 0..1, with speed 1 and count 0. A null colour draws plain dust.
	 */
	public void display(OrdinaryColor color, Location center, double range) {
		if (color == null) {
			display(null, 0, 0, 0, 0, 1, center, range);
		} else {
			display(null, color.red / 255f, color.green / 255f, color.blue / 255f, 1, 0, center, range);
		}
	}

	/**
	 * Sends to every player in the location's world within range.
	 */
	public void display(Player owner, float offsetX, float offsetY, float offsetZ, float speed, int amount,
			Location center, double range) {
		for (Player p : center.getWorld().getPlayers()) {
			if (p.getLocation().distanceSquared(center) <= range * range) {
				display(offsetX, offsetY, offsetZ, speed, amount, center, p);
			}
		}
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center,
			Player... players) {
		for (Player p : players) {
			p.spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 64);
		}
	}
}
