/*
 * Drives the menus as a player would. Each test joins a player, grants permissions or op, runs
 * /trails and clicks raw slots. It then checks the printed messages, sounds and inventories, and
 * the trail stored through SuperTrailsAPI. The donation button is off, so the particle, block and
 * rain menus sit at slots 20, 22 and 24, and the wings sit at 13.
 */
package me.kvq.plugin.trails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.kvq.plugin.trails.API.SuperTrailsAPI;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Clicks in the plug-in's menus. */
class MenuTest extends StandinTest {

	@Test
	void aParticleIsSelectedOnlyWithItsPermissionAndThenGlows() throws Exception {
		// Slot 10 of the particle menu is Heart, id 1, and trail.heart alone allows it.
		String out = run("join Gus", "perm Gus trail.heart", "cmd Gus /trails", "click Gus 20", "click Gus 10");
		assertTrue(out.contains("[Gus] open §8Particle trails"));
		assertTrue(out.contains("[Gus] sound ORB_PICKUP"));
		assertTrue(out.contains("[Gus] msg §aYou selected the trail: §cHeart"));
		out = run("cmd Gus /trails", "click Gus 20", "click Gus 11");
		// On reopening, the selected trail's item glows.
		assertTrue(out.contains("[Gus]   10 BONE:0 \"§cHeart\" [§8----------, §aClick to use the Heart trail] glow"));
		assertTrue(out.contains("[Gus] msg §cYou have no access to the Angry trail"));
		assertFalse(out.contains("took the item"));
		assertEquals(1, SuperTrailsAPI.getTrail(player("Gus")));
		// Slot 49 goes back, then 40 on the main menu selects trail 0.
		run("click Gus 49", "click Gus 40");
		assertEquals(0, SuperTrailsAPI.getTrail(player("Gus")));
	}

	@Test
	void spellsRightClickSelectsTheSecondSpell() throws Exception {
		// Slot 31 is Spell, and a right click there gives 23 instead of 18.
		run("join Hal", "perm Hal trail.all", "cmd Hal /trails", "click Hal 20", "click Hal 31 right");
		assertEquals(23, SuperTrailsAPI.getTrail(player("Hal")));
	}

	@Test
	void theModeMenuSetsOnlyAllowedModes() throws Exception {
		// Slot 4 holds the anvil that opens the mode menu; slot 13, circle, is refused without its
		// node.
		String out = run("join Ida", "perm Ida trail.modemenu", "cmd Ida /trails", "click Ida 20", "click Ida 4",
				"click Ida 13");
		assertTrue(out.contains("[Ida] open §8Trail mode"));
		assertTrue(out.contains("[Ida] msg §cYou have no access to the §cCircle"));
		assertNull(main.plugin.mod.get("Ida"));
		run("perm Ida trail.mode.nn", "click Ida 15");
		assertEquals(2, main.plugin.mod.get("Ida").intValue());
	}

	@Test
	void blockAndRainMenusFollowTheirGroups() throws Exception {
		// Slot 21 of the block menu is Carpet, 102. In the rain menu slot 31 is the builder,
		// refused because trail.rains doesn't cover 199, and slot 20 is Tear, 200.
		run("join Jay", "perm Jay trail.blocks", "perm Jay trail.rains", "cmd Jay /trails", "click Jay 22",
				"click Jay 21");
		assertEquals(102, SuperTrailsAPI.getTrail(player("Jay")));
		String out = run("cmd Jay /trails", "click Jay 24", "click Jay 31", "click Jay 20");
		assertTrue(out.contains("[Jay] msg §cYou have no access to the Rain builder"));
		assertEquals(200, SuperTrailsAPI.getTrail(player("Jay")));
	}

	@Test
	void theRainBuilderKeepsColourAndItem() throws Exception {
		// As an op, Kit opens the builder at 31, picks Blue at 23 on page one and the item at 21
		// on page two.
		String out = run("join Kit", "op Kit", "cmd Kit /trails", "click Kit 24", "click Kit 31", "click Kit 23",
				"click Kit 21");
		assertTrue(out.contains("[Kit] open §8Rain builder: item"));
		assertEquals(199, SuperTrailsAPI.getTrail(player("Kit")));
		assertEquals(Menu.Clz.Blue, Events.rainColor.get("Kit"));
		assertEquals(Material.DIAMOND, Events.rainItem.get("Kit"));
	}

	@Test
	void wingsTakeTwoOrThreeColoursOrAreCancelled() throws Exception {
		// Red at 21 and White at 19, then 40 on the third page, end with two colours. Later
		// Purple, Black and Blue fill all three, and 40 on the first page only closes the menu.
		run("join Lou", "op Lou", "cmd Lou /trails", "click Lou 13", "click Lou 21", "click Lou 19", "click Lou 40");
		assertEquals(55, SuperTrailsAPI.getTrail(player("Lou")));
		assertEquals(Arrays.asList("Red", "White", null), Arrays.asList(SuperTrailsAPI.getWingsColor1(player("Lou")),
				SuperTrailsAPI.getWingsColor2(player("Lou")), SuperTrailsAPI.getWingsColor3(player("Lou"))));
		run("cmd Lou /trails", "click Lou 13", "click Lou 25", "click Lou 20", "click Lou 24");
		assertEquals("Blue", SuperTrailsAPI.getWingsColor3(player("Lou")));
		assertTrue(run("cmd Lou /trails", "click Lou 13", "click Lou 40").contains("[Lou] close"));
	}

	@Test
	void aPresentIsOpenedOnceAndItsPrizeSelectsItsTrail() throws Exception {
		// tick 20 refreshes the presents; two presents are clicked, but exactly one opening sound
		// is expected.
		String out = run("join Max", "tick 20", "cmd Max /trails", "click Max 3", "click Max 20", "click Max 40",
				"click Max 3", "click Max 21");
		assertEquals(1, out.split("sound FIREWORK_BLAST2", -1).length - 1);
		out = run("click Max 40", "click Max 5");
		int prize = 0;
		// The prize at slot 11 varies, so its index in PRIZES is found from the printed inventory.
		while (!out.contains("[Max]   11 " + Events.PRIZES[prize] + ":")) {
			prize++;
		}
		run("click Max 11");
		assertEquals(Events.PRIZE_TRAILS[prize], SuperTrailsAPI.getTrail(player("Max")));
	}

	@Test
	void theConfigEditorFlipsAnOption() throws Exception {
		// Slot 0 of the editor is SaveTrails. The flip is saved to config.yml on disk, and a
		// second click flips it back.
		String out = run("join Ned", "op Ned", "cmd Ned /trails config", "click Ned 0");
		assertTrue(out.contains("BUCKET:0 \"§fSaveTrails: true\""));
		assertTrue(YamlConfiguration.loadConfiguration(new File(FOLDER, "config.yml")).getBoolean("Option.SaveTrails"));
		run("click Ned 0");
		assertFalse(main.plugin.getConfig().getBoolean("Option.SaveTrails"));
	}

	/** Opens the main menu, then the submenu at menu, and clicks slot there. */
	private static String pick(String name, int menu, int slot) throws Exception {
		return run("cmd " + name + " /trails", "click " + name + " " + menu, "click " + name + " " + slot);
	}

	@Test
	void multipleModeKeepsAListByItsRules() throws Exception {
		// In multiple mode the list keeps one block trail, refuses duplicates and stops at a
		// limit, here three trails; slot 40 on the main menu clears the list.
		main.plugin.getConfig().set("MultipleTrails.Enable", true);
		try {
			run("join Oda", "perm Oda trail.all", "perm Oda trail.blocks");
			pick("Oda", 20, 10);
			pick("Oda", 22, 19);
			assertTrue(pick("Oda", 22, 20).contains("[Oda] msg §cYou already have a block trail."));
			assertTrue(pick("Oda", 20, 10).contains("[Oda] msg §cYou already have this trail."));
			assertTrue(pick("Oda", 20, 11).contains("[Oda] msg §aTrail added: §cAngry"));
			assertTrue(pick("Oda", 20, 12).contains("[Oda] msg §cYou have reached your trails limit."));
			assertEquals(Arrays.asList(1, 100, 2), SuperTrailsAPI.getTrailsList(player("Oda")));
			assertTrue(run("cmd Oda /trails", "click Oda 40").contains("[Oda] msg §aAll your trails were removed."));
			assertTrue(SuperTrailsAPI.getTrailsList(player("Oda")).isEmpty());
		} finally {
			main.plugin.getConfig().set("MultipleTrails.Enable", false);
		}
	}
}
