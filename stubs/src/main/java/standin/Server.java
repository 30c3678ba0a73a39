// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plugins/*.jar, enables them, then takes console lines until "stop": join, quit, op, perm, cmd,
 * click, move, sign, use, tick; any other line runs as a console command.
 */
public class Server implements org.bukkit.Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File root;
	private final PrintStream out;
	private final Flat world = new Flat(this);
	private final Map<String, CPlayer> players = new HashMap<String, CPlayer>();
	private final Map<String, CPlayer> online = new LinkedHashMap<String, CPlayer>();
	private final Map<String, Block> signs = new HashMap<String, Block>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Loader> loaders = new ArrayList<Loader>();
	private final Map<JavaPlugin, Object> depends = new HashMap<JavaPlugin, Object>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles();
		for (File jar : jars == null ? new File[0] : jars) {
			if (jar.getName().endsWith(".jar")) {
				server.load(jar);
			}
		}
		List<JavaPlugin> done = new ArrayList<JavaPlugin>();
		for (JavaPlugin plugin : server.plugins) {
			server.enableAfterDepends(plugin, done);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				server.print("cannot read the line: " + line);
			}
		}
		server.stop();
	}

	static String at(Location l) {
		return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", l.getX(), l.getY(), l.getZ());
	}

	void print(String line) {
		out.println(line);
	}

	/** Reads the plugin.yml of a jar or folder and makes its main class; plugins/NAME/ is its data folder. */
	public JavaPlugin load(File file) throws Exception {
		Loader loader = new Loader(file.toURI().toURL(), getClass().getClassLoader(), loaders);
		loaders.add(loader);
		InputStream in = loader.findResource("plugin.yml").openStream();
		Map<?, ?> description = (Map<?, ?>) new Yaml().load(in);
		in.close();
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		File folder = new File(root, "plugins/" + description.get("name"));
		folder.mkdirs();
		plugin.init(folder);
		if (description.get("commands") instanceof Map) {
			for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
				commands.put(command.toString(), plugin);
			}
		}
		plugins.add(plugin);
		depends.put(plugin, description.get("depend"));
		return plugin;
	}

	/** Enables the plugin once, after the plug-ins named in its plugin.yml depend list. */
	private void enableAfterDepends(JavaPlugin plugin, List<JavaPlugin> done) {
		if (done.contains(plugin)) {
			return;
		}
		done.add(plugin);
		Object depend = depends.get(plugin);
		for (JavaPlugin other : plugins) {
			if (depend instanceof List && ((List<?>) depend).contains(other.getDataFolder().getName())) {
				enableAfterDepends(other, done);
			}
		}
		enable(plugin);
	}

	/**
	 * A plug-in's class loader: a class its own jar doesn't hold is looked up in the other plug-ins' jars, as on
	 * Bukkit; resources come from its own jar only.
	 */
	private static class Loader extends URLClassLoader {
		static {
			registerAsParallelCapable();
		}

		private final List<Loader> all;

		Loader(URL jar, ClassLoader parent, List<Loader> all) {
			super(new URL[] { jar }, parent);
			this.all = all;
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return own(name);
			} catch (ClassNotFoundException e) {
				for (Loader other : all) {
					if (other != this) {
						try {
							return other.own(name);
						} catch (ClassNotFoundException notThere) {
						}
					}
				}
				throw e;
			}
		}

		/** A class of this loader's own jar, never looked up elsewhere. */
		private Class<?> own(String name) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> found = findLoadedClass(name);
				return found != null ? found : super.findClass(name);
			}
		}
	}

	public void enable(JavaPlugin plugin) {
		try {
			plugin.onEnable();
			print("enabled " + plugin.getDataFolder().getName());
		} catch (Throwable e) {
			e.printStackTrace(out);
		}
	}

	/** Disables the plugin: its listeners and tasks go with it, as on a real server. */
	public void disable(JavaPlugin plugin) {
		plugin.onDisable();
		for (Iterator<Object[]> it = handlers.iterator(); it.hasNext();) {
			if (it.next()[0] == plugin) {
				it.remove();
			}
		}
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		print("disabled " + plugin.getDataFolder().getName());
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			disable(plugin);
		}
	}

	/** One console line. */
	public void run(String line) {
		String[] w = line.trim().split(" +", 3);
		CPlayer p = w.length > 1 ? players.get(w[1]) : null;
		if (p == null && w[0].matches("join|op|perm")) {
			p = new CPlayer(this, w[1]);
			players.put(w[1], p);
		}
		if (w[0].equals("op")) {
			p.op = true;
		} else if (w[0].equals("perm")) {
			p.permissions.add(w[2]);
		} else if (w[0].equals("join")) {
			p.location = new Location(world, 0.5, 64, 0.5);
			online.put(w[1], p);
			p.print("joined");
			fire(new PlayerJoinEvent(p));
		} else if (w[0].equals("tick")) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				tick();
			}
		} else if (!w[0].matches("quit|cmd|click|move|sign|use")) {
			dispatchCommand(this, line.trim());
		} else if (p == null || !online.containsKey(w[1])) {
			print("no player online named " + (w.length > 1 ? w[1] : ""));
		} else if (w[0].equals("quit")) {
			p.closeInventory();
			online.remove(w[1]);
			p.print("left");
		} else if (w[0].equals("cmd")) {
			dispatchCommand(p, w[2].startsWith("/") ? w[2].substring(1) : w[2]);
		} else if (w[0].equals("click")) {
			String[] a = w[2].split(" ");
			if (p.open == null) {
				p.print("has no inventory open");
				return;
			}
			p.print("click " + a[0] + (a.length > 1 ? " right" : ""));
			if (!fire(new InventoryClickEvent(p, p.open, Integer.parseInt(a[0]), a.length > 1)).isCancelled()) {
				p.print("took the item from slot " + a[0]);
			}
		} else if (w[0].equals("move")) {
			String[] a = w[2].split(" ");
			p.location.add(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			p.print("at " + at(p.location));
		} else if (w[0].equals("sign")) {
			String[] lines = Arrays.copyOf((w.length > 2 ? w[2] : "").split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			fire(new SignChangeEvent(p, lines));
			Block sign = world.place(p.getLocation().add(1, 0, 0), Material.WALL_SIGN);
			System.arraycopy(lines, 0, sign.lines, 0, 4);
			signs.put(w[1], sign);
			p.print("sign " + String.join("|", lines));
		} else if (signs.containsKey(w[1])) {
			fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, signs.get(w[1])));
		}
	}

	private void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (tasks.contains(task) && task.next <= tick) {
				task.next += task.period;
				try {
					task.run.run();
				} catch (Throwable e) {
					e.printStackTrace(out);
				}
			}
		}
	}

	private <T extends Event> T fire(T event) {
		// Handlers run in registration order with no priorities, and an error in one is printed so
		// the rest still run; Bukkit also sorts them by priority.
		for (Object[] h : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) h[2];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[1], event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(out);
				} catch (IllegalAccessException e) {
					e.printStackTrace(out);
				}
			}
		}
		return event;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, so a private or protected handler is never called here,
		// whereas Bukkit also scans the class's declared methods.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Object[] { plugin, listener, m });
			}
		}
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, tick + Math.max(1, delay), Math.max(1, period)));
		// The id is the list size, so it can repeat once a disabled plug-in's tasks are removed;
		// Bukkit gives each task a fresh id.
		return tasks.size();
	}

	private static class Task {
		final Plugin plugin;
		final Runnable run;
		long next;
		final long period;

		Task(Plugin plugin, Runnable run, long next, long period) {
			this.plugin = plugin;
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	public Collection<CPlayer> getOnlinePlayers() {
		return new ArrayList<CPlayer>(online.values());
	}

	public CPlayer getPlayer(String name) {
		// Matches a whole name only, ignoring case; Bukkit's getPlayer also accepts a name prefix
		// and returns the closest online match.
		for (CPlayer p : online.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted; Bukkit rejects a size that is not a multiple of 9 with an
		// IllegalArgumentException.
		return new Inv(size, title);
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		JavaPlugin plugin = commands.get(parts[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// The result of onCommand is ignored, so no usage message is sent, as Bukkit does when
			// it returns false.
			plugin.onCommand(sender, new Command(parts[0]) {
			}, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable e) {
			e.printStackTrace(out);
		}
		return true;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public void sendMessage(String message) {
		print("[console] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
