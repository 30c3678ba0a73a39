package me.kvq.plugin.trails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The repeating task, run every tick: turns main.rotation, refreshes the presents menu every second,
 * removes old rain items, restores shown blocks, and every fifth tick draws each player's trails.
 */
public class TrailTask implements Runnable {
	/** The particle of trails 1..26 by id (24 has none). */
	static final ParticleEffect[] PARTICLES = { null, ParticleEffect.HEART, ParticleEffect.VILLAGER_ANGRY,
			ParticleEffect.CRIT_MAGIC, ParticleEffect.SPELL_MOB, ParticleEffect.CLOUD, ParticleEffect.SPELL_WITCH,
			ParticleEffect.PORTAL, ParticleEffect.VILLAGER_HAPPY, ParticleEffect.FIREWORKS_SPARK,
			ParticleEffect.FLAME, ParticleEffect.SPELL_MOB_AMBIENT, ParticleEffect.NOTE, ParticleEffect.SNOW_SHOVEL,
			ParticleEffect.DRIP_WATER, ParticleEffect.DRIP_LAVA, ParticleEffect.CRIT, ParticleEffect.SMOKE_LARGE,
			ParticleEffect.SPELL, ParticleEffect.ENCHANTMENT_TABLE, ParticleEffect.WATER_SPLASH,
			ParticleEffect.SLIME, ParticleEffect.SNOWBALL, ParticleEffect.SPELL_INSTANT, null,
			ParticleEffect.SUSPENDED_DEPTH, ParticleEffect.LAVA };
	/** The block of trails 100..109 and how many data values it has to pick from; 106 picks an ore. */
	static final Material[] BLOCKS = { Material.STAINED_GLASS, Material.RED_ROSE, Material.CARPET,
			Material.REDSTONE_BLOCK, Material.PRISMARINE, Material.HAY_BLOCK, null, Material.STAINED_CLAY,
			Material.ICE, Material.SNOW_BLOCK };
	static final int[] KINDS = { 16, 9, 16, 1, 1, 1, 1, 16, 1, 1 };
	static final Material[] ORES = { Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE, Material.LAPIS_ORE,
			Material.REDSTONE_ORE, Material.DIAMOND_ORE, Material.EMERALD_ORE };
	/** The items of rains 200..204. */
	static final Material[] RAINS = { Material.GHAST_TEAR, Material.REDSTONE, Material.DIAMOND,
			Material.NETHER_STALK, Material.GOLD_NUGGET };
	/** Rain items in the world, with the ticks they have left. */
	public static HashMap<Item, Integer> rain = new HashMap<Item, Integer>();
	/** Blocks shown as a trail, with the ticks until they are shown as they are. */
	HashMap<Block, Integer> shown = new HashMap<Block, Integer>();
	/** Where each player was at the last drawing. */
	HashMap<String, Location> last = new HashMap<String, Location>();
	int ticks;
	int rainbow;

	public void run() {
		main.rotation = (main.rotation + 10) % 360;
		ticks++;
		if (ticks % 20 == 0) {
			Menu.ChristmasMU();
		}
		for (Item item : countDown(rain)) {
			item.remove();
		}
		for (Block block : countDown(shown)) {
			for (Player o : Bukkit.getOnlinePlayers()) {
				o.sendBlockChange(block.getLocation(), block.getType(), block.getData());
			}
		}
		if (ticks % 5 != 0) {
			return;
		}
		FileConfiguration config = main.plugin.getConfig();
		FileConfiguration data = main.plugin.getTrailsData();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (Boolean.TRUE.equals(main.Api.get(p.getName()))) {
				continue;
			}
			Location at = p.getLocation();
			Location before = last.put(p.getName(), at);
			boolean moved = before != null
					&& (before.getX() != at.getX() || before.getY() != at.getY() || before.getZ() != at.getZ());
			boolean newBlock = before != null && (before.getBlockX() != at.getBlockX()
					|| before.getBlockY() != at.getBlockY() || before.getBlockZ() != at.getBlockZ());
			List<Integer> ids = config.getBoolean("MultipleTrails.Enable")
					? data.getIntegerList("Players." + p.toString())
					: Collections.singletonList(data.getInt("Players." + p.toString()));
			for (int id : ids) {
				draw(p, id, config, moved, newBlock);
			}
		}
	}

	/** Counts every entry down one tick; drops and gives back those whose time is up. */
	static <K> List<K> countDown(HashMap<K, Integer> ticksLeft) {
		List<K> done = new ArrayList<K>();
		for (Iterator<Map.Entry<K, Integer>> it = ticksLeft.entrySet().iterator(); it.hasNext();) {
			Map.Entry<K, Integer> e = it.next();
			if (e.getValue() <= 1) {
				done.add(e.getKey());
				it.remove();
			} else {
				e.setValue(e.getValue() - 1);
			}
		}
		return done;
	}

	void draw(Player p, int id, FileConfiguration config, boolean moved, boolean newBlock) {
		if (id > 0 && id < PARTICLES.length && PARTICLES[id] != null) {
			Menu.spawnTrail(PARTICLES[id], p.getLocation(), 0.05f, p);
		} else if (id == 27) {
			Menu.ColorSpawn(Menu.getClr(Menu.Clz.values()[rainbow++ % Menu.Clz.values().length]), p);
		} else if (id == 29) {
			Menu.SpawnElectro(p);
		} else if (id == 55 && main.wingscolor.get(p.getName()) != null
				&& !(moved && config.getBoolean("Option.HideWingsInMoving"))) {
			Menu.SpawnWings(p, 55);
		} else if (id >= 100 && id <= 109 && newBlock) {
			// Flowers and carpets stand at the feet; the others replace the block under them.
			Block block = p.getLocation().add(0, id == 101 || id == 102 ? 0 : -1, 0).getBlock();
			Material m = id == 106 ? ORES[Menu.randInt(0, ORES.length - 1)] : BLOCKS[id - 100];
			byte kind = (byte) Menu.randInt(0, KINDS[id - 100] - 1);
			for (Player o : Bukkit.getOnlinePlayers()) {
				o.sendBlockChange(block.getLocation(), m, kind);
			}
			shown.put(block, 40);
		} else if (id >= 200 && id <= 204) {
			Menu.spawnrain(p, RAINS[id - 200], ParticleEffect.CLOUD, rain, config);
		} else if (id == 199 && Events.rainItem.get(p.getName()) != null) {
			Menu.spawnrain(p, Events.rainItem.get(p.getName()), ParticleEffect.REDSTONE, rain, Events.rainColor,
					config);
		} else if (id == 205) {
			Menu.spawnrain(p, new ItemStack(Material.SNOW_BALL), ParticleEffect.CLOUD, rain, config);
		}
	}
}
