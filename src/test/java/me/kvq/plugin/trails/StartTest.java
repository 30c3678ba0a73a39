package me.kvq.plugin.trails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.kvq.plugin.trails.API.SuperTrailsAPI;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The start and the /trails command. */
class StartTest extends StandinTest {

	@Test
	void startWritesTheConfigsAndWritesBackAMissingOption() throws Exception {
		File config = new File(FOLDER, "config.yml");
		assertTrue(new File(FOLDER, "christmas.yml").exists());
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("  WingsTrail: true\n"));
		// The WingsTrail line is cut from the written file, so the restart loads config.yml
		// without the option and must write it back as true.
		Files.write(config.toPath(), text.replace("  WingsTrail: true\n", "").getBytes(StandardCharsets.UTF_8));
		assertTrue(restart().contains("enabled Trails"));
		assertTrue(YamlConfiguration.loadConfiguration(config).getBoolean("Option.WingsTrail"));
	}

	@Test
	void trailsOpensTheMainMenu() throws Exception {
		String out = run("join Ann", "cmd Ann /trails");
		assertTrue(out.contains("[Ann] open §8Trails"));
		// Each entry is a slot, material:data and, where given, the display name, e.g. a FEATHER
		// in slot 13 and PAPER in slot 40.
		for (String item : new String[] { "3 SKULL_ITEM:3 \"§cPresents\"", "5 SKULL_ITEM:3", "13 FEATHER",
				"20 BLAZE_POWDER", "22 GLASS_BOTTLE", "24 GHAST_TEAR", "40 PAPER" }) {
			assertTrue(out.contains("[Ann]   " + item), item);
		}
	}

	@Test
	void statsNeedsTrailAdmin() throws Exception {
		// Bob runs stats once before and once after being made op, so one output holds both the
		// refusal and the stats.
		String out = run("join Bob", "cmd Bob /trails stats", "op Bob", "cmd Bob /trails stats");
		assertTrue(out.contains("[Bob] msg You don't have permission to do that."));
		assertTrue(out.contains("[Bob] msg ==== §lTrails selecting stats §f===="));
		assertTrue(out.contains("[Bob] msg §nTotal = "));
	}

	@Test
	void configOpensTheEditorWithTheOptionsAsBuckets() throws Exception {
		String out = run("join Cal", "op Cal", "cmd Cal /trails config");
		assertTrue(out.contains("[Cal] open SuperTrails: Config Editor"));
		// SaveTrails, which is false, shows as a BUCKET, and BackButton, which is true, as a
		// LAVA_BUCKET.
		assertTrue(out.contains("BUCKET:0 \"§fSaveTrails: false\""));
		assertTrue(out.contains("LAVA_BUCKET:0 \"§fBackButton: true\""));
		assertFalse(out.contains("ModeChangerSlot"));
	}

	@Test
	void whoListsThePlayersWithATrail() throws Exception {
		run("join Dan", "join Dee");
		SuperTrailsAPI.setTrail(1, player("Dan"));
		String out = run("cmd Dee /trails who");
		assertTrue(out.contains("[Dee] open §8Players with trails"));
		assertTrue(out.contains("SKULL_ITEM:3 \"§eDan\" [§7Player using Heart (ID1) trail] owner=Dan"));
		assertFalse(out.contains("\"§eDee\""));
		// Page 0 opens no menu, and a page that is not a number gets a message instead.
		assertFalse(run("cmd Dee /trails who 0").contains("open"));
		assertTrue(run("cmd Dee /trails who x").contains("[Dee] msg The page must be a number."));
	}

	@Test
	void logTellsAnAdminOfEverySelection() throws Exception {
		assertTrue(run("join Eve", "cmd Eve /trails log").contains("permission"));
		assertTrue(run("op Eve", "cmd Eve /trails log").contains("[Eve] msg Live log on."));
		String out = run("join Fay", "cmd Fay /trails", "click Fay 40");
		// Clicking slot 40 selects None; the log line starts with an eight-character time made of
		// digits and colons.
		assertTrue(out.matches("(?s).*\\[Eve\\] msg §3§l[0-9:]{8}§e Fay §aselected §lNone trail.*"));
		assertTrue(run("cmd Eve /trails log").contains("[Eve] msg Live log off."));
		// With the log off, removing Fay's own lines must leave nothing, so no one else, console
		// included, heard of her choice.
		assertEquals("", run("cmd Fay /trails", "click Fay 40").replaceAll("\\[Fay\\][^\n]*\n", ""));
	}

	@Test
	void theConsoleIsAnsweredPlainly() throws Exception {
		assertTrue(run("trails stats").contains("[console] Only a player can use /trails."));
	}
}
