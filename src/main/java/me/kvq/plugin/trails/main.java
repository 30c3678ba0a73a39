package me.kvq.plugin.trails;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	public static main plugin;
	/** The installed update number; the update server's "up" above it means a newer version is out. */
	public int vup = 1;
	/** Player name to hidden, set through SuperTrailsAPI.HideTrailFor. */
	public static HashMap<String, Boolean> Api = new HashMap<String, Boolean>();
	public static HashMap<String, Menu.Clz> wingscolor = new HashMap<String, Menu.Clz>();
	public static HashMap<String, Menu.Clz> wingscolor2 = new HashMap<String, Menu.Clz>();
	public static HashMap<String, Menu.Clz> wingscolor3 = new HashMap<String, Menu.Clz>();
	/** Names of the admins who get the live log. */
	public static List<String> LiveLogers = new ArrayList<String>();
	/** Player name to trail mode: 0 default, 1 circle, 2 nn. */
	public HashMap<String, Integer> mod = new HashMap<String, Integer>();
	/** The yaw of mode 1, turned every tick. */
	public static float rotation = 0;
	/** The update lines an op gets on joining, or null when there is no update. */
	String[] update;
	private FileConfiguration trails;
	private FileConfiguration presents;

	public FileConfiguration getTrailsData() {
		return trails;
	}

	/** The presents configuration, christmas.yml. */
	public FileConfiguration getC() {
		return presents;
	}

	public void saveC() {
		try {
			presents.save(new File(getDataFolder(), "christmas.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		reloadConfig();
		if (!new File(getDataFolder(), "christmas.yml").exists()) {
			saveResource("christmas.yml", false);
		}
		presents = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "christmas.yml"));
		if (getConfig().getBoolean("Option.SaveTrails")) {
			trails = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "trails.yml"));
		} else {
			trails = new YamlConfiguration();
		}
		ConfigUpdater.ConfigUpdate();
		PermissionUpdater.SetPermissions();
		Menu.registerGlow();
		Menu.Cstrart();
		Bukkit.getPluginManager().registerEvents(new Events(), this);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new TrailTask(), 1, 1);
		update = null;
		try {
			if (Updater.CheckUpdate(this)) {
				update = Updater.getUpdateInfo();
				for (String line : update) {
					Bukkit.getConsoleSender().sendMessage(line);
				}
			}
		} catch (Exception e) {
			// An update server that can't be reached must not stop the plug-in.
		}
	}

	@Override
	public void onDisable() {
		if (getConfig().getBoolean("Option.SaveTrails")) {
			try {
				trails.save(new File(getDataFolder(), "trails.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only a player can use /trails.");
			return true;
		}
		Player p = (Player) sender;
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		if (sub.equals("who")) {
			try {
				Menu.OpenWhoMenu(p, getConfig(), args.length > 1 ? Integer.parseInt(args[1]) : 1);
			} catch (NumberFormatException e) {
				p.sendMessage("The page must be a number.");
			}
		} else if (!sub.matches("|stats|config|log")) {
			p.sendMessage("Usage: /trails [who [page]|stats|config|log]");
		} else if (!sub.isEmpty() && !p.hasPermission("trail.admin")) {
			p.sendMessage("You don't have permission to do that.");
		} else if (sub.equals("stats")) {
			Menu.LoadStats(p);
		} else if (sub.equals("config")) {
			ConfigEditor.Open(p);
		} else if (sub.equals("log")) {
			if (LiveLogers.remove(p.getName())) {
				p.sendMessage("Live log off.");
			} else {
				LiveLogers.add(p.getName());
				p.sendMessage("Live log on.");
			}
		} else {
			Menu.OpenPreMenu(p, getConfig());
		}
		return true;
	}
}
