// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
// Constants: the ones the plug-in, its config.yml and the stand-in world use, with their real ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LAPIS_ORE(21), WOOL(35), RED_ROSE(38),
	RED_MUSHROOM(40), WEB(30), OBSIDIAN(49), CHEST(54), DIAMOND_ORE(56), WALL_SIGN(68), REDSTONE_ORE(73),
	ICE(79), SNOW_BLOCK(80), STAINED_GLASS(95), ENCHANTMENT_TABLE(116), ENDER_STONE(121), EMERALD_ORE(129),
	ANVIL(145), REDSTONE_BLOCK(152), STAINED_CLAY(159), STAINED_GLASS_PANE(160), PRISMARINE(168),
	HAY_BLOCK(170), CARPET(171), FLINT_AND_STEEL(259), APPLE(260), ARROW(262), DIAMOND(264),
	IRON_SWORD(267), STICK(280), GOLD_PICKAXE(285), FEATHER(288), SULPHUR(289), WHEAT(296), FLINT(318),
	GOLDEN_APPLE(322), BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), REDSTONE(331), SNOW_BALL(332),
	PAPER(339), BOOK(340), SLIME_BALL(341), BONE(352), SUGAR(353), COOKIE(357), MELON(360), ENDER_PEARL(368),
	BLAZE_ROD(369), GHAST_TEAR(370), GOLD_NUGGET(371), NETHER_STALK(372), GLASS_BOTTLE(374), SPIDER_EYE(375),
	BLAZE_POWDER(377), MAGMA_CREAM(378), EXP_BOTTLE(384), EMERALD(388), CARROT_ITEM(391), SKULL_ITEM(397),
	NETHER_STAR(399), FIREWORK_CHARGE(402), RECORD_3(2258), RECORD_5(2260);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
