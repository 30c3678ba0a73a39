/*
 * Maps trail ids to permission nodes and resets a player's trail to 0 when they lack the node.
 * SetPermissions must fill the map before CheckForPlayer runs, since an id missing from the map is
 * left alone.
 */
package me.kvq.plugin.trails;

import java.util.HashMap;

import me.kvq.plugin.trails.API.SuperTrailsAPI;

import org.bukkit.entity.Player;

public class PermissionUpdater {

	/**
	 * Maps each id to its node; ids 18 and 23 share trail.spell, and adding an id again replaces
	 * its node.
	 */
	public static HashMap<Integer, String> permissions = new HashMap<Integer, String>();

	public static void addPermission(int id, String name){
		permissions.put(id, "trail." + name);
	}

	public static void addBlockPermission(int id, String name){
		permissions.put(id, "trail.block." + name);
	}

	public static void addRainPermission(int id, String name){
		permissions.put(id, "trail.rain." + name);
	}

	public static void SetPermissions(){
		addPermission(1, "heart");
		addPermission(2, "angry");
		addPermission(3, "magic");
		addPermission(4, "fun");
		addPermission(5, "cloud");
		addPermission(6, "wmagic");
		addPermission(7, "ender");
		addPermission(8, "green");
		addPermission(9, "spark");
		addPermission(10, "flame");
		addPermission(11, "white");
		addPermission(12, "note");
		addPermission(13, "snow");
		addPermission(14, "water");
		addPermission(15, "lava");
		addPermission(16, "crit");
		addPermission(17, "smoke");
		addPermission(18, "spell");
		addPermission(19, "enchant");
		addPermission(20, "splash");
		addPermission(21, "slime");
		addPermission(22, "snowball");
		addPermission(23, "spell");
		addPermission(25, "void");
		addPermission(26, "pop");
		addPermission(27, "rainbow");

		addBlockPermission(100, "rainbow");
		addBlockPermission(101, "flower");
		addBlockPermission(102, "carpet");
		addBlockPermission(103, "redstone");
		addBlockPermission(104, "sea");
		addBlockPermission(105, "wheat");
		addBlockPermission(106, "ore");
		addBlockPermission(107, "clay");

		addRainPermission(199, "builder");
		addRainPermission(200, "tear");
		addRainPermission(201, "blood");
		addRainPermission(202, "dia");
		addRainPermission(203, "wart");
		addRainPermission(204, "gold");
	}

	/**
	 * Returns at once when MultipleTrails.Enable reads exactly true; otherwise only the single
	 * stored trail id is checked. Players keep their trail if the id is unmapped, such as 0 or 55,
	 * if they are op, or if they hold the group node for the id's range (trail.all 1–69,
	 * trail.blocks 100–150, trail.rains 199–250). E.g. id 201 without trail.rains or
	 * trail.rain.blood is set to 0.
	 */
	public static void CheckForPlayer(Player p){
		if("true".equals(main.plugin.getConfig().getString("MultipleTrails.Enable"))){
			return;
		}
		int trailId = SuperTrailsAPI.getTrail(p);
		if (permissions.get(trailId) == null) return;
		if(p.isOp()) return;
		if(p.hasPermission("trail.all") && (trailId > 0 && trailId < 70)) return;
		if(p.hasPermission("trail.blocks") && (trailId >= 100 && trailId <= 150)) return;
		if(p.hasPermission("trail.rains") && (trailId >= 199 && trailId <= 250)) return;
		if(!(p.hasPermission(permissions.get(trailId)))){
			SuperTrailsAPI.setTrail(0, p);
		}
	}
}
