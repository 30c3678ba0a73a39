/*
 * Checks the repeating drawing task end to end. Each test joins players through run, sets trails
 * through SuperTrailsAPI, advances the task with tick commands and searches the printed lines.
 * Drawing happens every fifth tick, so most steps tick 5. Tests that change the shared config set
 * it back in finally, so later tests are unaffected.
 */
package me.kvq.plugin.trails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kvq.plugin.trails.API.SuperTrailsAPI;

import org.junit.jupiter.api.Test;

/** The repeating task that draws what each player picked. */
class DrawTest extends StandinTest {

	@Test
	void aParticleTrailIsDrawnAtThePlayerForPlayersInRange() throws Exception {
		// Rae stands 30 blocks away along x, outside the drawing range, so only Pia and Quy see
		// Pia's hearts.
		run("join Pia", "join Quy", "join Rae", "move Rae 30 0 0");
		SuperTrailsAPI.setTrail(1, player("Pia"));
		String out = run("tick 5");
		assertTrue(out.contains("[Pia] particle HEART at 0.50,64.00,0.50 count 1"));
		assertTrue(out.contains("[Quy] particle HEART at 0.50,64.00,0.50 count 1"));
		assertFalse(out.contains("[Rae] particle"));
	}

	@Test
	void modesDrawOnTheTurningCircleOrAtFourCorners() throws Exception {
		run("join Sid");
		SuperTrailsAPI.setTrail(1, player("Sid"));
		main.plugin.mod.put("Sid", 1);
		Matcher at = Pattern.compile("\\[Sid\\] particle HEART at ([-.0-9]+),65.50,([-.0-9]+) count 3")
				.matcher(run("tick 5"));
		assertTrue(at.find());
		// Taking away the block centre, 0.5, leaves the offsets whose length is the circle's
		// radius, expected to be 0.7.
		double x = Double.parseDouble(at.group(1)) - 0.5, z = Double.parseDouble(at.group(2)) - 0.5;
		assertEquals(0.7, Math.sqrt(x * x + z * z), 0.01);
		// The rotation turns 10 degrees each tick, so five ticks later the point has moved.
		assertFalse(run("tick 5").contains(at.group()), "the circle turns");
		String out;
		main.plugin.mod.put("Sid", 2);
		out = run("tick 5");
		// Mode 2 draws at x and z of 0.5 plus or minus 0.71.
		for (String corner : new String[] { "-0.21,64.00,1.21", "1.21,64.00,1.21", "-0.21,64.00,-0.21",
				"1.21,64.00,-0.21" }) {
			assertTrue(out.contains("[Sid] particle HEART at " + corner + " count 3"), corner);
		}
	}

	@Test
	void rainbowChangesColourEachTime() throws Exception {
		run("join Tao");
		SuperTrailsAPI.setTrail(27, player("Tao"));
		// Keeps only the text after the last "offsets" in the output, which is the colour of the
		// latest dust.
		String first = run("tick 5").replaceAll("(?s).*offsets ([^\n]*)\n$", "$1");
		String second = run("tick 5").replaceAll("(?s).*offsets ([^\n]*)\n$", "$1");
		assertFalse(first.equals(second), first);
	}

	@Test
	void wingsAreDrawnStandingAndHiddenMovingWhenSoSet() throws Exception {
		run("join Uli", "join Val");
		SuperTrailsAPI.SetWings(player("Uli"), "Red", "White");
		SuperTrailsAPI.setTrail(55, player("Val"));
		main.plugin.getConfig().set("Option.HideWingsInMoving", true);
		try {
			String out = run("tick 5");
			assertTrue(out.contains("[Uli] particle COLOURED_DUST") && out.contains("offsets 1.00,0.04,0.04"));
			assertTrue(out.contains("offsets 1.00,1.00,1.00"));
			// Val picked wings but has no colours, so the draw skips Val.
			assertFalse(out.contains("offsets 0.00,0.00,0.00"), "Val has no colours, and draws nothing");
			// Once Uli moves, the only line left is the move itself, because the wings are hidden
			// while moving.
			assertEquals("[Uli] at 1.50,64.00,0.50\n", run("move Uli 1 0 0", "tick 5"));
		} finally {
			main.plugin.getConfig().set("Option.HideWingsInMoving", false);
		}
	}

	@Test
	void aBlockTrailShowsTheBlockSteppedOnAndRestoresIt() throws Exception {
		// The first tick records the position; a draw with no earlier position never counts as a
		// new block.
		run("join Wes", "tick 5");
		SuperTrailsAPI.setTrail(100, player("Wes"));
		assertTrue(run("tick 5").indexOf("block") < 0);
		String out = run("move Wes 1 0 0", "tick 5");
		assertTrue(out.matches("(?s).*\\[Wes\\] block 1,63,0 STAINED_GLASS:\\d+\n.*"), out);
		// The block is held for 40 ticks: after 35 of them nothing is restored, and within the
		// next 5 the real grass is sent back.
		assertFalse(run("tick 35").contains("block"));
		assertTrue(run("tick 5").contains("[Wes] block 1,63,0 GRASS:0"));
		SuperTrailsAPI.setTrail(101, player("Wes"));
		// Flowers go at the feet, y 64, rather than under them.
		assertTrue(run("move Wes 1 0 0", "tick 5").contains("[Wes] block 2,64,0 RED_ROSE:"));
	}

	@Test
	void rainItemsAreDroppedAndRemovedAfterTimeToRemove() throws Exception {
		run("join Xia");
		SuperTrailsAPI.setTrail(200, player("Xia"));
		String out = run("tick 5");
		assertTrue(out.contains("[Xia] particle CLOUD at 0.50,67.50,0.50 count 6"));
		Matcher drop = Pattern.compile("drop GHAST_TEAR (§fRain_ItemId=\\d+) at 0.50,67.30,0.50").matcher(out);
		assertTrue(drop.find(), out);
		int timeToRemove = main.plugin.getConfig().getInt("RainPos.TimeToRemove");
		// The item is still there one tick short of TimeToRemove and is removed on the next tick.
		assertFalse(run("tick " + (timeToRemove - 1)).contains("remove GHAST_TEAR " + drop.group(1) + "\n"));
		assertTrue(run("tick 1").contains("remove GHAST_TEAR " + drop.group(1) + "\n"));
	}

	@Test
	void everyTrailOfAListIsDrawnInMultipleMode() throws Exception {
		run("join Yan");
		SuperTrailsAPI.setTrail(Arrays.asList(1, 10), player("Yan"));
		main.plugin.getConfig().set("MultipleTrails.Enable", true);
		try {
			String out = run("tick 5");
			assertTrue(out.contains("[Yan] particle HEART") && out.contains("[Yan] particle FLAME"));
		} finally {
			main.plugin.getConfig().set("MultipleTrails.Enable", false);
		}
	}

	@Test
	void aHiddenPlayerDrawsNothingUntilCleared() throws Exception {
		run("join Zed");
		SuperTrailsAPI.setTrail(1, player("Zed"));
		// A hidden player is skipped by the task until ClearAllHiden empties the map.
		SuperTrailsAPI.HideTrailFor(player("Zed"), true);
		assertFalse(run("tick 5").contains("particle"));
		SuperTrailsAPI.ClearAllHiden();
		assertTrue(run("tick 5").contains("[Zed] particle HEART"));
	}
}
