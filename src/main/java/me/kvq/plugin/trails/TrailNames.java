/*
 * Turns a trail id into its display name, the text SuperTrailsAPI.IdToName returns; its ids only
 * partly match those in PermissionUpdater, e.g. 55 Wings has no permission node.
 */
package me.kvq.plugin.trails;

import java.util.HashMap;

public class TrailNames {

	public static String getTrailName(int id){
		// The table is rebuilt on every call; ids 18 and 23 both read Spell.
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		names.put(0,"None");
		names.put(1,"Heart");
		names.put(2,"Angry");
		names.put(3,"Magic");
		names.put(4,"Colors");
		names.put(5,"Clouds");
		names.put(6,"Witch");
		names.put(7,"Ender");
		names.put(8,"Green");
		names.put(9,"Spark");
		names.put(10,"Flame");
		names.put(11,"White");
		names.put(12,"Note");
		names.put(13,"Snow");
		names.put(14,"Water");
		names.put(15,"Lava");
		names.put(16,"Crit");
		names.put(17,"Smoke");
		names.put(18,"Spell");
		names.put(19,"Enchant");
		names.put(20,"Splash");
		names.put(21,"Slime");
		names.put(22,"Snowballs");
		names.put(23,"Spell");
		names.put(25, "Void");
		names.put(26, "Lava POP");
		names.put(55, "Wings");
		names.put(199, "RBuilder");
		names.put(100,"Glass B");
		names.put(101,"Flower B");
		names.put(102,"Carpet B");
		names.put(103,"Redstn B");
		names.put(104,"Sea B");
		names.put(105,"Wheat B");
		names.put(200, "Tear R");
		names.put(201,"Blood R");
		names.put(202, "Dia R");
		names.put(203, "Wart R");
		names.put(27, "Rainbow");
		names.put(106, "Ore B");
		names.put(107, "Clay B");
		names.put(204, "Gold R");
		names.put(500, "Unknown");
		// Ids without an entry fall back to the name stored at 500, so 24 or 300 give Unknown, as
		// does 500 itself.
		if(names.get(id) != null){
			return names.get(id);}
		else{
			return names.get(500);
		}
	}
}
