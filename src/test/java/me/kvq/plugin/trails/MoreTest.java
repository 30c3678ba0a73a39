package me.kvq.plugin.trails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.kvq.plugin.trails.API.SuperTrailsAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** Signs, the join check, saved trails, the update check and the API. */
class MoreTest extends StandinTest {

	@Test
	void anAdminsTrailsSignTakesTheConfiguredLinesAndOpensTheMenu() throws Exception {
		// Abe is an op and writes [Trails] with empty other lines, so after use the sign shows the
		// configured lines and the menu opens. Bea differs in three ways at once (no op, lower
		// case, a second line), so her sign staying as typed does not show which one stops it.
		String out = run("join Abe", "op Abe", "sign Abe [Trails]|||", "use Abe");
		assertTrue(out.contains("[Abe] sign §lClick to open|§ltrails menu|§8§n!T!| "));
		assertTrue(out.contains("[Abe] open §8Trails"));
		out = run("join Bea", "sign Bea [trails]|a||", "use Bea");
		assertTrue(out.contains("[Bea] sign [trails]|a||"));
		assertFalse(out.contains("open"));
	}

	@Test
	void joiningResetsATrailThePlayerMayNoLongerUse() throws Exception {
		run("join Cy", "join Di", "perm Cy trail.snow");
		SuperTrailsAPI.setTrail(13, player("Cy"));
		SuperTrailsAPI.setTrail(13, player("Di"));
		// Both players hold trail 13, but only Cy has trail.snow; rejoining runs the join check,
		// which keeps 13 for Cy and sets Di back to 0.
		run("quit Cy", "quit Di", "join Cy", "join Di");
		assertEquals(13, SuperTrailsAPI.getTrail(player("Cy")));
		assertEquals(0, SuperTrailsAPI.getTrail(player("Di")));
	}

	@Test
	void trailsSurviveARestartOnlyWithSaveTrails() throws Exception {
		FileConfiguration config = main.plugin.getConfig();
		run("join Ed");
		SuperTrailsAPI.setTrail(5, player("Ed"));
		config.set("Option.SaveTrails", true);
		main.plugin.saveConfig();
		// With SaveTrails saved as true, trail 5 survives this restart; with it false, the next
		// restart leaves Ed at 0.
		restart();
		assertEquals(5, SuperTrailsAPI.getTrail(player("Ed")));
		// getConfig() is called again instead of reusing config, so the option lands on whatever
		// configuration the plug-in holds after the restart.
		main.plugin.getConfig().set("Option.SaveTrails", false);
		main.plugin.saveConfig();
		restart();
		assertEquals(0, SuperTrailsAPI.getTrail(player("Ed")));
	}

	@Test
	void theUpdateCheckTellsTheConsoleAndOpsOfANewerVersion() throws Exception {
		final Map<String, String> files = new HashMap<String, String>();
		// Port 0 lets the system pick a free port, read back with getAddress; unknown paths answer
		// 404, and a zero length makes HttpServer use chunked encoding for the empty body.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			String file = files.get(exchange.getRequestURI().getPath());
			byte[] body = (file == null ? "" : file).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		String before = main.plugin.getConfig().getString("UpdateServer");
		main.plugin.getConfig().set("UpdateServer", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
		main.plugin.saveConfig();
		try {
			// Serving the plug-in's own vup as the newest version means nothing is newer, so this
			// restart prints no notice.
			files.put("/up", String.valueOf(main.plugin.vup));
			files.put("/UpdateTitle", "%aVersion#2<next>New#wings");
			String out = restart();
			assertFalse(out.contains("Version"));
			files.put("/up", String.valueOf(main.plugin.vup + 1));
			out = restart();
			// The /UpdateTitle text comes out as two console lines: % became §, each # a space,
			// and <next> started the second line.
			assertTrue(out.contains("[console] §aVersion 2\n[console] New wings\n"), out);
			assertTrue(run("join Flo", "op Flo", "quit Flo", "join Flo").contains("[Flo] msg §aVersion 2"));
			files.remove("/UpdateTitle");
			// Clearing Updater.info makes getUpdateInfo ask the server again, and /UpdateTitle now
			// answers 404, giving an empty array.
			Updater.info = null;
			assertEquals(0, Updater.getUpdateInfo().length);
			http.stop(0);
			out = restart();
			assertTrue(out.contains("[console] Can't connect to update server!") && out.contains("enabled Trails"));
		} finally {
			http.stop(0);
			main.plugin.getConfig().set("UpdateServer", before);
			main.plugin.saveConfig();
		}
	}

	@Test
	void everyApiCallWorksAgainstTheRunningPlugin() throws Exception {
		run("join Gil");
		SuperTrailsAPI.setTrail(Arrays.asList(1, 200), player("Gil"));
		assertEquals(Arrays.asList(1, 200), SuperTrailsAPI.getTrailsList(player("Gil")));
		// A list set through setTrail(List) shows in getTrailsList, while getTrail still gives 0
		// with multiple mode off.
		assertEquals(0, SuperTrailsAPI.getTrail(player("Gil")));
		SuperTrailsAPI.setTrail(3, player("Gil"));
		assertEquals(3, SuperTrailsAPI.getTrail(player("Gil")));
		assertFalse(SuperTrailsAPI.MultipleModeIsOn());
		assertEquals("Heart", SuperTrailsAPI.IdToName(1));
		assertEquals("Unknown", SuperTrailsAPI.IdToName(24));
		SuperTrailsAPI.SetWings(player("Gil"), "Green", "Black", "Yellow");
		assertEquals("Yellow", SuperTrailsAPI.getWingsColor3(player("Gil")));
		SuperTrailsAPI.SetWings(player("Gil"), "Blue", "Purple");
		assertEquals(Arrays.asList("Blue", "Purple", null), Arrays.asList(SuperTrailsAPI.getWingsColor1(player("Gil")),
				SuperTrailsAPI.getWingsColor2(player("Gil")), SuperTrailsAPI.getWingsColor3(player("Gil"))));
		// Setting wings switched the trail to 55, and the two-colour call left the third colour
		// null.
		assertEquals(55, SuperTrailsAPI.getTrail(player("Gil")));
		assertThrows(IllegalArgumentException.class, () -> SuperTrailsAPI.SetWings(player("Gil"), "red", "Blue"));
		for (SuperTrailsAPI.MenuType type : SuperTrailsAPI.MenuType.values()) {
			SuperTrailsAPI.OpenMenu(player("Gil"), type);
		}
		String out = take();
		for (String title : new String[] { "Trails", "Particle trails", "Block trails", "Rain trails" }) {
			assertTrue(out.contains("[Gil] open §8" + title + "\n"), title);
		}
	}
}
