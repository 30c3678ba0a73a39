/*
 * Routes clicks in the plug-in's menus to trail selection and handles joins and the trails signs.
 * It finds which menu was clicked by comparing the inventory title with the coloured titles in the
 * config and in the presents config. Each selection goes through select, which checks allowed
 * before calling Menu.SetTrail, or else sends the deny message. The static rainColor and rainItem
 * maps and main's wings colour maps are filled here by player name and read later when trails are
 * drawn.
 */
package me.kvq.plugin.trails;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Clicks in the plug-in's menus, told apart by title; joins; and the trails signs.
 */
public class Events implements Listener {
	/** The "Extra" keys of the menus' titles, in the order the click handler numbers them. */
	static final String[] MENUS = { "ChooseTypeMenu", "ParticleMenu", "BlockMenu", "RainMenu", "ModeMenu", "List",
			"RTBpage1", "RTBpage2", "Wings1", "Wings2", "Wings3" };
	/** The particle menu's config key by trail id; Spell's right click gives 23. */
	static final String[] PARTICLES = { null, "Heart", "Angry", "Magic", "Fun", "Cloud", "Witch", "Ender", "Green",
			"Spark", "Flame", "WhiteMagic", "Note", "Snow", "Water", "Lava", "Crit", "Smoke", "Spell", "Enchant",
			"Splash", "Slime", "Snowball", null, null, "Void", "Pop", "Rainbow" };
	/** Block trails 100..107 and rain trails 199..204 by their config keys. */
	static final String[] BLOCKS = { "Rainbow", "Flower", "Carpet", "Redstone", "Sea", "Wheat", "Ore", "Clay" };
	/**
	 * Index 0, Builder, is trail 199 and opens the builder; index i above it is trail 199 + i, so
	 * Tear is 200 and Gold is 204.
	 */
	static final String[] RAINS = { "Builder", "Tear", "Blood", "Dia", "Wart", "Gold" };
	/** The colours of slots 19..25: the wings menus and the rain builder order them differently. */
	static final Menu.Clz[] WINGS = { Menu.Clz.White, Menu.Clz.Black, Menu.Clz.Red, Menu.Clz.Yellow, Menu.Clz.Green,
			Menu.Clz.Blue, Menu.Clz.Purple };
	/**
	 * Slot 19 + i gives BUILDER[i]; unlike WINGS, Black comes last, so slot 20 is Red here but
	 * Black in the wings menus.
	 */
	static final Menu.Clz[] BUILDER = { Menu.Clz.White, Menu.Clz.Red, Menu.Clz.Yellow, Menu.Clz.Green,
			Menu.Clz.Blue, Menu.Clz.Purple, Menu.Clz.Black };
	/** The prizes of the box menu and the trails they select. */
	static final Material[] PRIZES = { Material.ICE, Material.SNOW_BLOCK, Material.FIREWORK_CHARGE,
			Material.SNOW_BALL, Material.MAGMA_CREAM };
	/**
	 * Parallel to PRIZES: a prize at index i selects PRIZE_TRAILS[i], so SNOW_BALL gives 205 and
	 * MAGMA_CREAM gives the wings, 55.
	 */
	static final int[] PRIZE_TRAILS = { 108, 109, 29, 205, 55 };
	/** The rain builder's colour and item, by player name. */
	public static HashMap<String, Menu.Clz> rainColor = new HashMap<String, Menu.Clz>();
	/**
	 * Set by the second builder page and read when trail 199 is drawn; this class only replaces
	 * entries and never removes them.
	 */
	public static HashMap<String, Material> rainItem = new HashMap<String, Material>();

	static String color(String s) {
		// Turns every '&' into the section sign used for colour codes, so "&8Trails" becomes
		// "§8Trails"; titles are compared in this form.
		return s.replaceAll("&", "§");
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		FileConfiguration config = main.plugin.getConfig();
		FileConfiguration c = main.plugin.getC();
		String title = e.getInventory().getTitle();
		int menu = -1;
		// Checks every key without breaking, so if two keys share a title the later index wins.
		for (int i = 0; i < MENUS.length; i++) {
			if (title.equals(color(config.getString("Extra." + MENUS[i])))) {
				menu = i;
			}
		}
		boolean presents = title.equals(color(c.getString("Option.MenuName")));
		boolean box = title.equals(color(c.getString("Option.TList")));
		boolean editor = title.endsWith(": Config Editor");
		if (menu < 0 && !presents && !box && !editor) {
			return;
		}
		// Cancelled before the slot checks, so even clicks in the player's own half of one of
		// these menus can't move items.
		e.setCancelled(true);
		Player p = (Player) e.getWhoClicked();
		int slot = e.getRawSlot();
		ItemStack item = e.getCurrentItem();
		// Raw slots at or past the top inventory's size belong to the player's inventory; those
		// and empty slots do nothing more.
		if (item == null || item.getType() == Material.AIR || slot >= e.getInventory().getSize()) {
			return;
		}
		// This name goes to SetTrail as the trail's name; an item without a display name passes
		// null, and select falls back to TrailNames.
		String name = item.getItemMeta().getDisplayName();
		if (presents || box) {
			if (slot == 40) {
				Menu.OpenPreMenu(p, config);
			} else if (presents && slot >= 18 && slot <= 26 && item.getType() == Material.SKULL_ITEM
					&& c.getInt("Players." + p.getName()) + c.getInt("Option.DefaultPoints") > 0) {
				Menu.WinMenu(p, slot);
			}
			for (int i = 0; box && i < PRIZES.length; i++) {
				if (item.getType() == PRIZES[i]) {
					// The wings prize first sets the colours to red and white with no third, so
					// the wings have colours to draw.
					if (PRIZE_TRAILS[i] == 55) {
						main.wingscolor.put(p.getName(), Menu.Clz.Red);
						main.wingscolor2.put(p.getName(), Menu.Clz.White);
						main.wingscolor3.put(p.getName(), null);
					}
					select(p, PRIZE_TRAILS[i], null, name);
				}
			}
		} else if (editor) {
			// The item reads "§f<option>: true" or "§f<option>: false".
			String option = "Option." + name.substring(2, name.lastIndexOf(": "));
			// Flips the stored boolean, saves it, then reopens the editor so the item shows the
			// new value.
			config.set(option, !config.getBoolean(option));
			main.plugin.saveConfig();
			ConfigEditor.Open(p);
		} else if (menu == 0) {
			// With the donation button on, the three trail-type buttons sit one slot further left,
			// at 19, 21 and 23; the other slots stay fixed.
			int shift = config.getBoolean("DonationButton.Enable") ? -1 : 0;
			if (slot == 20 + shift) {
				Menu.OpenMenu(p, config);
			} else if (slot == 22 + shift) {
				Menu.btrails(p, config);
			} else if (slot == 24 + shift) {
				Menu.OpenRain(p, config);
			} else if (slot == 13) {
				Menu.OpenWings(p, 0);
			} else if (slot == 3) {
				p.openInventory(Menu.CI);
			} else if (slot == 5) {
				Menu.OpenCMenu(p);
			} else if (slot == 40) {
				select(p, 0, null, name);
			}
		} else if (menu >= 1 && menu <= 3 && slot == 49) {
			Menu.OpenPreMenu(p, config);
		} else if (menu == 1) {
			if (slot == config.getInt("Option.ModeChangerSlot") && item.getType() == Material.ANVIL) {
				Menu.OpenModeC(p);
			}
			// The id is the array index, skipping the null gaps, and each key's ".S" value is its
			// slot. A right click on Spell (18) picks 23 but still denies with Spell's message.
			for (int id = 1; id < PARTICLES.length; id++) {
				if (PARTICLES[id] != null && slot == config.getInt(PARTICLES[id] + ".S")) {
					select(p, id == 18 && e.isRightClick() ? 23 : id, PARTICLES[id] + ".ITD", name);
				}
			}
		} else if (menu == 2) {
			// Index i is trail 100 + i, so Carpet at index 2 is 102.
			for (int i = 0; i < BLOCKS.length; i++) {
				if (slot == config.getInt("Blocks.Slot." + BLOCKS[i])) {
					select(p, 100 + i, "Blocks.ITD." + BLOCKS[i], name);
				}
			}
		} else if (menu == 3) {
			for (int i = 0; i < RAINS.length; i++) {
				if (slot == config.getInt("Rains.Slot." + RAINS[i])) {
					if (i > 0) {
						select(p, 199 + i, "Rains.ITD." + RAINS[i], name);
					} else if (allowed(p, 199)) {
						Menu.OpenBuilder1(p);
					} else {
						deny(p, "Rains.ITD.Builder");
					}
				}
			}
		} else if (menu == 4) {
			// Default 11, circle 13, nn 15.
			int mode = (slot - 11) / 2;
			// Mode 0 needs no permission; mode 1 needs the circle node and any other mode needs
			// the nn node. The denial names the clicked item.
			if (mode == 0 || p.hasPermission(mode == 1 ? "trail.mode.circle" : "trail.mode.nn")) {
				main.plugin.mod.put(p.getName(), mode);
				p.closeInventory();
			} else {
				p.sendMessage(color(config.getString("Option.IfTrailsDisallow")) + name);
			}
		} else if (menu == 6 && slot >= 19 && slot <= 25) {
			rainColor.put(p.getName(), BUILDER[slot - 19]);
			Menu.OpenBuilder2(p);
		} else if (menu == 7) {
			// Any item clicked on page two becomes the rain item. It is stored before select, so
			// drawing trail 199 finds it.
			rainItem.put(p.getName(), item.getType());
			select(p, 199, "Rains.ITD.Builder", name);
		} else if (menu >= 8) {
			// Wings pages 8, 9 and 10 are steps 0..2, and each step stores one colour in its own
			// map.
			int step = menu - 8;
			// Slot 40 closes the first two pages without selecting anything; on the third page it
			// clears the third colour and selects two-coloured wings.
			if (slot == 40 && step < 2) {
				p.closeInventory();
			} else if (slot == 40) {
				main.wingscolor3.put(p.getName(), null);
				select(p, 55, null, name);
			} else if (slot >= 19 && slot <= 25) {
				(step == 0 ? main.wingscolor : step == 1 ? main.wingscolor2 : main.wingscolor3).put(p.getName(),
						WINGS[slot - 19]);
				if (step < 2) {
					Menu.OpenWings(p, step + 1);
				} else {
					select(p, 55, null, name);
				}
			}
		}
	}

	/**
	 * A trail's own node allows it, and so does its group, as the menus' lore tells: trail.all the
	 * particles, trail.blocks the blocks, trail.rains the rains but the builder. An id with no node
	 * needs none.
	 */
	static boolean allowed(Player p, int id) {
		String node = PermissionUpdater.permissions.get(id);
		// Group ranges: trail.all covers 1..69, trail.blocks 100..150 and trail.rains 200..250. Id
		// 0 and the builder, 199, fall outside every group, so they pass only with no node or with
		// their own node.
		return node == null || p.hasPermission(node) || (id > 0 && id < 70 && p.hasPermission("trail.all"))
				|| (id >= 100 && id <= 150 && p.hasPermission("trail.blocks"))
				|| (id > 199 && id <= 250 && p.hasPermission("trail.rains"));
	}

	static void deny(Player p, String itd) {
		FileConfiguration config = main.plugin.getConfig();
		p.sendMessage(color(config.getString("Option.IfTrailsDisallow")) + color(config.getString(itd)));
	}

	/** Selects the trail when allowed; an item without a name is told by the trail's name. */
	static void select(Player p, int id, String itd, String name) {
		if (allowed(p, id)) {
			Menu.SetTrail(p, main.plugin.getConfig(), id, name != null ? name : TrailNames.getTrailName(id));
		} else {
			deny(p, itd);
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		PermissionUpdater.CheckForPlayer(e.getPlayer());
		// update is non-null only when the start-up check found a newer version, and only ops get
		// its lines.
		if (e.getPlayer().isOp() && main.plugin.update != null) {
			for (String line : main.plugin.update) {
				e.getPlayer().sendMessage(line);
			}
		}
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Only the first line is checked, ignoring case, and without trail.admin the sign keeps
		// what was typed. Otherwise all four lines are replaced with the configured
		// Signs.Line1..4.
		if (e.getLine(0).equalsIgnoreCase("[trails]") && e.getPlayer().hasPermission("trail.admin")) {
			for (int i = 0; i < 4; i++) {
				e.setLine(i, color(main.plugin.getConfig().getString("Signs.Line" + (i + 1))));
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !(e.getClickedBlock().getState() instanceof Sign)) {
			return;
		}
		Sign sign = (Sign) e.getClickedBlock().getState();
		for (int i = 0; i < 4; i++) {
			// Every line must equal its configured coloured line exactly, as onSignChange writes
			// them, and one mismatch ends the check.
			if (!sign.getLine(i).equals(color(main.plugin.getConfig().getString("Signs.Line" + (i + 1))))) {
				return;
			}
		}
		Menu.OpenPreMenu(e.getPlayer(), main.plugin.getConfig());
	}
}
