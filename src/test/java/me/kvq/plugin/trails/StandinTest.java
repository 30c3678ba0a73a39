package me.kvq.plugin.trails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Server;

/**
 * Every test runs against one stand-in server, started once for the whole run with the plug-in from
 * target/classes, through the same console lines a person types.
 */
abstract class StandinTest {
	static final File FOLDER = new File("target/standin/plugins/Trails");
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static Server server;
	private static JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		if (server == null) {
			Path root = new File("target/standin").toPath();
			if (Files.exists(root)) {
				try (Stream<Path> paths = Files.walk(root)) {
					paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			server = new Server(root.toFile(), new PrintStream(OUT, true, "UTF-8"));
			plugin = server.load(new File("target/classes"));
			server.enable(plugin);
		}
		take();
	}

	@AfterEach
	void quitAll() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			server.run("quit " + p.getName());
		}
	}

	/** What the server printed since the last look. */
	static String take() throws UnsupportedEncodingException {
		String out = OUT.toString("UTF-8");
		OUT.reset();
		return out;
	}

	/** Runs console lines; gives back what the server printed since the last look. */
	static String run(String... lines) throws UnsupportedEncodingException {
		for (String line : lines) {
			server.run(line);
		}
		return take();
	}

	/** Disables and enables the plug-in again, as a server restart does. */
	static String restart() throws UnsupportedEncodingException {
		server.disable(plugin);
		server.enable(plugin);
		return take();
	}

	static Player player(String name) {
		return Bukkit.getPlayer(name);
	}
}
