/*
 * Builds the trail plugin's chest menus and draws its particle effects around players. The static
 * methods read text, slots and toggles from main.plugin's configuration sections (getC, getConfig
 * and getTrailsData), turn '&' colour codes into '§', and open 54-slot or 27-slot inventories for
 * the particle, block, rain, wings, mode, present and player-list menus. SetTrail writes a chosen
 * trail id into the trails data and bumps the shared stats map that LoadStats prints; AddTrail and
 * CheckPresent keep the per-player "PP." prize list that WinMenu and OpenCMenu use. The drawing
 * methods work out points around the player's location and hand them to ParticleEffect.display;
 * spawnrain also drops marked items into a map the caller owns. Cstrart has to run before
 * ChristmasMU, because ChristmasMU fills the shared CI inventory that Cstrart creates.
 */
package me.kvq.plugin.trails;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.kvq.plugin.trails.CustomHeads.IHeadCreator;
import me.kvq.plugin.trails.CustomHeads.implementation.CustomHeadCreator;
import me.kvq.plugin.trails.ParticleEffect.OrdinaryColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds no per-instance behaviour beyond the plugin reference; every menu and effect is a static
 * method that reaches the plugin through main.plugin.
 */
public class Menu {
	/**
	 * The seven colour choices. getClr turns each one into a particle RGB, the per-player wing
	 * colour maps store these values, and the coloured rain overload compares against them.
	 */
	public static enum Clz {
		Red, Green, Blue, Yellow, Purple, White, Black
	}

	/**
	 * Shared by all three spawnrain overloads. It is raised before use and reset at 1000, so drop
	 * labels run 1, 2, … 999, 0, 1, … and the counter never reaches 1000.
	 */
	static int rainCounter = 0;
	/**
	 * Set only by the constructor. The static methods below never read it and go through
	 * main.plugin instead.
	 */
	main plugin;

	/**
	 * Both bounds are inclusive. For randInt(1, 5), nextInt(5) yields 0..4 and adding 1 gives
	 * 1..5. If max is less than min, the bound (max - min) + 1 is zero or negative and nextInt
	 * throws IllegalArgumentException. A new Random is created on every call.
	 */
	public static int randInt(int min, int max) {

		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Returns a new list and leaves the caller's list untouched. '&' becomes the '§' colour marker
	 * and the placeholder becomes the player's present count.
	 */
	public static List<String> GetColored(Player p, List<String> list) {
		List<String> l = new ArrayList<String>();
		// The present count is the stored points plus the configured default, and a missing key
		// reads as 0. With nothing stored and DefaultPoints 1 the count is 1; after one AddTrail
		// it is -1 + 1 = 0.
		int pam = main.plugin.getC().getInt("Players." + p.getName())
				+ main.plugin.getC().getInt("Option.DefaultPoints");
		for (String s : list) {
			String f = s.replaceAll("&", "§").replaceAll("!PresentsAmount!",
					pam + "");
			l.add(f);
		}
		return l;
	}

	/**
	 * Counts SetTrail calls per trail id for LoadStats. It lives only in this static map, and
	 * nothing in this class writes it to a file.
	 */
	static HashMap<Integer, Integer> stats = new HashMap<Integer, Integer>();
	/**
	 * Created by Cstrart and reshuffled by ChristmasMU. It is null until Cstrart has run.
	 */
	public static Inventory CI;
	/**
	 * Builds every textured head below while the class loads, so these fields exist before any
	 * method is called.
	 */
	public static IHeadCreator ihc = new CustomHeadCreator();

	/**
	 * The four present heads are shared static stacks. Cstrart renames them in place, so every
	 * later use, including the clone of p2 in OpenPreMenu, starts out with that name.
	 */
	public static ItemStack p1 = ihc
			.createItemStack("http://textures.minecraft.net/texture/af8f20487a9889f2a1b6f31d845b91a4176b01635a097f48e8e0b46ce9977e");
	public static ItemStack p2 = ihc
			.createItemStack("http://textures.minecraft.net/texture/b087c4ef21e3c04ac9a3e26a2b2833666c9a8a6675451e9c7ebbceb9547048");
	public static ItemStack p3 = ihc
			.createItemStack("http://textures.minecraft.net/texture/459cc9ec85c36f5deac771edae268ae60357f41a0a527c66a76c89bfa3013");
	public static ItemStack p4 = ihc
			.createItemStack("http://textures.minecraft.net/texture/eca643a539c27575573708c5a426ad6203bc519749fb149ef7f1b2a683398");
	/**
	 * The colour heads used by OpenBuilder1 and OpenWings. Both clone them before renaming
	 * (directly or through NewIS), so the shared stacks keep their own names.
	 */
	public static ItemStack hwhite = ihc
			.createItemStack("http://textures.minecraft.net/texture/e5a770e7e44b3a1e6c3b83a97ff6997b1f5b26550e9d7aa5d5021a0c2b6ee");
	public static ItemStack hred = ihc
			.createItemStack("http://textures.minecraft.net/texture/97c1f1ead4d531caa4a5b0d69edbce29af789a2550e5ddbd23775be05e2df2c4");
	public static ItemStack hyellow = ihc
			.createItemStack("http://textures.minecraft.net/texture/14c4141c1edf3f7e41236bd658c5bc7b5aa7abf7e2a852b647258818acd70d8");
	public static ItemStack hgreen = ihc
			.createItemStack("http://textures.minecraft.net/texture/361e5b333c2a3868bb6a58b6674a2639323815738e77e053977419af3f77");
	public static ItemStack hblue = ihc
			.createItemStack("http://textures.minecraft.net/texture/c96540ce762125e398ca53d4cd9b668396d0467e128b30da5aa62be9ce060");
	public static ItemStack hpurple = ihc
			.createItemStack("http://textures.minecraft.net/texture/855654b3f1bfb2cdf0f4b52d6360a03d31ddafc710f8afaea99fba667e482df");
	public static ItemStack hblack = ihc
			.createItemStack("http://textures.minecraft.net/texture/9ddebbb062f6a385a91ca05f18f5c0acbe33e2d06ee9e7416cef6ee43dfe2fb");
	/**
	 * Cloned in OpenPreMenu before it gets the Option.TMenu name, so the static stack stays
	 * unnamed.
	 */
	public static ItemStack box = ihc
			.createItemStack("http://textures.minecraft.net/texture/5083ec2b01dc0fee79aa32188d9429acc68ecf71408dca04aaab53ad8bea0");
	/**
	 * Used at slot 40 of CI, WinMenu and OpenCMenu, always through NewIS, which renames a clone
	 * rather than this stack.
	 */
	public static ItemStack backbutton = ihc
			.createItemStack("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477");

	/**
	 * Draws three straight bolts of pale blue-white dust (200, 200, 255) from one block above the
	 * player's feet, each in a fresh random direction.
	 */
	public static void SpawnElectro(Player p) {
		Location loca = p.getLocation().clone();
		OrdinaryColor orcl = new ParticleEffect.OrdinaryColor(200, 200, 255);
		loca.setPitch(randInt(0, 360));
		loca.setYaw(randInt(0, 360));
		int first = 0;
		int second = 0;
		loca.add(0, 1, 0);
		// Each step moves 0.1 block along the random direction and draws a particle there, so 16
		// steps make a bolt 1.6 blocks long. Pitch and yaw are drawn from 0..360; getDirection
		// accepts any angle.
		for (int step = 0; step < 16; step = step + 1) {
			loca.add(loca.getDirection().multiply((0.1)));
			ParticleEffect.REDSTONE.display(orcl, loca, 50);
		}
		// Starts again from a fresh copy of the player's position, so the second bolt starts at
		// the player and not at the tip of the first. The third bolt does the same.
		loca = p.getLocation().clone();
		loca.add(0, 1, 0);
		loca.setPitch(randInt(0, 360));
		loca.setYaw(randInt(0, 360));
		while (first < 16) {
			first += 1;
			loca.add(loca.getDirection().multiply((0.1)));
			ParticleEffect.REDSTONE.display(orcl, loca, 50);
		}
		loca = p.getLocation().clone();
		loca.add(0, 1, 0);
		loca.setPitch(randInt(0, 360));
		loca.setYaw(randInt(0, 360));
		while (second < 16) {
			second += 1;
			loca.add(loca.getDirection().multiply((0.1)));
			ParticleEffect.REDSTONE.display(orcl, loca, 50);
		}
	}

	public static void CMenu(Player p) {

		Bukkit.createInventory(null, 54, main.plugin.getC()
				.getString("Option.MenuName").replaceAll("&", "§"));
	}

	/**
	 * Gives all four present heads the same configured display name, creates the shared CI
	 * inventory titled with Option.MenuName, and puts the back button in slot 40. Slots 18..26
	 * stay empty until ChristmasMU fills them.
	 */
	public static void Cstrart() {
		ItemMeta im1 = p1.getItemMeta();
		ItemMeta im2 = p2.getItemMeta();
		ItemMeta im3 = p3.getItemMeta();
		ItemMeta im4 = p4.getItemMeta();
		CI = Bukkit.createInventory(null, 54, main.plugin.getC()
				.getString("Option.MenuName").replaceAll("&", "§"));
		im1.setDisplayName(main.plugin.getC().getString("Option.MenuItems")
				.replaceAll("&", "§"));
		im2.setDisplayName(main.plugin.getC().getString("Option.MenuItems")
				.replaceAll("&", "§"));
		im3.setDisplayName(main.plugin.getC().getString("Option.MenuItems")
				.replaceAll("&", "§"));
		im4.setDisplayName(main.plugin.getC().getString("Option.MenuItems")
				.replaceAll("&", "§"));
		p1.setItemMeta(im1);
		p2.setItemMeta(im2);
		p3.setItemMeta(im3);
		p4.setItemMeta(im4);
		CI.setItem(40, NewIS(backbutton, main.plugin.getC()
				.getString("Option.BackButton").replaceAll("&", "§")));
	}

	/**
	 * Shows a prize reveal. Row 18..26 gets panes with data 15 and the back button goes in slot
	 * 40. One of five prizes, each with a one-in-five chance, is placed in slot i and recorded
	 * with AddTrail before the inventory opens. i must be a slot from 0 to 53; if it falls in
	 * 18..26, the prize replaces that pane, because the prize is set after the row.
	 */
	public static void WinMenu(Player p, int i) {
		Inventory invwin = Bukkit.createInventory(null, 54, main.plugin.getC()
				.getString("Option.MenuName").replaceAll("&", "§"));
		for (int iq = 18; iq < 27; iq++) {
			invwin.setItem(iq, NewIS(Material.STAINED_GLASS_PANE, 15, " "));
		}
		invwin.setItem(
				40,
				NewIS(backbutton, main.plugin.getC()
						.getString("Option.BackButton").replaceAll("&", "§")));
		// For example, z = 3 puts a firework charge named by Option.Prize_ELECTR into slot i and
		// records "EL" for the player.
		int z = randInt(1, 5);
		p.playSound(p.getLocation(), Sound.FIREWORK_BLAST2, 1, 1);
		if (z == 1) {
			invwin.setItem(
					i,
					NewIS(Material.ICE, 0, main.plugin.getC()
							.getString("Option.Prize_ICE")
							.replaceAll("&", "§")));
			// Each branch calls AddTrail, so every win costs one point, even when the player
			// already owns the prize.
			AddTrail("ICE", p);
		} else if (z == 2) {
			invwin.setItem(
					i,
					NewIS(Material.SNOW_BLOCK, 0, main.plugin.getC()
							.getString("Option.Prize_SNOWBLOCKS")
							.replaceAll("&", "§")));
			AddTrail("BLOCK", p);
		} else if (z == 3) {
			invwin.setItem(i, NewIS(Material.FIREWORK_CHARGE, 0, main.plugin
					.getC().getString("Option.Prize_ELECTR")
					.replaceAll("&", "§")));
			AddTrail("EL", p);
		} else if (z == 4) {
			invwin.setItem(
					i,
					NewIS(Material.SNOW_BALL, 0, main.plugin.getC()
							.getString("Option.Prize_RAIN")
							.replaceAll("&", "§")));
			AddTrail("SNOW", p);
		} else if (z == 5) {
			invwin.setItem(
					i,
					NewIS(Material.MAGMA_CREAM, 0, main.plugin.getC()
							.getString("Option.Prize_RW")
							.replaceAll("&", "§")));
			AddTrail("WINGS", p);
		}
		p.openInventory(invwin);
	}

	/**
	 * Lists the prizes the player owns, packed left to right from slot 11 in the fixed order ICE,
	 * BLOCK, EL, SNOW, WINGS. Owning only BLOCK and WINGS puts them in slots 11 and 12; owning all
	 * five fills 11..15.
	 */
	public static void OpenCMenu(Player p) {
		int i = 11;
		Inventory m = Bukkit.createInventory(null, 54, main.plugin.getC()
				.getString("Option.TList").replaceAll("&", "§"));
		if (CheckPresent("ICE", p)) {
			m.setItem(
					i,
					NewIS(Material.ICE, 0, main.plugin.getC()
							.getString("Option.Prize_ICE")
							.replaceAll("&", "§")));
			i++;
		}
		if (CheckPresent("BLOCK", p)) {
			m.setItem(
					i,
					NewIS(Material.SNOW_BLOCK, 0, main.plugin.getC()
							.getString("Option.Prize_SNOWBLOCKS")
							.replaceAll("&", "§")));
			i++;
		}
		if (CheckPresent("EL", p)) {
			m.setItem(i, NewIS(Material.FIREWORK_CHARGE, 0, main.plugin.getC()
					.getString("Option.Prize_ELECTR").replaceAll("&", "§")));
			i++;
		}
		if (CheckPresent("SNOW", p)) {
			m.setItem(
					i,
					NewIS(Material.SNOW_BALL, 0, main.plugin.getC()
							.getString("Option.Prize_RAIN")
							.replaceAll("&", "§")));
			i++;
		}
		if (CheckPresent("WINGS", p)) {
			m.setItem(
					i,
					NewIS(Material.MAGMA_CREAM, 0, main.plugin.getC()
							.getString("Option.Prize_RW")
							.replaceAll("&", "§")));
			i++;
		}
		// i still equals 11 only when no prize was found, so the Prize_NOTHING pane then takes the
		// first prize slot.
		if (i == 11) {
			m.setItem(
					i,
					NewIS(Material.STAINED_GLASS_PANE, 15, main.plugin.getC()
							.getString("Option.Prize_NOTHING")
							.replaceAll("&", "§")));
		}
		m.setItem(
				40,
				NewIS(backbutton, main.plugin.getC()
						.getString("Option.BackButton").replaceAll("&", "§")));
		p.openInventory(m);
	}

	/**
	 * Spends one point and records prize s in the player's "PP." list. Points live under
	 * "Players.<name>" in getC(), which is a separate store from the trail ids under "Players." in
	 * getTrailsData().
	 */
	public static void AddTrail(String s, Player p) {
		FileConfiguration conf = main.plugin.getC();
		// The decrement happens before the duplicate check, so the count drops on every call. A
		// missing key reads as 0, so the first call stores -1.
		conf.set("Players." + p.getName(),
				conf.getInt("Players." + p.getName()) - 1);
		List<String> l = conf.getStringList("PP." + p.getName());
		int d = 0;
		for (String st : l) {
			if (s.equals(st))
				d = 1;
		}
		// saveC runs only when s is new. When s is a duplicate, this call does not write the
		// decremented points to disk.
		if (d == 0) {
			l.add(s);
			conf.set("PP." + p.getName(), l);
			main.plugin.saveC();
		}
	}

	/**
	 * Scans the stored list for an exact, case-sensitive match. The duplicate scan in AddTrail
	 * uses the same loop. A player with no list gets an empty list from getStringList and so gets
	 * false.
	 */
	public static boolean CheckPresent(String s, Player p) {
		FileConfiguration conf = main.plugin.getC();
		List<String> l = conf.getStringList("PP." + p.getName());
		int d = 0;
		for (String st : l) {
			if (s.equals(st))
				d = 1;
		}
		if (d == 0)
			return false;
		else
			return true;
	}

	/**
	 * Refills slots 18..26 of CI with randomly chosen present heads and plays a click for everyone
	 * viewing it. Each call reshuffles the row, so calling it again and again animates the row. It
	 * needs Cstrart to have created CI.
	 */
	public static void ChristmasMU() {
		for (int i = 18; i < 27; i++) {
			int rand = randInt(1, 4);
			if (rand == 1)
				CI.setItem(i, p1);
			else if (rand == 2)
				CI.setItem(i, p2);
			else if (rand == 3)
				CI.setItem(i, p3);
			else if (rand == 4)
				CI.setItem(i, p4);
		}
		// Casts every viewer to Player, so it assumes only players have CI open.
		for (HumanEntity he : CI.getViewers()) {
			Player p = (Player) he;
			p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
		}
	}

	/**
	 * Sends s, prefixed with the current HH:mm:ss server time and the acting player's name, to
	 * every name in main.LiveLogers that is online at that moment. Names that do not resolve to an
	 * online player are skipped.
	 */
	public static void SendLog(Player p, String s) {
		for (String str : main.LiveLogers) {
			if (Bukkit.getPlayer(str) != null) {
				Date now = new Date();
				SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
				Bukkit.getPlayer(str).sendMessage(
						"§3§l" + format.format(now) + "§e " + p.getName()
								+ " §a" + s);
			}
		}
	}

	/**
	 * Maps each colour to a fixed RGB triple. A null argument matches no branch and returns null,
	 * which the wing drawers treat as "no colour".
	 */
	public static OrdinaryColor getClr(Clz clz) {
		if (clz == Clz.Red) {
			return new ParticleEffect.OrdinaryColor(255, 11, 11);
		} else if (clz == Clz.Green) {
			return new ParticleEffect.OrdinaryColor(11, 200, 11);
		} else if (clz == Clz.Blue) {
			return new ParticleEffect.OrdinaryColor(11, 11, 220);
		} else if (clz == Clz.Yellow) {
			return new ParticleEffect.OrdinaryColor(255, 255, 11);
		} else if (clz == Clz.Purple) {
			return new ParticleEffect.OrdinaryColor(139, 11, 139);
		} else if (clz == Clz.White) {
			return new ParticleEffect.OrdinaryColor(255, 255, 255);
		} else if (clz == Clz.Black) {
			return new ParticleEffect.OrdinaryColor(11, 11, 11);
		}
		return null;
	}

	/**
	 * Draws two wings behind the player from five columns of dust on each side. c2 is the edge
	 * colour, c1 the inner colour, and c3, when not null, overrides the inner colour on the two
	 * lowest passes.
	 */
	public static void SpawnWings(Player p, OrdinaryColor c1, OrdinaryColor c2,
			OrdinaryColor c3) {
		int step;
		Location loc = p.getLocation().clone();
		// Zeroing the pitch makes getDirection horizontal, so the wing spread does not tilt when
		// the player looks up or down. The base point sits 1.8 blocks above the feet and, in the
		// next step, 0.2 block behind the player.
		loc.setPitch(0.0f);
		loc.add(0, 1.8, 0);
		loc.add(loc.getDirection().multiply(-.2));
		OrdinaryColor color;
		OrdinaryColor color2;
		OrdinaryColor color3;
		Location loc1R;
		Location loc2R;
		Location loc3R;
		Location loc4R;
		Location loc5R;
		Location loc6R;
		OrdinaryColor innerColor;
		Location loc1L;
		Location loc2L;
		Location loc3L;
		Location loc4L;
		Location loc5L;
		Location loc6L;
		color = c1;
		color2 = c2;
		color3 = c3;
		loc1R = loc.clone();
		// The right wing fans out at 110° of yaw from the facing direction; the left wing further
		// down uses -110°. Columns sit 1.0, 0.8, 0.6, 0.4 and 0.2 blocks out along that direction.
		loc1R.setYaw(loc1R.getYaw() + 110.0f);
		loc2R = loc1R.clone().add(loc1R.getDirection().multiply(1));
		ParticleEffect.REDSTONE.display(color2, loc2R.add(0, .8, 0), 30);
		loc3R = loc1R.clone().add(loc1R.getDirection().multiply((0.8)));
		ParticleEffect.REDSTONE.display(color2, loc3R.add(0, .6, 0), 30);
		loc4R = loc1R.clone().add(loc1R.getDirection().multiply((0.6)));
		ParticleEffect.REDSTONE.display(color2, loc4R.add(0, .4, 0), 30);
		loc5R = loc1R.clone().add(loc1R.getDirection().multiply((0.4)));
		// Only this column's first point is drawn from a clone, so loc5R stays at base height and
		// its first loop pass redraws the same -0.2 point in the inner colour. The other columns
		// start at +0.8, +0.6, +0.4 and -0.2.
		ParticleEffect.REDSTONE.display(color2, loc5R.clone().add(0, -.2, 0),
				30);
		loc6R = loc1R.clone().add(loc1R.getDirection().multiply((0.2)));
		ParticleEffect.REDSTONE.display(color2, loc6R.add(0, -.2, 0), 30);
		step = 0;
		// Runs four passes, with step taking the values 1..4. Each add moves the stored Location
		// down 0.2, because Location.add changes the object itself. The outermost column therefore
		// goes 0.6, 0.4, 0.2, 0.0 and the innermost goes -0.4 down to -1.0 relative to the base
		// point.
		while (step <= 3) {
			step = step + 1;
			// Passes 1 and 2 use c1 and pass 4 uses c2. If c3 is set, it replaces the inner colour
			// on passes 3 and 4. The outermost column always uses c2.
			innerColor = step == 4 ? color2 : color;
			if (color3 != null && (step == 4 || step == 3))
				innerColor = color3;
			ParticleEffect.REDSTONE.display(color2, loc2R.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc3R.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc4R.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc5R.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc6R.add(0, -.2, 0), 30);
		}

		// Mirrors the right wing with the yaw turned the other way. Offsets, pass count and colour
		// rules are the same.
		loc1L = loc.clone();
		loc1L.setYaw(loc1L.getYaw() - 110.0f);
		loc2L = loc1L.clone().add(loc1L.getDirection().multiply(1));
		ParticleEffect.REDSTONE.display(color2, loc2L.add(0, .8, 0), 30);
		loc3L = loc1L.clone().add(loc1L.getDirection().multiply((0.8)));
		ParticleEffect.REDSTONE.display(color2, loc3L.add(0, .6, 0), 30);
		loc4L = loc1L.clone().add(loc1L.getDirection().multiply((0.6)));
		ParticleEffect.REDSTONE.display(color2, loc4L.add(0, .4, 0), 30);
		loc5L = loc1L.clone().add(loc1L.getDirection().multiply((0.4)));
		ParticleEffect.REDSTONE.display(color2, loc5L.clone().add(0, -.2, 0),
				30);
		loc6L = loc1L.clone().add(loc1L.getDirection().multiply((0.2)));
		ParticleEffect.REDSTONE.display(color2, loc6L.add(0, -.2, 0), 30);
		step = 0;
		while (step <= 3) {
			step = step + 1;
			innerColor = step == 4 ? color2 : color;
			if ((color3 != null && (step == 4 || step == 3)))
				innerColor = color3;
			ParticleEffect.REDSTONE.display(color2, loc2L.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc3L.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc4L.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc5L.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc6L.add(0, -.2, 0), 30);
		}
	}

	/**
	 * Draws the same two-wing shape as the colour overload. The three colours come from the
	 * per-player maps in main, read by player name.
	 */
	public static void SpawnWings(Player p, int type) {
		int step;
		OrdinaryColor color;
		OrdinaryColor color2;
		OrdinaryColor color3;
		Location loc;
		Location loc1R;
		Location loc2R;
		Location loc3R;
		Location loc4R;
		Location loc5R;
		Location loc6R;
		OrdinaryColor innerColor;
		Location loc1L;
		Location loc2L;
		Location loc3L;
		Location loc4L;
		Location loc5L;
		Location loc6L;
		loc = p.getLocation().clone();
		loc.setPitch(0.0f);
		loc.add(0, 1.8, 0);
		loc.add(loc.getDirection().multiply(-.2));
		// A name missing from a colour map gives getClr(null), which is null. A null color3 leaves
		// passes 3 and 4 on the c1/c2 rule.
		color = getClr(main.wingscolor.get(p.getName()));
		color2 = getClr(main.wingscolor2.get(p.getName()));
		color3 = getClr(main.wingscolor3.get(p.getName()));
		// From here on the drawing steps for both wings match the colour overload step for step,
		// including the unmoved loc5R start point and the four downward passes.
		loc1R = loc.clone();
		loc1R.setYaw(loc1R.getYaw() + 110.0f);
		loc2R = loc1R.clone().add(loc1R.getDirection().multiply(1));
		ParticleEffect.REDSTONE.display(color2, loc2R.add(0, .8, 0), 30);
		loc3R = loc1R.clone().add(loc1R.getDirection().multiply((0.8)));
		ParticleEffect.REDSTONE.display(color2, loc3R.add(0, .6, 0), 30);
		loc4R = loc1R.clone().add(loc1R.getDirection().multiply((0.6)));
		ParticleEffect.REDSTONE.display(color2, loc4R.add(0, .4, 0), 30);
		loc5R = loc1R.clone().add(loc1R.getDirection().multiply((0.4)));
		ParticleEffect.REDSTONE.display(color2,
				loc5R.clone().add(0, -.2, 0), 30);
		loc6R = loc1R.clone().add(loc1R.getDirection().multiply((0.2)));
		ParticleEffect.REDSTONE.display(color2, loc6R.add(0, -.2, 0), 30);
		step = 0;
		while (step <= 3) {
			step = step + 1;
			innerColor = step == 4 ? color2 : color;
			if (color3 != null && (step == 4 || step == 3))
				innerColor = color3;
			ParticleEffect.REDSTONE
					.display(color2, loc2R.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc3R.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc4R.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc5R.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc6R.add(0, -.2, 0),
					30);
		}
		loc1L = loc.clone();
		loc1L.setYaw(loc1L.getYaw() - 110.0f);
		loc2L = loc1L.clone().add(loc1L.getDirection().multiply(1));
		ParticleEffect.REDSTONE.display(color2, loc2L.add(0, .8, 0), 30);
		loc3L = loc1L.clone().add(loc1L.getDirection().multiply((0.8)));
		ParticleEffect.REDSTONE.display(color2, loc3L.add(0, .6, 0), 30);
		loc4L = loc1L.clone().add(loc1L.getDirection().multiply((0.6)));
		ParticleEffect.REDSTONE.display(color2, loc4L.add(0, .4, 0), 30);
		loc5L = loc1L.clone().add(loc1L.getDirection().multiply((0.4)));
		ParticleEffect.REDSTONE.display(color2,
				loc5L.clone().add(0, -.2, 0), 30);
		loc6L = loc1L.clone().add(loc1L.getDirection().multiply((0.2)));
		ParticleEffect.REDSTONE.display(color2, loc6L.add(0, -.2, 0), 30);
		step = 0;
		while (step <= 3) {
			step = step + 1;
			innerColor = step == 4 ? color2 : color;
			if ((color3 != null && (step == 4 || step == 3)))
				innerColor = color3;
			ParticleEffect.REDSTONE
					.display(color2, loc2L.add(0, -.2, 0), 30);
			ParticleEffect.REDSTONE.display(innerColor, loc3L.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc4L.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc5L.add(0, -.2, 0),
					30);
			ParticleEffect.REDSTONE.display(innerColor, loc6L.add(0, -.2, 0),
					30);
		}
	}

	/**
	 * Makes the custom Glow enchantment available. It first flips Enchantment's private static
	 * "acceptingNew" field by reflection, then registers Glow with id 111. The menus attach their
	 * own Glow(71) instances to selected items.
	 */
	public static void registerGlow() {
		try {
			// setAccessible lets the private field be written. Any failure is printed and the code
			// goes on to try registration anyway.
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An IllegalArgumentException is swallowed without a message; Bukkit raises it when
			// the id or name is already registered. Other exceptions are printed.
			Glow glow = new Glow(111);
			Enchantment.registerEnchantment(glow);
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the plugin reference in the instance field. None of the static methods rely on this
	 * constructor having run.
	 */
	public Menu(main instance) {
		plugin = instance;
	}

	/**
	 * Prints one line per trail id in stats and then the sum. HashMap order is not sorted, so the
	 * lines come out in no fixed order; with an empty map only the frame and "Total = 0" are sent.
	 */
	public static void LoadStats(Player p) {
		p.sendMessage("==== §lTrails selecting stats §f====");
		int total = 0;
		for (Map.Entry<Integer, Integer> entry : stats.entrySet()) {
			Integer key = entry.getKey();
			Integer value = entry.getValue();
			total = total + value;
			String name = TrailNames.getTrailName(key);
			p.sendMessage("§3" + name + " §7- §e" + value);
		}
		p.sendMessage(" ");
		p.sendMessage("§nTotal = " + total);
		p.sendMessage("=======");
	}

	/**
	 * Runs the tellraw command from the console, with the player's name and s appended as given,
	 * so s must already be valid tellraw text.
	 */
	public static void SendRaw(Player p, String s) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw "
				+ p.getName() + " " + s);
	}

	/**
	 * Returns the text after the last '.' of the server implementation's package name; a package
	 * "a.b.c" gives "c". With no dot, lastIndexOf is -1 and the whole name comes back.
	 */
	public static String getVersion(Server server) {
		return server.getClass().getPackage().getName()
				.substring(server.getClass().getPackage().getName().lastIndexOf('.') + 1);
	}

	/**
	 * Unboxes speed and forwards with a count of 1, so a null speed throws NullPointerException
	 * here.
	 */
	public static void spawnTrail(ParticleEffect effect, Location location,
			Float speed, Player p) {
		Menu.spawnTrail(effect, location, speed.floatValue(), 1, p);
	}
	
	public static void EntryRemove(Object o){
		
	}

	/**
	 * Draws one trail puff in the player's chosen mode, read from main.plugin.mod by name; a
	 * missing entry means mode 0. Mode 0 uses the given count at the given location. Modes 1 and 2
	 * ignore count and use 3 per point. Any other mode value draws nothing.
	 */
	public static void spawnTrail(ParticleEffect effect, Location location,
			float speed, int count, Player p) {
		int m;
		if (main.plugin.mod.get(p.getName()) != null) {
			m = main.plugin.mod.get(p.getName());
		} else {
			m = 0;
		}
		if (m == 0) {
			effect.display(p, 0, 0, 0, speed, count, location, 20);
		} else if (m == 1) {
			// Mode 1 puts a single point 1.5 blocks up and 0.7 block out at yaw main.rotation. How
			// that yaw changes between calls is decided by main, not here.
			Location locc = location.clone();
			locc.add(0, 1.5, 0);
			locc.setPitch(0);
			locc.setYaw(main.rotation);
			locc.add(locc.getDirection().multiply(0.7));
			effect.display(p, 0, 0, 0, speed, 3, locc, 20);
		} else if (m == 2) {
			// Mode 2 puts four points one block out at yaws 45, -45, 135 and -135, the four
			// diagonals, at the location's own height. With pitch 0, a yaw of 45 gives a direction
			// of about (-0.71, 0, 0.71).
			Location locc = location.clone();
			locc.setPitch(0);
			Location locc1 = locc.clone();
			Location locc2 = locc.clone();
			Location locc3 = locc.clone();
			locc.setYaw(45f);
			locc.add(locc.getDirection().multiply(1));
			locc1.setYaw(-45f);
			locc1.add(locc1.getDirection().multiply(1));
			locc2.setYaw(135f);
			locc2.add(locc2.getDirection().multiply(1));
			locc3.setYaw(-135f);
			locc3.add(locc3.getDirection().multiply(1));
			effect.display(p, 0, 0, 0, speed, 3, locc, 20);
			effect.display(p, 0, 0, 0, speed, 3, locc1, 20);
			effect.display(p, 0, 0, 0, speed, 3, locc2, 20);
			effect.display(p, 0, 0, 0, speed, 3, locc3, 20);
		}
	}

	/**
	 * Opens one page of a player list showing heads for online players whose stored trail id is
	 * not 0. pl counts every online player, including the ones skipped, so page boundaries follow
	 * position in the online list and not the number of heads shown.
	 */
	public static void OpenWhoMenu(Player p, FileConfiguration config, int page) {
		int pl = 0;
		Inventory inv = Bukkit.createInventory(null, 54, config
				.getString("Extra.List").replaceAll("&", "§"));
		// The inventory is built before this check, but a page of 0 or less returns without
		// opening anything.
		if (page <= 0) {
			return;
		}
		for (Player online : Bukkit.getOnlinePlayers()) {
			pl = pl + 1;
			// The window keeps 54*(page-1) < pl <= 54*page. Page 1 covers players 1..54 and page 2
			// covers 55..108.
			if (main.plugin.getTrailsData()
					.getInt("Players." + online.toString()) == 0)
				continue;
			else if (pl > -54 + (54 * (page)) && pl <= (54 * (page))) {

				String name = online.getName();
				int tid = main.plugin.getTrailsData().getInt(
						"Players." + online.toString());
				String trail = TrailNames.getTrailName(tid);
				ItemStack st = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				SkullMeta sk = (SkullMeta) st.getItemMeta();
				sk.setOwner(name);
				sk.setDisplayName("§e" + name);
				List lore = new ArrayList();
				lore.add("§7Player using " + trail + " (ID" + tid + ") trail");
				sk.setLore(lore);
				st.setItemMeta(sk);
				// addItem puts each head in the first free slot, so the heads on a page fill slots
				// from 0 upward with no gaps.
				inv.addItem(st);
			} else {
				continue;
			}

		}
		p.openInventory(inv);
	}

	/**
	 * Draws dust of colour o six times at the same point or points for the player's mode. The mode
	 * lookup and its default of 0 match spawnTrail; mode values other than 0, 1 and 2 draw
	 * nothing.
	 */
	public static void ColorSpawn(OrdinaryColor o, Player p) {
		FileConfiguration config = main.plugin.getConfig();
		int m;
		if (main.plugin.mod.get(p.getName()) != null) {
			m = main.plugin.mod.get(p.getName());
		} else {
			m = 0;
		}
		int ww = 0;
		if (m == 0) {
			// Mode 0 draws at the feet, raised by Rainbow.Y from the main config. A missing value
			// reads as 0.0, which puts the dust at foot level.
			while (ww < 6) {
				ww++;
				ParticleEffect.REDSTONE.display(o,
				p.getLocation().clone()
						.add(0, config.getDouble("Rainbow.Y"), 0), 20);
			}
		} else if (m == 1) {
			Location locc = p.getLocation().clone();
			locc.add(0, 2, 0);
			locc.setPitch(0);
			locc.setYaw(main.rotation);
			locc.add(locc.getDirection().multiply(0.7));
			while (ww < 6) {
				ww++;
				ParticleEffect.REDSTONE.display(o, locc, 20);
			}
		} else if (m == 2) {
			// getLocation hands back a new Location, so adding before clone does not move the
			// player. The four points then sit one block up and one block out on the diagonals, as
			// in spawnTrail's mode 2.
			Location locc = p.getLocation().add(0, 1, 0).clone();
			locc.setPitch(0);
			Location locc1 = locc.clone();
			Location locc2 = locc.clone();
			Location locc3 = locc.clone();
			locc.setYaw(45f);
			locc.add(locc.getDirection().multiply(1));
			locc1.setYaw(-45f);
			locc1.add(locc1.getDirection().multiply(1));
			locc2.setYaw(135f);
			locc2.add(locc2.getDirection().multiply(1));
			locc3.setYaw(-135f);
			locc3.add(locc3.getDirection().multiply(1));
			while (ww < 6) {
				ww++;
				ParticleEffect.REDSTONE.display(o, locc, 20);
				ParticleEffect.REDSTONE.display(o, locc1, 20);
				ParticleEffect.REDSTONE.display(o, locc2, 20);
				ParticleEffect.REDSTONE.display(o, locc3, 20);
			}
		}
	}

	/**
	 * Drops a copy of item m as falling rain and shows ef above the player. m itself is not
	 * changed, because the drop is a clone.
	 */
	public static void spawnrain(Player p, ItemStack m, ParticleEffect ef,
			HashMap hm, FileConfiguration config) {
		// Labels the drop with the next counter value. Consecutive drops therefore carry different
		// display names, which is what the "Rain_ItemId=" text records.
		rainCounter = rainCounter + 1;
		if (rainCounter == 1000) {
			rainCounter = 0;
		}
		ItemStack drop = m.clone();
		drop.setAmount(0);
		ItemMeta dropmeta = drop.getItemMeta();
		dropmeta.setDisplayName("§fRain_ItemId=" + rainCounter);
		drop.setItemMeta(dropmeta);
		Location loca = p.getLocation().clone();
		loca.setY(loca.getY() + config.getDouble("RainPos.ItemY"));
		loca.setX(loca.getX() + config.getDouble("RainPos.ItemX"));
		loca.setZ(loca.getZ() + config.getDouble("RainPos.ItemZ"));
		// The drop point is the player's position shifted by RainPos.ItemX/ItemY/ItemZ. A missing
		// offset reads as 0.
		Item item = p.getWorld().dropItemNaturally(loca, drop);
		// A pickup delay of Integer.MAX_VALUE keeps players from collecting the rain item; the
		// downward velocity of -0.5 pulls it down at once.
		item.setPickupDelay(Integer.MAX_VALUE);
		item.setVelocity(item.getVelocity().setY(-0.5f));
		// Stores the item with the configured RainPos.TimeToRemove value in the caller's map. This
		// method never removes the entry; what happens to the item after that is up to the map's
		// owner.
		hm.put(item, config.getInt("RainPos.TimeToRemove"));
		// Sends the particle burst once per online player, passing each as the receiver. Every
		// player sees six particles at the player's position shifted by RainPos.X/Y/Z.
		for (Player b : Bukkit.getOnlinePlayers()) {
			ef.display(0.0f, 0.0f, 0.0F, 0, 6,
					p.getLocation()
							.clone()
							.add(config.getDouble("RainPos.X"),
									config.getDouble("RainPos.Y"),
									config.getDouble("RainPos.Z")), b);
		}
	}

	/**
	 * Same steps as the ItemStack overload, except that the drop is a new stack of material m. The
	 * shared rainCounter keeps labels distinct across both overloads.
	 */
	public static void spawnrain(Player p, Material m, ParticleEffect ef,
			HashMap hm, FileConfiguration config) {
		rainCounter = rainCounter + 1;
		if (rainCounter == 1000) {
			rainCounter = 0;
		}
		ItemStack drop = new ItemStack(m, 0);
		ItemMeta dropmeta = drop.getItemMeta();
		dropmeta.setDisplayName("§fRain_ItemId=" + rainCounter);
		drop.setItemMeta(dropmeta);
		Location loca = p.getLocation().clone();
		loca.setY(loca.getY() + config.getDouble("RainPos.ItemY"));
		loca.setX(loca.getX() + config.getDouble("RainPos.ItemX"));
		loca.setZ(loca.getZ() + config.getDouble("RainPos.ItemZ"));
		Item item = p.getWorld().dropItemNaturally(loca, drop);
		item.setPickupDelay(Integer.MAX_VALUE);
		item.setVelocity(item.getVelocity().setY(-0.5f));
		hm.put(item, config.getInt("RainPos.TimeToRemove"));
		for (Player b : Bukkit.getOnlinePlayers()) {
			ef.display(0.0f, 0.0f, 0.0F, 0, 6,
					p.getLocation()
							.clone()
							.add(config.getDouble("RainPos.X"),
									config.getDouble("RainPos.Y"),
									config.getDouble("RainPos.Z")), b);
		}
	}

	/**
	 * Same drop and map entry as the other overloads. The difference is the effect: for anything
	 * other than REDSTONE it shows the usual burst, and for REDSTONE it draws coloured dust picked
	 * from cl by player name.
	 */
	public static void spawnrain(Player p, Material m, ParticleEffect ef,
			HashMap hm, HashMap cl, FileConfiguration config) {
		rainCounter = rainCounter + 1;
		if (rainCounter == 1000) {
			rainCounter = 0;
		}
		ItemStack drop = new ItemStack(m, 0);
		ItemMeta dropmeta = drop.getItemMeta();
		dropmeta.setDisplayName("§fRain_ItemId=" + rainCounter);
		drop.setItemMeta(dropmeta);
		Location loca = p.getLocation().clone();
		loca.setY(loca.getY() + config.getDouble("RainPos.ItemY"));
		loca.setX(loca.getX() + config.getDouble("RainPos.ItemX"));
		loca.setZ(loca.getZ() + config.getDouble("RainPos.ItemZ"));
		Item item = p.getWorld().dropItemNaturally(loca, drop);
		item.setPickupDelay(Integer.MAX_VALUE);
		item.setVelocity(item.getVelocity().setY(-0.5f));
		hm.put(item, config.getInt("RainPos.TimeToRemove"));
		if (ef != ParticleEffect.REDSTONE) {
			for (Player b : Bukkit.getOnlinePlayers()) {
				ef.display(0.0f, 0.0f, 0.0F, 0, 6,
						p.getLocation()
								.clone()
								.add(config.getDouble("RainPos.X"),
										config.getDouble("RainPos.Y"),
										config.getDouble("RainPos.Z")), b);
			}
		} else

		if (ef == ParticleEffect.REDSTONE) {
			OrdinaryColor oc = null;

			// Only Red, Green, Blue, Yellow and Purple set a colour. White, Black or no entry
			// leave oc null when it is passed to display.
			if (cl.get(p.getName()) == Clz.Red) {
				oc = new ParticleEffect.OrdinaryColor(255, 10, 10);
			} else if (cl.get(p.getName()) == Clz.Green) {
				oc = new ParticleEffect.OrdinaryColor(10, 255, 10);
			} else if (cl.get(p.getName()) == Clz.Blue) {
				oc = new ParticleEffect.OrdinaryColor(10, 10, 255);
			} else if (cl.get(p.getName()) == Clz.Yellow) {
				oc = new ParticleEffect.OrdinaryColor(255, 255, 5);
			} else if (cl.get(p.getName()) == Clz.Purple) {
				oc = new ParticleEffect.OrdinaryColor(254, 46, 247);
			}
			int x = 0;
			// Five passes over a plus shape 4 blocks above the feet: the centre and four points
			// 0.2 block away along x and z, five dust points per pass.
			while (x < 5) {
				x = x + 1;
				ef.display(oc, p.getLocation().clone().add(0, 4, -0.2), 20);
				ef.display(oc, p.getLocation().clone().add(0, 4, 0.2), 20);
				ef.display(oc, p.getLocation().clone().add(-0.2, 4, 0), 20);
				ef.display(oc, p.getLocation().clone().add(0.2, 4, 0), 20);
				ef.display(oc, p.getLocation().clone().add(0, 4, 0), 20);
			}
		}
	}

	/**
	 * Opens the second builder page with fixed, unnamed items. Row 10..16 holds i1..i7, row 19..25
	 * holds i13, i11, i8, i9, i10, i12, i14, and row 28..34 holds i15..i21.
	 */
	public static void OpenBuilder2(Player p) {
		FileConfiguration config = main.plugin.getConfig();
		ItemStack i5 = new ItemStack(Material.BLAZE_POWDER, 1);
		ItemStack i1 = new ItemStack(Material.EMERALD, 1);
		ItemStack i2 = new ItemStack(Material.NETHER_STAR, 1);
		ItemStack i3 = new ItemStack(Material.SUGAR, 1);
		ItemStack i4 = new ItemStack(Material.APPLE, 1);

		ItemStack i6 = new ItemStack(Material.RECORD_5, 1);
		ItemStack i7 = new ItemStack(Material.ENDER_PEARL, 1);

		ItemStack i8 = new ItemStack(Material.DIAMOND, 1);
		ItemStack i9 = new ItemStack(Material.GOLDEN_APPLE, 1);
		ItemStack i10 = new ItemStack(Material.CARROT_ITEM, 1);
		ItemStack i11 = new ItemStack(Material.SPIDER_EYE, 1);
		ItemStack i12 = new ItemStack(Material.LAVA_BUCKET, 1);
		ItemStack i13 = new ItemStack(Material.SLIME_BALL, 1);
		ItemStack i14 = new ItemStack(Material.SNOW_BALL, 1);
		ItemStack i15 = new ItemStack(Material.REDSTONE, 1);

		ItemStack i16 = new ItemStack(Material.COOKIE, 1);
		ItemStack i17 = new ItemStack(Material.MELON, 1);
		ItemStack i18 = new ItemStack(Material.WHEAT, 1);
		ItemStack i19 = new ItemStack(Material.FIREWORK_CHARGE, 1);
		ItemStack i20 = new ItemStack(Material.EXP_BOTTLE, 1);
		ItemStack i21 = new ItemStack(Material.BONE, 1);
		ItemStack i22 = new ItemStack(Material.getMaterial(289), 1);
		Inventory trail = Bukkit.createInventory(null, 54, config.getString(
				"Extra.RTBpage2").replaceAll("&", "§"));
		trail.setItem(10, i1);
		trail.setItem(11, i2);
		trail.setItem(12, i3);
		trail.setItem(13, i4);
		trail.setItem(14, i5);
		trail.setItem(15, i6);
		trail.setItem(16, i7);

		trail.setItem(20, i11);
		trail.setItem(21, i8);
		trail.setItem(22, i9);
		trail.setItem(23, i10);
		trail.setItem(24, i12);
		trail.setItem(19, i13);
		trail.setItem(25, i14);
		trail.setItem(28, i15);
		trail.setItem(29, i16);
		trail.setItem(30, i17);
		trail.setItem(31, i18);

		trail.setItem(32, i19);
		trail.setItem(33, i20);
		trail.setItem(34, i21);
		p.openInventory(trail);
	}

	/**
	 * Opens the first builder page: seven cloned colour heads, each named from Extra.<Colour>.
	 * Cloning keeps the shared head stacks' own names.
	 */
	public static void OpenBuilder1(Player p) {
		FileConfiguration config = main.plugin.getConfig();
		ItemStack i5 = hwhite.clone();
		ItemMeta id5 = i5.getItemMeta();
		id5.setDisplayName(config.getString("Extra.White").replaceAll("&", "§"));
		i5.setItemMeta(id5);

		ItemStack i6 = hblack.clone();
		ItemMeta id6 = i6.getItemMeta();
		id6.setDisplayName(config.getString("Extra.Black").replaceAll("&", "§"));
		i6.setItemMeta(id6);

		ItemStack i7 = hred.clone();
		ItemMeta id7 = i7.getItemMeta();
		id7.setDisplayName(config.getString("Extra.Red").replaceAll("&", "§"));
		i7.setItemMeta(id7);

		ItemStack i8 = hgreen.clone();
		ItemMeta id8 = i8.getItemMeta();
		id8.setDisplayName(config.getString("Extra.Green").replaceAll("&", "§"));
		i8.setItemMeta(id8);

		ItemStack i9 = hblue.clone();
		ItemMeta id9 = i9.getItemMeta();
		id9.setDisplayName(config.getString("Extra.Blue").replaceAll("&", "§"));
		i9.setItemMeta(id9);

		ItemStack i10 = hyellow.clone();
		ItemMeta id10 = i10.getItemMeta();
		id10.setDisplayName(config.getString("Extra.Yellow")
				.replaceAll("&", "§"));
		i10.setItemMeta(id10);

		ItemStack i11 = hpurple.clone();
		ItemMeta id11 = i11.getItemMeta();
		id11.setDisplayName(config.getString("Extra.Purple")
				.replaceAll("&", "§"));
		i11.setItemMeta(id11);

		Inventory trail = Bukkit.createInventory(null, 54, config.getString(
				"Extra.RTBpage1").replaceAll("&", "§"));
		// Slots 19..25 come out as white, red, yellow, green, blue, purple, black. OpenWings puts
		// the same heads in a different order (white, black, red, yellow, green, blue, purple).
		trail.setItem(19, i5);
		trail.setItem(25, i6);
		trail.setItem(20, i7);
		trail.setItem(22, i8);
		trail.setItem(23, i9);
		trail.setItem(21, i10);
		trail.setItem(24, i11);
		p.openInventory(trail);
	}

	/**
	 * Builds the rain menu. Each item takes its name from Rains.Items.*, its slot from
	 * Rains.Slot.*, and a two-line lore of Option.Line followed by allow or deny text. The item
	 * glows when the player's stored trail id is that rain's id: Builder 199, Tear 200, Blood 201,
	 * Dia 202, Wart 203, Gold 204.
	 */
	public static void OpenRain(Player p, FileConfiguration config) {
		String disallow = config.getString("Option.IfTrailsDisallow").replaceAll("&", "§");
		String allow = config.getString("Option.IfTrailsAllow").replaceAll("&", "§");
		String line = config.getString("Option.Line").replaceAll("&", "§");
		String RainTear = config.getString("Rains.Items.Tear").replaceAll("&", "§");
		String RainBlood = config.getString("Rains.Items.Blood").replaceAll("&", "§");
		String RainDia = config.getString("Rains.Items.Dia").replaceAll("&", "§");
		String RainWart = config.getString("Rains.Items.Wart").replaceAll("&", "§");
		String RainGold = config.getString("Rains.Items.Gold").replaceAll("&", "§");
		String RainBuilder = config.getString("Rains.Items.Builder").replaceAll("&", "§");
		String itaTear = config.getString("Rains.ITA.Tear").replaceAll("&", "§");
		String itaBlood = config.getString("Rains.ITA.Blood").replaceAll("&", "§");
		String itaDia = config.getString("Rains.ITA.Dia").replaceAll("&", "§");
		String itaWart = config.getString("Rains.ITA.Wart").replaceAll("&", "§");
		String itaGold = config.getString("Rains.ITA.Gold").replaceAll("&", "§");
		String itaBuilder = config.getString("Rains.ITA.Builder").replaceAll("&", "§");

		String itdTear = config.getString("Rains.ITD.Tear").replaceAll("&", "§");
		String itdBlood = config.getString("Rains.ITD.Blood").replaceAll("&", "§");
		String itdDia = config.getString("Rains.ITD.Dia").replaceAll("&", "§");
		String itdWart = config.getString("Rains.ITD.Wart").replaceAll("&", "§");
		String itdGold = config.getString("Rains.ITD.Gold").replaceAll("&", "§");
		String itdBuilder = config.getString("Rains.ITD.Builder").replaceAll("&", "§");

		int sRainTear = config.getInt("Rains.Slot.Tear");
		int sRainBlood = config.getInt("Rains.Slot.Blood");
		int sRainDia = config.getInt("Rains.Slot.Dia");
		int sRainWart = config.getInt("Rains.Slot.Wart");
		int sRainGold = config.getInt("Rains.Slot.Gold");
		int sRainBuilder = config.getInt("Rains.Slot.Builder");

		String back = config.getString("Option.Back").replaceAll("&", "§");
		// One Glow instance is shared by all items in this menu. It is added at level 10 with the
		// level limit ignored, and serves only as the marker for the selected trail.
		Glow glow = new Glow(71);
		ItemStack i1 = new ItemStack(Material.GHAST_TEAR, 1);
		ItemMeta id1 = i1.getItemMeta();
		id1.setDisplayName(RainTear);
		List<String> lore100 = new ArrayList<String>();
		// The stored id is read with getInt, so a missing key reads as 0 and nothing glows.
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 200)
			id1.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.rain.tear")) && !(p.hasPermission("trail.rains"))) {
			lore100.add(line);
			lore100.add(disallow + itdTear);
		} else {
			lore100.add(line);
			lore100.add(allow + itaTear);
		}
		id1.setLore(lore100);
		i1.setItemMeta(id1);
		

		ItemStack i2 = new ItemStack(Material.REDSTONE, 1);
		ItemMeta id2 = i2.getItemMeta();
		id2.setDisplayName(RainBlood);
		List<String> lore101 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 201)
			id2.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.rain.blood")) && !(p.hasPermission("trail.rains"))) {
			lore101.add(line);
			lore101.add(disallow + itdBlood);
		} else {
			lore101.add(line);
			lore101.add(allow + itaBlood);
		}
		id2.setLore(lore101);
		i2.setItemMeta(id2);

	
		ItemStack i3 = new ItemStack(Material.DIAMOND, 1);
		ItemMeta id3 = i3.getItemMeta();
		id3.setDisplayName(RainDia);
		List<String> lore102 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 202)
			id3.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.rain.dia")) && !(p.hasPermission("trail.rains"))) {
			lore102.add(line);
			lore102.add(disallow + itdDia);
		} else {
			lore102.add(line);
			lore102.add(allow + itaDia);
		}
		id3.setLore(lore102);
		i3.setItemMeta(id3);

		int idback = config.getInt("Option.BackItemId");
		int databack = config.getInt("Option.BackItemData");
		Material matback = Material.getMaterial(idback);
		ItemStack i = new ItemStack(matback, 1, (byte) databack);
		ItemMeta id = i.getItemMeta();
		id.setDisplayName(back);
		i.setItemMeta(id);

		ItemStack i4 = new ItemStack(Material.NETHER_STALK, 1);
		ItemMeta id4 = i4.getItemMeta();
		id4.setDisplayName(RainWart);
		List<String> lore103 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 203)
			id4.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.rain.wart")) && !(p.hasPermission("trail.rains"))) {
			lore103.add(line);
			lore103.add(disallow + itdWart);
		} else {
			lore103.add(line);
			lore103.add(allow + itaWart);
		}
		id4.setLore(lore103);
		i4.setItemMeta(id4);
		ItemStack i5 = new ItemStack(Material.GOLD_NUGGET, 1);
		ItemMeta id5 = i5.getItemMeta();
		id5.setDisplayName(RainGold);
		List<String> lore104 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 204)
			id5.addEnchant(glow, 10, true);
		if (!(p.hasPermission("trail.rain.gold")) && !(p.hasPermission("trail.rains"))) {
			lore104.add(line);
			lore104.add(disallow + itdGold);
		} else {
			lore104.add(line);
			lore104.add(allow + itaGold);
		}
		id5.setLore(lore104);
		i5.setItemMeta(id5);

		ItemStack i99 = new ItemStack(Material.GOLD_PICKAXE, 1);
		ItemMeta id99 = i99.getItemMeta();
		id99.setDisplayName(RainBuilder);
		List<String> lore99 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 199)
			id99.addEnchant(glow, 10, true);
		// The builder rain checks only its own permission. The other rains also accept the general
		// trail.rains permission.
		if ((p.hasPermission("trail.rain.builder"))) {
			lore99.add(line);
			lore99.add(allow + itaBuilder);
		} else {
			lore99.add(line);
			lore99.add(disallow + itdBuilder);
		}
		id99.setLore(lore99);
		i99.setItemMeta(id99);

		Inventory trail = Bukkit.createInventory(null, 54, config.getString(
				"Extra.RainMenu").replaceAll("&", "§"));
		// Slots come straight from config. If two keys share a slot, the later setItem wins, so
		// Builder, placed last, replaces anything before it. The back button, when placed, always
		// goes in slot 49.
		trail.setItem(sRainTear, i1);
		trail.setItem(sRainBlood, i2);
		trail.setItem(sRainDia, i3);
		trail.setItem(sRainWart, i4);
		trail.setItem(sRainGold, i5);
		trail.setItem(sRainBuilder, i99);
		if (config.getString("Option.BackButton") == "true")
			trail.setItem(49, i);

		p.openInventory(trail);
	}
	
	/**
	 * Delegates to the four-argument SetTrail with the same player, config, id and chat text.
	 */
	public static void SetTrail(Player p, FileConfiguration config, int data, String title, String chat){
		SetTrail(p, config, data, chat);
	}

	/**
	 * Applies a trail selection. The id picks the sound group: 0 removal, 1..99 particles,
	 * 100..149 blocks, 199..249 rains. After the sound, the shared stats are updated, and then the
	 * trails data is changed in either multi-trail or single-trail style.
	 */
	public static void SetTrail(Player p, FileConfiguration config, int data, String chat){
		if (config.getString("Sounds.Enable") == "true") {
			if (data == 0) {
				// Sound.valueOf throws IllegalArgumentException for a name that is not a Sound
				// constant. The other groups check for "none" before calling valueOf; the removal
				// sound does not. Ids 150..198 and 250 or more play nothing.
				p.playSound(p.getLocation(),
						Sound.valueOf(config.getString("Sounds.Remove")), 1, 1);
			} else if (data > 0 && data < 100 && !config.getString("Sounds.Particles")
					.equals("none")) {
				p.playSound(p.getLocation(),
						Sound.valueOf(config.getString("Sounds.Particles")), 1,
						1);
			} else if (data >= 100 && data < 150 && !config.getString("Sounds.Blocks")
					.equals("none")) {
				p.playSound(p.getLocation(),
						Sound.valueOf(config.getString("Sounds.Blocks")), 1, 1);
			} else if (data >= 199 && data < 250 && !config.getString("Sounds.Rains")
					.equals("none")) {
				p.playSound(p.getLocation(),
						Sound.valueOf(config.getString("Sounds.Rains")), 1, 1);
			}
		}
		int sl;
		// The count goes up before any permission, limit or duplicate check, so removals and
		// rejected additions are counted too. Two calls with id 3 leave stats holding 3 → 2.
		if (stats.get(data) == null) {
			sl = 0;
		} else {
			sl = stats.get(data);
		}
		stats.put(data, (sl + 1));

		if (config.getString("MultipleTrails.Enable") == "true") {
			// Messages
			String LMg = config.getString("MultipleTrails.LMsg").replaceAll("&",
					"§");
			String BMg = config.getString("MultipleTrails.BMsg").replaceAll("&",
					"§");
			String RMg = config.getString("MultipleTrails.RMsg").replaceAll("&",
					"§");
			String UMg = config.getString("MultipleTrails.UMsg").replaceAll("&",
					"§");
			String All = config.getString("MultipleTrails.AllR").replaceAll("&",
					"§");
			// The limit comes from Limit, then VipLimit with trail.limit.vip, then 999 with
			// trail.limit.bypass. The bypass check runs last, so a player with both permissions
			// gets 999.
			int MaxLimit = config.getInt("MultipleTrails.Limit");
			if (p.hasPermission("trail.limit.vip")) {
				MaxLimit = config.getInt("MultipleTrails.VipLimit");
			}
			if (p.hasPermission("trail.limit.bypass")) {
				MaxLimit = 999;
			}
			// The current trail ids stored for the player. A missing key gives an empty list, so
			// the size starts at 0.
			List<Integer> lst = main.plugin.getTrailsData().getIntegerList("Players." + p.toString());
			int c = 0;
			String rs = "";

			if (config.getString("Option.KeepMenuOpen") == "false")
				p.closeInventory();

			// Id 0 clears every trail at once, whatever the limit.
			if (data == 0) {
				main.plugin.getTrailsData().set("Players." + p.toString(), null);
				SendLog(p, "selected §l" + TrailNames.getTrailName(data) + " trail");
				p.sendMessage(All);
			} else {
				// The size check comes before the duplicate scan, so a player at the limit who
				// clicks a trail they already have gets LMsg, not UMsg.
				if (lst.size() < MaxLimit) {

					// Rejects data when any stored id is equal to it (UMsg), shares the 100..189
					// block range with it (BMsg), or shares the 199..298 rain range with it
					// (RMsg). rs keeps the message from the last match. With [101] stored, 104 is
					// refused with BMsg; with [5] stored, 101 is added, giving [5, 101].
					for (Integer in : lst) {
						if (in.intValue() == data) {
							rs = UMg;
							c = 1;
						} else {
							if ((data > 99 && data < 190)
									&& (in > 99 && in < 190)) {
								rs = BMg;
								c = 1;
							} else {
								if ((data > 198 && data < 299)
										&& (in > 198 && in < 299)) {
									rs = RMg;
									c = 1;
								}
							}
						}
					}
					// The addition and its log line happen only when no stored id conflicts.
					if (c == 0) {
						lst.add(data);
						p.sendMessage(config.getString(
								"MultipleTrails.AddedMsg")
								.replaceAll("&", "§")
								+ chat);
						SendLog(p, "added §l" + TrailNames.getTrailName(data) + " trail");
						main.plugin.getTrailsData().set("Players." + p.toString(), lst);
					} else {
						p.sendMessage(rs);
					}
				} else {
					p.sendMessage(LMg);
				}
			}
		} else {

			// The stored id is compared before the second-click toggle below can change data, so
			// clicking the current trail sends no "selected" message.
			if (main.plugin.getTrailsData().getInt("Players." + p.toString()) != data) {
				p.sendMessage(config.getString("Option.Selected").replaceAll("&", "§") + chat);
			}
			if (config.getString("Option.KeepMenuOpen") == "false")
				p.closeInventory();
			// With second-click removal on, choosing the id already stored turns the click into id
			// 0. For example, stored 7 and clicked 7 clears the key.
			if (config.getString("Option.SecoundClickRemove") == "true")
				if (main.plugin.getTrailsData().getInt("Players." + p.toString()) == data)
					data = 0;
			if (data == 0) {
				main.plugin.getTrailsData().set("Players." + p.toString(), null);
				SendLog(p, "selected §l" + TrailNames.getTrailName(data) + " trail");
			}
			// A non-zero id replaces any earlier single value under the player's key.
			if (data != 0) {
				main.plugin.getTrailsData().set("Players." + p.toString(), data);
				SendLog(p, "selected §l" + TrailNames.getTrailName(data) + " trail");

			}
		}
	}

	/**
	 * Opens the top menu: category items, a remove item at slot 40, the present head at slot 3 and
	 * the trail box at slot 5. With the donation button the three categories sit at 19, 21 and 23
	 * and the button at 25; without it they sit at 20, 22 and 24.
	 */
	public static void OpenPreMenu(Player p, FileConfiguration config) {

		ItemStack i1 = new ItemStack(Material.BLAZE_POWDER, 1);
		ItemMeta id1 = i1.getItemMeta();
		id1.setDisplayName(config.getString("Extra.ParticleItem").replaceAll(
				"&", "§"));
		i1.setItemMeta(id1);

		ItemStack i2 = new ItemStack(Material.GLASS_BOTTLE, 1);
		ItemMeta id2 = i2.getItemMeta();
		id2.setDisplayName(config.getString("Extra.BlockItem").replaceAll("&",
				"§"));
		i2.setItemMeta(id2);

		ItemStack i3 = new ItemStack(Material.GHAST_TEAR, 1);
		ItemMeta id3 = i3.getItemMeta();
		id3.setDisplayName(config.getString("Extra.RainItem").replaceAll("&",
				"§"));
		i3.setItemMeta(id3);

		ItemStack iw = new ItemStack(Material.FEATHER, 1);
		ItemMeta idw = iw.getItemMeta();
		idw.setDisplayName(config.getString("Extra.WingsItem").replaceAll("&",
				"§"));
		iw.setItemMeta(idw);

		ItemStack boxz = box.clone();
		ItemMeta boxmeta = boxz.getItemMeta();
		boxmeta.setDisplayName(main.plugin.getC().getString("Option.TMenu")
				.replaceAll("&", "§"));
		boxz.setItemMeta(boxmeta);

		ItemStack present = p2.clone();
		ItemMeta presentmeta = present.getItemMeta();
		presentmeta.setDisplayName(main.plugin.getC()
				.getString("Option.ItemName").replaceAll("&", "§"));

		// The present lore uses the same total as GetColored, stored points plus DefaultPoints. A
		// total of 0 or less, for example -1 + 1, selects the IfDontHavePresents lines.
		if (main.plugin.getC().getInt("Players." + p.getName())
				+ main.plugin.getC().getInt("Option.DefaultPoints") > 0) {
			presentmeta.setLore(GetColored(p,
					main.plugin.getC().getStringList("Option.IfHavePresents")));
		} else {
			presentmeta.setLore(GetColored(p,
					main.plugin.getC()
							.getStringList("Option.IfDontHavePresents")));
		}
		present.setItemMeta(presentmeta);
		ItemStack i4;
		if (config.getString("DonationButton.Enable") == "true") {
			// The donation item's material comes from a numeric id, and its data value is cast to
			// byte.
			Material matr = Material.getMaterial(config
					.getInt("DonationButton.ID"));
			i4 = new ItemStack(matr, 1,
					(byte) config.getInt("DonationButton.Data"));
			ItemMeta im0 = i4.getItemMeta();
			im0.setDisplayName(config
					.getString("DonationButton.Name")
					.replaceAll("&", "§")
					.replace("!player!",
							p.getName()));
			List<String> sree = new ArrayList<String>();
			// Each lore line gets '&' and "!player!" replaced as literal text, the same way as the
			// button's name.
			for (String strs : config
					.getStringList("DonationButton.Lore")) {
				String mst = strs.replace("&", "§").replace("!player!",
						p.getName());
				sree.add(mst);
			}
			im0.setLore(sree);
			i4.setItemMeta(im0);

		} else {
			i4 = new ItemStack(Material.CHEST, 1);
			ItemMeta id4 = i4.getItemMeta();
			id4.setDisplayName(config.getString("Extra.BetaItem").replaceAll(
					"&", "§"));
			i4.setItemMeta(id4);
		}
		ItemStack i10 = new ItemStack(Material.PAPER, 1);

		ItemMeta id10 = i10.getItemMeta();
		id10.setDisplayName(config.getString("Extra.RemItem").replaceAll("&",
				"§"));
		i10.setItemMeta(id10);
		Inventory trail = Bukkit.createInventory(null, 54, config.getString(
				"Extra.ChooseTypeMenu").replaceAll("&", "§"));
		if (config.getString("DonationButton.Enable") == "true") {
			trail.setItem(19, i1);
			trail.setItem(21, i2);
			trail.setItem(23, i3);
			trail.setItem(25, i4);
		} else {
			trail.setItem(20, i1);
			trail.setItem(22, i2);
			trail.setItem(24, i3);
		}
		trail.setItem(40, i10);

		// The wings feather appears at slot 13 only when the main config's Option.WingsTrail is
		// true; a missing value reads as false.
		if (main.plugin.getConfig().getBoolean("Option.WingsTrail")) {
			trail.setItem(13, iw);
		}
		trail.setItem(3, present);
		trail.setItem(5, boxz);
		p.openInventory(trail);
	}

	/**
	 * Builds the block-trail menu. Eight stained glass items with different data values carry ids
	 * 100..107 in config order Rainbow, Flower, Carpet, Redstone, Sea, Wheat, Ore, Clay. Each
	 * glows when it matches the stored id, and each shows allow text with its own trail.block.*
	 * permission or trail.blocks.
	 */
	public static void btrails(Player p, FileConfiguration config) {
		String disallow = config.getString("Option.IfTrailsDisallow").replaceAll("&", "§");
		String allow = config.getString("Option.IfTrailsAllow").replaceAll("&", "§");
		String line = config.getString("Option.Line").replaceAll("&", "§");
		String it1 = config.getString("Blocks.Items.Rainbow").replaceAll("&", "§");
		String it2 = config.getString("Blocks.Items.Flower").replaceAll("&", "§");
		String it3 = config.getString("Blocks.Items.Carpet").replaceAll("&", "§");
		String it4 = config.getString("Blocks.Items.Redstone").replaceAll("&", "§");
		String it5 = config.getString("Blocks.Items.Sea").replaceAll("&", "§");
		String it6 = config.getString("Blocks.Items.Wheat").replaceAll("&", "§");
		String it7 = config.getString("Blocks.Items.Ore").replaceAll("&", "§");
		String it8 = config.getString("Blocks.Items.Clay").replaceAll("&", "§");
		String ita1 = config.getString("Blocks.ITA.Rainbow").replaceAll("&", "§");
		String ita2 = config.getString("Blocks.ITA.Flower").replaceAll("&", "§");
		String ita3 = config.getString("Blocks.ITA.Carpet").replaceAll("&", "§");
		String ita4 = config.getString("Blocks.ITA.Redstone").replaceAll("&", "§");
		String ita5 = config.getString("Blocks.ITA.Sea").replaceAll("&", "§");
		String ita6 = config.getString("Blocks.ITA.Wheat").replaceAll("&", "§");
		String ita7 = config.getString("Blocks.ITA.Ore").replaceAll("&", "§");
		String ita8 = config.getString("Blocks.ITA.Clay").replaceAll("&", "§");

		String itd1 = config.getString("Blocks.ITD.Rainbow").replaceAll("&", "§");
		String itd2 = config.getString("Blocks.ITD.Flower").replaceAll("&", "§");
		String itd3 = config.getString("Blocks.ITD.Carpet").replaceAll("&", "§");
		String itd4 = config.getString("Blocks.ITD.Redstone").replaceAll("&", "§");
		String itd5 = config.getString("Blocks.ITD.Sea").replaceAll("&", "§");
		String itd6 = config.getString("Blocks.ITD.Wheat").replaceAll("&", "§");
		String itd7 = config.getString("Blocks.ITD.Ore").replaceAll("&", "§");
		String itd8 = config.getString("Blocks.ITD.Clay").replaceAll("&", "§");

		int s1 = config.getInt("Blocks.Slot.Rainbow");
		int s2 = config.getInt("Blocks.Slot.Flower");
		int s3 = config.getInt("Blocks.Slot.Carpet");
		int s4 = config.getInt("Blocks.Slot.Redstone");
		int s5 = config.getInt("Blocks.Slot.Sea");
		int s6 = config.getInt("Blocks.Slot.Wheat");
		int s7 = config.getInt("Blocks.Slot.Ore");
		int s8 = config.getInt("Blocks.Slot.Clay");

		String back = config.getString("Option.Back").replaceAll("&", "§");
		Glow glow = new Glow(71);
		// The data value of each glass item is the only thing that tells the eight apart in the
		// inventory apart from the configured name.
		ItemStack i100 = new ItemStack(Material.STAINED_GLASS, 1, (short) 0);
		ItemMeta id100 = i100.getItemMeta();
		id100.setDisplayName(it1);
		List<String> lore100 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 100)
			id100.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.rainbow")) && !(p.hasPermission("trail.blocks"))) {
			lore100.add(line);
			lore100.add(disallow + itd1);
		} else {
			lore100.add(line);
			lore100.add(allow + ita1);
		}
		id100.setLore(lore100);
		i100.setItemMeta(id100);
		ItemStack i101 = new ItemStack(Material.STAINED_GLASS, 1, (short) 14);
		ItemMeta id101 = i101.getItemMeta();
		id101.setDisplayName(it2);
		List<String> lore101 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 101)
			id101.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.flower")) && !(p.hasPermission("trail.blocks"))) {
			lore101.add(line);
			lore101.add(disallow + itd2);
		} else {
			lore101.add(line);
			lore101.add(allow + ita2);
		}
		id101.setLore(lore101);
		i101.setItemMeta(id101);
		ItemStack i102 = new ItemStack(Material.STAINED_GLASS, 1, (short) 4);
		ItemMeta id102 = i102.getItemMeta();
		id102.setDisplayName(it3);
		List<String> lore102 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 102)
			id102.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.carpet")) && !(p.hasPermission("trail.blocks"))) {
			lore102.add(line);
			lore102.add(disallow + itd3);
		} else {
			lore102.add(line);
			lore102.add(allow + ita3);
		}
		id102.setLore(lore102);
		i102.setItemMeta(id102);
		ItemStack i103 = new ItemStack(Material.STAINED_GLASS, 1, (short) 5);
		ItemMeta id103 = i103.getItemMeta();
		id103.setDisplayName(it4);
		List<String> lore103 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 103)
			id103.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.redstone")) && !(p.hasPermission("trail.blocks"))) {
			lore103.add(line);
			lore103.add(disallow + itd4);
		} else {
			lore103.add(line);
			lore103.add(allow + ita4);
		}
		id103.setLore(lore103);
		i103.setItemMeta(id103);
		ItemStack i104 = new ItemStack(Material.STAINED_GLASS, 1, (short) 11);
		ItemMeta id104 = i104.getItemMeta();
		id104.setDisplayName(it5);
		List<String> lore104 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 104)
			id104.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.sea")) && !(p.hasPermission("trail.blocks"))) {
			lore104.add(line);
			lore104.add(disallow + itd5);
		} else {
			lore104.add(line);
			lore104.add(allow + ita5);
		}
		id104.setLore(lore104);
		i104.setItemMeta(id104);
		ItemStack i105 = new ItemStack(Material.STAINED_GLASS, 1, (short) 10);
		ItemMeta id105 = i105.getItemMeta();
		id105.setDisplayName(it6);
		List<String> lore105 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 105)
			id105.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.wheat")) && !(p.hasPermission("trail.blocks"))) {
			lore105.add(line);
			lore105.add(disallow + itd6);
		} else {
			lore105.add(line);
			lore105.add(allow + ita6);
		}
		id105.setLore(lore105);
		i105.setItemMeta(id105);
		ItemStack i106 = new ItemStack(Material.STAINED_GLASS, 1, (short) 12);
		ItemMeta id106 = i106.getItemMeta();
		id106.setDisplayName(it7);
		List<String> lore106 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 106)
			id106.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.ore")) && !(p.hasPermission("trail.blocks"))) {
			lore106.add(line);
			lore106.add(disallow + itd7);
		} else {
			lore106.add(line);
			lore106.add(allow + ita7);
		}
		id106.setLore(lore106);
		i106.setItemMeta(id106);
		ItemStack i107 = new ItemStack(Material.STAINED_GLASS, 1, (short) 15);
		ItemMeta id107 = i107.getItemMeta();
		id107.setDisplayName(it8);
		List<String> lore107 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 107)
			id107.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.block.clay")) && !(p.hasPermission("trail.blocks"))) {
			lore107.add(line);
			lore107.add(disallow + itd8);
		} else {
			lore107.add(line);
			lore107.add(allow + ita8);
		}
		id107.setLore(lore107);
		i107.setItemMeta(id107);

		int idback = config.getInt("Option.BackItemId");
		int databack = config.getInt("Option.BackItemData");
		Material matback = Material.getMaterial(idback);
		ItemStack i = new ItemStack(matback, 1, (byte) databack);
		ItemMeta id = i.getItemMeta();
		id.setDisplayName(back);
		i.setItemMeta(id);

		Inventory trails = Bukkit.createInventory(null, 54, config.getString(
				"Extra.BlockMenu").replaceAll("&", "§"));

		// Slots come from Blocks.Slot.*. A shared slot keeps the last item set, and a value
		// outside 0..53 is outside the inventory's range.
		trails.setItem(s1, i100);
		trails.setItem(s2, i101);
		trails.setItem(s3, i102);
		trails.setItem(s4, i103);
		trails.setItem(s5, i104);
		trails.setItem(s6, i105);

		trails.setItem(s7, i106);
		trails.setItem(s8, i107);
		
		if (config.getString("Option.BackButton") == "true")
			trails.setItem(49, i);

		p.openInventory(trails);
	}

	/**
	 * Builds the particle menu. Each trail's text comes from its own section: .Item for the name,
	 * .ITA for allow text, .ITD for deny text and .S for the slot. It is placed only when that
	 * section's Display setting passes its check. Ids run Heart 1 … Snowball 22, then Void 25, Pop
	 * 26 and Rainbow 27.
	 */
	public static void OpenMenu(Player p, FileConfiguration config) {
		String disallow = config.getString("Option.IfTrailsDisallow").replaceAll("&", "§");
		String allow = config.getString("Option.IfTrailsAllow").replaceAll("&", "§");
		String line = config.getString("Option.Line").replaceAll("&", "§");
		String iHeart = config.getString("Heart.Item").replaceAll("&", "§");
		String iAngry = config.getString("Angry.Item").replaceAll("&", "§");
		String iMagic = config.getString("Magic.Item").replaceAll("&", "§");
		String iFun = config.getString("Fun.Item").replaceAll("&", "§");
		String iCloud = config.getString("Cloud.Item").replaceAll("&", "§");
		String iWitch = config.getString("Witch.Item").replaceAll("&", "§");
		String iEnder = config.getString("Ender.Item").replaceAll("&", "§");
		String iGreen = config.getString("Green.Item").replaceAll("&", "§");
		String iSpark = config.getString("Spark.Item").replaceAll("&", "§");
		String iFlame = config.getString("Flame.Item").replaceAll("&", "§");
		String iWhite = config.getString("WhiteMagic.Item").replaceAll("&", "§");
		String iNote = config.getString("Note.Item").replaceAll("&", "§");
		String iSnow = config.getString("Snow.Item").replaceAll("&", "§");
		String iWater = config.getString("Water.Item").replaceAll("&", "§");
		String iLava = config.getString("Lava.Item").replaceAll("&", "§");
		String iCrit = config.getString("Crit.Item").replaceAll("&", "§");
		String iSmoke = config.getString("Smoke.Item").replaceAll("&", "§");
		String iSplash = config.getString("Splash.Item").replaceAll("&", "§");
		String iSpell = config.getString("Spell.Item").replaceAll("&", "§");
		String iEnch = config.getString("Enchant.Item").replaceAll("&", "§");
		String iSlime = config.getString("Slime.Item").replaceAll("&", "§");
		String iSnowball = config.getString("Snowball.Item").replaceAll("&", "§");
		String iRed = config.getString("Red.Item").replaceAll("&", "§");
		String iVoid = config.getString("Void.Item").replaceAll("&", "§");
		String iPop = config.getString("Pop.Item").replaceAll("&", "§");

		String back = config.getString("Option.Back").replaceAll("&", "§");

		int zHeart = config.getInt("Heart.S");
		int zAngry = config.getInt("Angry.S");
		int zMagic = config.getInt("Magic.S");
		int zFun = config.getInt("Fun.S");
		int zCloud = config.getInt("Cloud.S");
		int zWitch = config.getInt("Witch.S");
		int zEnder = config.getInt("Ender.S");
		int zGreen = config.getInt("Green.S");
		int zSpark = config.getInt("Spark.S");
		int zFlame = config.getInt("Flame.S");
		int zWhite = config.getInt("WhiteMagic.S");
		int zNote = config.getInt("Note.S");
		int zSnow = config.getInt("Snow.S");
		int zWater = config.getInt("Water.S");
		int zLava = config.getInt("Lava.S");
		int zCrit = config.getInt("Crit.S");
		int zSmoke = config.getInt("Smoke.S");
		int zSplash = config.getInt("Splash.S");
		int zSpell = config.getInt("Spell.S");
		int zEnch = config.getInt("Enchant.S");
		int zSlime = config.getInt("Slime.S");
		int zSnowball = config.getInt("Snowball.S");
		int zRed = config.getInt("Red.S");
		int zVoid = config.getInt("Void.S");
		int zPop = config.getInt("Pop.S");

		String itaHeart = config.getString("Heart.ITA").replaceAll("&", "§");
		String itaAngry = config.getString("Angry.ITA").replaceAll("&", "§");
		String itaMagic = config.getString("Magic.ITA").replaceAll("&", "§");
		String itaFun = config.getString("Fun.ITA").replaceAll("&", "§");
		String itaCloud = config.getString("Cloud.ITA").replaceAll("&", "§");
		String itaWitch = config.getString("Witch.ITA").replaceAll("&", "§");
		String itaEnder = config.getString("Ender.ITA").replaceAll("&", "§");
		String itaGreen = config.getString("Green.ITA").replaceAll("&", "§");
		String itaSpark = config.getString("Spark.ITA").replaceAll("&", "§");
		String itaFlame = config.getString("Flame.ITA").replaceAll("&", "§");
		String itaWhite = config.getString("WhiteMagic.ITA").replaceAll("&", "§");
		String itaNote = config.getString("Note.ITA").replaceAll("&", "§");
		String itaSnow = config.getString("Snow.ITA").replaceAll("&", "§");
		String itaWater = config.getString("Water.ITA").replaceAll("&", "§");
		String itaLava = config.getString("Lava.ITA").replaceAll("&", "§");
		String itaCrit = config.getString("Crit.ITA").replaceAll("&", "§");
		String itaSmoke = config.getString("Smoke.ITA").replaceAll("&", "§");
		String itaSplash = config.getString("Splash.ITA").replaceAll("&", "§");
		String itaSpell = config.getString("Spell.ITA").replaceAll("&", "§");
		String itaEnch = config.getString("Enchant.ITA").replaceAll("&", "§");
		String itaSlime = config.getString("Slime.ITA").replaceAll("&", "§");
		String itaSnowball = config.getString("Snowball.ITA").replaceAll("&", "§");
		String itaRed = config.getString("Red.ITA").replaceAll("&", "§");
		String itaVoid = config.getString("Void.ITA").replaceAll("&", "§");
		String itaPop = config.getString("Pop.ITA").replaceAll("&", "§");
		String itaRb = config.getString("Rainbow.ITA").replaceAll("&", "§");

		String itdHeart = config.getString("Heart.ITD").replaceAll("&", "§");
		String itdAngry = config.getString("Angry.ITD").replaceAll("&", "§");
		String itdMagic = config.getString("Magic.ITD").replaceAll("&", "§");
		String itdFun = config.getString("Fun.ITD").replaceAll("&", "§");
		String itdCloud = config.getString("Cloud.ITD").replaceAll("&", "§");
		String itdWitch = config.getString("Witch.ITD").replaceAll("&", "§");
		String itdEnder = config.getString("Ender.ITD").replaceAll("&", "§");
		String itdGreen = config.getString("Green.ITD").replaceAll("&", "§");
		String itdSpark = config.getString("Spark.ITD").replaceAll("&", "§");
		String itdFlame = config.getString("Flame.ITD").replaceAll("&", "§");
		String itdWhite = config.getString("WhiteMagic.ITD").replaceAll("&", "§");
		String itdNote = config.getString("Note.ITD").replaceAll("&", "§");
		String itdSnow = config.getString("Snow.ITD").replaceAll("&", "§");
		String itdWater = config.getString("Water.ITD").replaceAll("&", "§");
		String itdLava = config.getString("Lava.ITD").replaceAll("&", "§");
		String itdCrit = config.getString("Crit.ITD").replaceAll("&", "§");
		String itdSmoke = config.getString("Smoke.ITD").replaceAll("&", "§");
		String itdSplash = config.getString("Splash.ITD").replaceAll("&", "§");
		String itdSpell = config.getString("Spell.ITD").replaceAll("&", "§");
		String itdEnch = config.getString("Enchant.ITD").replaceAll("&", "§");
		String itdSlime = config.getString("Slime.ITD").replaceAll("&", "§");
		String itdSnowball = config.getString("Snowball.ITD").replaceAll("&", "§");
		String itdRed = config.getString("Red.ITD").replaceAll("&", "§");
		String itdVoid = config.getString("Void.ITD").replaceAll("&", "§");
		String itdPop = config.getString("Pop.ITD").replaceAll("&", "§");
		String itdRb = config.getString("Rainbow.ITD").replaceAll("&", "§");

		// Heart and Angry add the glow at level 1 and the other items at level 10. In every case
		// the glow only marks the selected id.
		Glow glow = new Glow(71);
		ItemStack i1 = new ItemStack(Material.BONE, 1);
		ItemMeta id1 = i1.getItemMeta();
		id1.setDisplayName(iHeart);
		List<String> lore = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 1)
			id1.addEnchant(glow, 1, true);

		// Every particle item accepts its own permission or trail.all. Permission names do not
		// always match section names: Witch checks trail.wmagic and WhiteMagic checks trail.white.
		if (!(p.hasPermission("trail.heart")) && !(p.hasPermission("trail.all"))) {
			lore.add(line);
			lore.add(disallow + itdHeart);
		} else {
			lore.add(line);
			lore.add(allow + itaHeart);
		}
		id1.setLore(lore);
		i1.setItemMeta(id1);
		ItemStack i2 = new ItemStack(Material.PAPER, 1);

		ItemMeta id2 = i2.getItemMeta();
		id2.setDisplayName(ChatColor.WHITE + "None");
		List<String> lore2 = new ArrayList<String>();
		// The None item glows when the key is missing entirely, which uses get rather than getInt,
		// so a stored 0 is treated differently from no entry.
		if (main.plugin.getTrailsData()
				.get("Players." + p.toString()) == null)
			id2.addEnchant(glow, 1, true);

		if (p.hasPermission("trail.allow")) {
			lore2.add(line);
			lore2.add(allow);
		} else {
			lore2.add(line);
			lore2.add(disallow);
		}
		
		

		id2.setLore(lore2);
		i2.setItemMeta(id2);
		ItemStack i3 = new ItemStack(Material.BLAZE_POWDER, 1);
		ItemMeta id3 = i3.getItemMeta();
		id3.setDisplayName(iAngry);
		List<String> lore3 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 2)
			id3.addEnchant(glow, 1, true);

		if (!(p.hasPermission("trail.angry")) && !(p.hasPermission("trail.all"))) {
			lore3.add(line);
			lore3.add(disallow + itdAngry);
		} else {
			lore3.add(line);
			lore3.add(allow + itaAngry);
		}
		id3.setLore(lore3);
		i3.setItemMeta(id3);
		ItemStack i4 = new ItemStack(Material.BOOK, 1);
		ItemMeta id4 = i4.getItemMeta();
		id4.setDisplayName(iMagic);
		List<String> lore4 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 3)
			id4.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.magic")) && !(p.hasPermission("trail.all"))) {
			lore4.add(line);
			lore4.add(disallow + itdMagic);
		} else {
			lore4.add(line);
			lore4.add(allow + itaMagic);
		}
		id4.setLore(lore4);
		i4.setItemMeta(id4);
		ItemStack i5 = new ItemStack(Material.REDSTONE, 1);
		ItemMeta id5 = i5.getItemMeta();
		id5.setDisplayName(iFun);
		List<String> lore5 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 4)
			id5.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.fun")) && !(p.hasPermission("trail.all"))) {
			lore5.add(line);
			lore5.add(disallow + itdFun);
		} else {
			lore5.add(line);
			lore5.add(allow + itaFun);
		}
		id5.setLore(lore5);
		i5.setItemMeta(id5);
		ItemStack i6 = new ItemStack(Material.WEB, 1);
		ItemMeta id6 = i6.getItemMeta();
		id6.setDisplayName(iCloud);
		List<String> lore6 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 5)
			id6.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.cloud")) && !(p.hasPermission("trail.all"))) {
			lore6.add(line);
			lore6.add(disallow + itdCloud);
		} else {
			lore6.add(line);
			lore6.add(allow + itaCloud);
		}
		id6.setLore(lore6);
		i6.setItemMeta(id6);
		ItemStack i7 = new ItemStack(Material.SKULL_ITEM, 1);
		ItemMeta id7 = i7.getItemMeta();
		id7.setDisplayName(iWitch);
		List<String> lore7 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 6)
			id7.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.wmagic")) && !(p.hasPermission("trail.all"))) {
			lore7.add(line);
			lore7.add(disallow + itdWitch);
		} else {
			lore7.add(line);
			lore7.add(allow + itaWitch);
		}
		id7.setLore(lore7);
		i7.setItemMeta(id7);
		ItemStack i8 = new ItemStack(Material.ENDER_PEARL, 1);
		ItemMeta id8 = i8.getItemMeta();
		id8.setDisplayName(iEnder);
		List<String> lore8 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 7)
			id8.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.ender")) && !(p.hasPermission("trail.all"))) {
			lore8.add(line);
			lore8.add(disallow + itdEnder);
		} else {
			lore8.add(line);
			lore8.add(allow + itaEnder);
		}
		id8.setLore(lore8);
		i8.setItemMeta(id8);
		ItemStack i9 = new ItemStack(Material.EMERALD, 1);
		ItemMeta id9 = i9.getItemMeta();
		id9.setDisplayName(iGreen);
		List<String> lore9 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 8)
			id9.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.green")) && !(p.hasPermission("trail.all"))) {
			lore9.add(line);
			lore9.add(disallow + itdGreen);
		} else {
			lore9.add(line);
			lore9.add(allow + itaGreen);
		}
		id9.setLore(lore9);
		i9.setItemMeta(id9);
		ItemStack i10 = new ItemStack(Material.FLINT, 1);
		ItemMeta id10 = i10.getItemMeta();
		id10.setDisplayName(iSpark);
		List<String> lore10 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 9)
			id10.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.spark")) && !(p.hasPermission("trail.all"))) {
			lore10.add(line);
			lore10.add(disallow + itdSpark);
		} else {
			lore10.add(line);
			lore10.add(allow + itaSpark);
		}
		id10.setLore(lore10);
		i10.setItemMeta(id10);
		ItemStack i11 = new ItemStack(Material.FLINT_AND_STEEL, 1);
		ItemMeta id11 = i11.getItemMeta();
		id11.setDisplayName(iFlame);
		List<String> lore11 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 10)
			id11.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.flame")) && !(p.hasPermission("trail.all"))) {
			lore11.add(line);
			lore11.add(disallow + itdFlame);
		} else {
			lore11.add(line);
			lore11.add(allow + itaFlame);
		}
		id11.setLore(lore11);
		i11.setItemMeta(id11);
		ItemStack i12 = new ItemStack(Material.SPIDER_EYE, 1);
		ItemMeta id12 = i12.getItemMeta();
		id12.setDisplayName(iWhite);
		List<String> lore12 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 11)
			id12.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.white")) && !(p.hasPermission("trail.all"))) {
			lore12.add(line);
			lore12.add(disallow + itdWhite);
		} else {
			lore12.add(line);
			lore12.add(allow + itaWhite);
		}
		id12.setLore(lore12);
		i12.setItemMeta(id12);
		ItemStack i13 = new ItemStack(Material.RECORD_3, 1);
		ItemMeta id13 = i13.getItemMeta();
		id13.setDisplayName(iNote);
		List<String> lore13 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 12)
			id13.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.note")) && !(p.hasPermission("trail.all"))) {
			lore13.add(line);
			lore13.add(disallow + itdNote);
		} else {
			lore13.add(line);
			lore13.add(allow + itaNote);
		}
		id13.setLore(lore13);
		i13.setItemMeta(id13);
		ItemStack i14 = new ItemStack(Material.SNOW_BLOCK, 1);
		ItemMeta id14 = i14.getItemMeta();
		id14.setDisplayName(iSnow);
		List<String> lore14 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 13)
			id14.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.snow")) && !(p.hasPermission("trail.all"))) {
			lore14.add(line);
			lore14.add(disallow + itdSnow);
		} else {
			lore14.add(line);
			lore14.add(allow + itaSnow);
		}
		id14.setLore(lore14);
		i14.setItemMeta(id14);
		ItemStack i15 = new ItemStack(Material.WATER_BUCKET, 1);
		ItemMeta id15 = i15.getItemMeta();
		id15.setDisplayName(iWater);
		List<String> lore15 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 14)
			id15.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.water")) && !(p.hasPermission("trail.all"))) {
			lore15.add(line);
			lore15.add(disallow + itdWater);
		} else {
			lore15.add(line);
			lore15.add(allow + itaWater);
		}
		id15.setLore(lore15);
		i15.setItemMeta(id15);
		ItemStack i16 = new ItemStack(Material.LAVA_BUCKET, 1);
		ItemMeta id16 = i16.getItemMeta();
		id16.setDisplayName(iLava);
		List<String> lore16 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 15)
			id16.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.lava")) && !(p.hasPermission("trail.all"))) {
			lore16.add(line);
			lore16.add(disallow + itdLava);
		} else {
			lore16.add(line);
			lore16.add(allow + itaLava);
		}
		id16.setLore(lore16);
		i16.setItemMeta(id16);
		ItemStack i17 = new ItemStack(Material.IRON_SWORD, 1);
		ItemMeta id17 = i17.getItemMeta();
		id17.setDisplayName(iCrit);
		List<String> lore17 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 16)
			id17.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.crit")) && !(p.hasPermission("trail.all"))) {
			lore17.add(line);
			lore17.add(disallow + itdCrit);
		} else {
			lore17.add(line);
			lore17.add(allow + itaCrit);
		}
		id17.setLore(lore17);
		i17.setItemMeta(id17);
		ItemStack i18 = new ItemStack(Material.OBSIDIAN, 1);
		ItemMeta id18 = i18.getItemMeta();
		id18.setDisplayName(iSmoke);
		List<String> lore18 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 17)
			id18.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.smoke")) && !(p.hasPermission("trail.all"))) {
			lore18.add(line);
			lore18.add(disallow + itdSmoke);
		} else {
			lore18.add(line);
			lore18.add(allow + itaSmoke);
		}
		id18.setLore(lore18);
		i18.setItemMeta(id18);
		ItemStack i19 = new ItemStack(Material.STICK, 1);
		ItemMeta id19 = i19.getItemMeta();
		id19.setDisplayName(iSpell);
		List<String> lore19 = new ArrayList<String>();
		// The Spell item glows for id 18 or 23, and its allowed lore adds left-click and
		// right-click hints for those two spells.
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 18
				|| main.plugin.getTrailsData()
						.getInt("Players." + p.toString()) == 23)
			id19.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.spell")) && !(p.hasPermission("trail.all"))) {
			lore19.add(line);
			lore19.add(disallow + itdSpell);
		} else {
			lore19.add("§7Left Click - Spell #1");
			lore19.add("§7Right Click - Spell #2");
			lore19.add(line);
			lore19.add(allow + itaSpell);
		}
		id19.setLore(lore19);
		i19.setItemMeta(id19);
		ItemStack i20 = new ItemStack(Material.ENCHANTMENT_TABLE, 1);
		ItemMeta id20 = i20.getItemMeta();
		id20.setDisplayName(iEnch);
		List<String> lore20 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 19)
			id20.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.enchant")) && !(p.hasPermission("trail.all"))) {
			lore20.add(line);
			lore20.add(disallow + itdEnch);
		} else {
			lore20.add(line);
			lore20.add(allow + itaEnch);
		}
		id20.setLore(lore20);
		i20.setItemMeta(id20);
		ItemStack i21 = new ItemStack(Material.WHEAT, 1);
		ItemMeta id21 = i21.getItemMeta();
		id21.setDisplayName(iSplash);
		List<String> lore21 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 20)
			id21.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.splash")) && !(p.hasPermission("trail.all"))) {
			lore21.add(line);
			lore21.add(disallow + itdSplash);
		} else {
			lore21.add(line);
			lore21.add(allow + itaSplash);
		}
		id21.setLore(lore21);
		i21.setItemMeta(id21);
		ItemStack i22 = new ItemStack(Material.SLIME_BALL, 1);
		ItemMeta id22 = i22.getItemMeta();
		id22.setDisplayName(iSlime);
		List<String> lore22 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 21)
			id22.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.slime")) && !(p.hasPermission("trail.all"))) {
			lore22.add(line);
			lore22.add(disallow + itdSlime);
		} else {
			lore22.add(line);
			lore22.add(allow + itaSlime);
		}
		id22.setLore(lore22);
		i22.setItemMeta(id22);
		ItemStack i23 = new ItemStack(Material.SNOW_BALL, 1);
		ItemMeta id23 = i23.getItemMeta();
		id23.setDisplayName(iSnowball);
		List<String> lore23 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 22)
			id23.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.snowball")) && !(p.hasPermission("trail.all"))) {
			lore23.add(line);
			lore23.add(disallow + itdSnowball);
		} else {
			lore23.add(line);
			lore23.add(allow + itaSnowball);
		}
		id23.setLore(lore23);
		i23.setItemMeta(id23);

		ItemStack i26 = new ItemStack(Material.ENDER_STONE, 1);
		ItemMeta id26 = i26.getItemMeta();
		id26.setDisplayName(iVoid);
		List<String> lore26 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 25)
			id26.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.void")) && !(p.hasPermission("trail.all"))) {
			lore26.add(line);
			lore26.add(disallow + itdVoid);
		} else {
			lore26.add(line);
			lore26.add(allow + itaVoid);
		}
		id26.setLore(lore26);
		i26.setItemMeta(id26);

		ItemStack i27 = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta id27 = i27.getItemMeta();
		id27.setDisplayName(iPop);
		List<String> lore27 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 26)
			id27.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.pop")) && !(p.hasPermission("trail.all"))) {
			lore27.add(line);
			lore27.add(disallow + itdPop);
		} else {
			lore27.add(line);
			lore27.add(allow + itaPop);
		}
		id27.setLore(lore27);
		i27.setItemMeta(id27);
		
		ItemStack i30 = new ItemStack(Material.RED_MUSHROOM, 1);
		ItemMeta id30 = i30.getItemMeta();
		id30.setDisplayName(config
				.getString("Rainbow.Item").replaceAll("&", "§"));
		List<String> lore30 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 27)
			id30.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.rainbow")) && !(p.hasPermission("trail.all"))) {
			lore30.add(line);
			lore30.add(disallow + itdRb);
		} else {
			lore30.add(line);
			lore30.add(allow + itaRb);
		}

		id30.setLore(lore30);
		i30.setItemMeta(id30);
		
		ItemStack i29 = new ItemStack(Material.REDSTONE_BLOCK, 1);
		ItemMeta id29 = i29.getItemMeta();
		id29.setDisplayName(ChatColor.YELLOW + "Lava POP");
		List<String> lore29 = new ArrayList<String>();
		if (main.plugin.getTrailsData()
				.getInt("Players." + p.toString()) == 28)
			id29.addEnchant(glow, 10, true);

		if (!(p.hasPermission("trail.none")) && !(p.hasPermission("trail.all"))) {
			lore29.add(line);
			lore29.add(disallow);
		} else {
			lore29.add(line);
			lore29.add(allow);
		}
		id29.setLore(lore29);
		i29.setItemMeta(id29);
		
		ItemStack i28 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		ItemMeta id28 = i28.getItemMeta();
		id28.setDisplayName(ChatColor.GREEN + "Soon");
		i28.setItemMeta(id28);
		
		ItemStack j = new ItemStack(Material.BLAZE_POWDER, 1, (short) 0);
		ItemMeta ij = j.getItemMeta();
		ij.setDisplayName(ChatColor.GRAY + "Trails");
		j.setItemMeta(ij);

		int idback = config.getInt("Option.BackItemId");
		int databack = config.getInt("Option.BackItemData");
		Material matback = Material.getMaterial(idback);
		ItemStack i = new ItemStack(matback, 1, (byte) databack);
		ItemMeta id = i.getItemMeta();
		id.setDisplayName(back);
		i.setItemMeta(id);
		Inventory trail = Bukkit.createInventory(null, 54, config.getString(
				"Extra.ParticleMenu").replaceAll("&", "§"));
		// Each item goes to its configured .S slot. If two trails share a slot, the later line in
		// this list wins, and Rainbow's slot is read here rather than above.
		if (config.getString("Heart.Display") == "true")
			trail.setItem(zHeart, i1);
		if (config.getString("Angry.Display") == "true")
			trail.setItem(zAngry, i3);
		if (config.getString("Magic.Display") == "true")
			trail.setItem(zMagic, i4);
		if (config.getString("Fun.Display") == "true")
			trail.setItem(zFun, i5);
		if (config.getString("Cloud.Display") == "true")
			trail.setItem(zCloud, i6);
		if (config.getString("Witch.Display") == "true")
			trail.setItem(zWitch, i7);
		if (config.getString("Ender.Display") == "true")
			trail.setItem(zEnder, i8);
		if (config.getString("Green.Display") == "true")
			trail.setItem(zGreen, i9);
		if (config.getString("Spark.Display") == "true")
			trail.setItem(zSpark, i10);
		if (config.getString("Flame.Display") == "true")
			trail.setItem(zFlame, i11);
		if (config.getString("WhiteMagic.Display") == "true")
			trail.setItem(zWhite, i12);
		if (config.getString("Note.Display") == "true")
			trail.setItem(zNote, i13);
		if (config.getString("Snow.Display") == "true")
			trail.setItem(zSnow, i14);
		if (config.getString("Water.Display") == "true")
			trail.setItem(zWater, i15);
		if (config.getString("Lava.Display") == "true")
			trail.setItem(zLava, i16);
		if (config.getString("Crit.Display") == "true")
			trail.setItem(zCrit, i17);
		if (config.getString("Smoke.Display") == "true")
			trail.setItem(zSmoke, i18);
		if (config.getString("Spell.Display") == "true")
			trail.setItem(zSpell, i19);
		if (config.getString("Enchant.Display") == "true")
			trail.setItem(zEnch, i20);
		if (config.getString("Splash.Display") == "true")
			trail.setItem(zSplash, i21);
		if (config.getString("Slime.Display") == "true")
			trail.setItem(zSlime, i22);
		if (config.getString("Snowball.Display") == "true")
			trail.setItem(zSnowball, i23);
		if (config.getString("Void.Display") == "true")
			trail.setItem(zVoid, i26);
		if (config.getString("Pop.Display") == "true")
			trail.setItem(zPop, i27);
		if (config.getString("Rainbow.Display") == "true")
			trail.setItem(config.getInt("Rainbow.S"), i30);
		if (config.getString("Option.BackButton") == "true")
			trail.setItem(49, i);
		ItemStack imd = new ItemStack(Material.ANVIL, 1);
		ItemMeta idmd = imd.getItemMeta();
		idmd.setDisplayName(config.getString("Option.ModeChangerItemName")
				.replaceAll("&", "§"));
		imd.setItemMeta(idmd);
		// The mode-changer anvil appears only when Option.ModeChanger is true and the player has
		// trail.modemenu; its slot comes from Option.ModeChangerSlot.
		if (config.getBoolean("Option.ModeChanger")) {
			if (p.hasPermission("trail.modemenu")) {
				trail.setItem(config.getInt("Option.ModeChangerSlot"), imd);
			}
		}
		p.openInventory(trail);
	}

	/**
	 * Makes a one-item stack of material m with display name n and nothing else.
	 */
	public static ItemStack NewIS(Material m, String n) {
		ItemStack is = new ItemStack(m);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(n);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * The data value is cast to byte, so values above 127 wrap; 200 becomes -56.
	 */
	public static ItemStack NewIS(Material m, int data, String n) {
		ItemStack is = new ItemStack(m, 1, (byte) data);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(n);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Same as the data overload, with the given lore list attached.
	 */
	public static ItemStack NewIS(Material m, int data, String n,
			List<String> lore) {
		ItemStack is = new ItemStack(m, 1, (byte) data);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(n);
		im.setLore(lore);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Renames a clone, so shared template stacks such as the heads and the back button keep their
	 * own names.
	 */
	public static ItemStack NewIS(ItemStack is, String n) {
		ItemStack iss = is.clone();
		ItemMeta im = iss.getItemMeta();
		im.setDisplayName(n);
		iss.setItemMeta(im);
		return iss;
	}

	/**
	 * Opens one of three wing colour pages: id 0 uses Extra.Wings1, id 1 uses Extra.Wings2 and any
	 * other id uses Extra.Wings3. The seven colour heads fill 19..25, and slot 40 holds either a
	 * cancel wool (data 14) or, for id 2 only, a book named by Extra.SkipThird.
	 */
	public static void OpenWings(Player p, int id) {
		String menu;
		if (id == 0) {
			menu = main.plugin.getConfig().getString("Extra.Wings1")
					.replaceAll("&", "§");
		} else if (id == 1) {
			menu = main.plugin.getConfig().getString("Extra.Wings2")
					.replaceAll("&", "§");
		} else {
			menu = main.plugin.getConfig().getString("Extra.Wings3")
					.replaceAll("&", "§");
		}
		Inventory inv = Bukkit.createInventory(null, 54, menu);
		inv.setItem(

		19,
				NewIS(hwhite,
						main.plugin.getConfig().getString("Extra.White")
								.replaceAll("&", "§")));
		inv.setItem(

		20,
				NewIS(hblack,
						main.plugin.getConfig().getString("Extra.Black")
								.replaceAll("&", "§")));
		inv.setItem(

		21,
				NewIS(hred,
						main.plugin.getConfig().getString("Extra.Red")
								.replaceAll("&", "§")));
		inv.setItem(

		22,
				NewIS(hyellow,
						main.plugin.getConfig().getString("Extra.Yellow")
								.replaceAll("&", "§")));
		inv.setItem(

		23,
				NewIS(hgreen,
						main.plugin.getConfig().getString("Extra.Green")
								.replaceAll("&", "§")));
		inv.setItem(

		24,
				NewIS(hblue, main.plugin.getConfig().getString("Extra.Blue")
						.replaceAll("&", "§")));
		inv.setItem(

		25,
				NewIS(hpurple,
						main.plugin.getConfig().getString("Extra.Purple")
								.replaceAll("&", "§")));
		// Any id other than 2 gets the cancel button, including ids 3 and up, which still use the
		// Wings3 title.
		if (id != 2)
			inv.setItem(

			40,
					NewIS(Material.WOOL, 14, main.plugin.getConfig()
							.getString("Extra.Cancel").replaceAll("&", "§")));
		else
			inv.setItem(

			40,
					NewIS(Material.BOOK, 0, main.plugin.getConfig()
							.getString("Extra.SkipThird").replaceAll("&", "§")));
		p.openInventory(inv);

	}

	/**
	 * Opens a 27-slot mode picker with items at slots 11, 13 and 15. Only the leading colour code
	 * of each name changes. The mode names are read without '&' translation.
	 */
	public static void OpenModeC(Player p) {
		Inventory inv = Bukkit.createInventory(null, 27, main.plugin
				.getConfig().getString("Extra.ModeMenu").replaceAll("&", "§"));
		String defaultColor = "§a";
		String circleColor = "§c";
		String nnColor = "§c";
		// The circle and nn entries start with the "§c" code and switch to "§a" when the player
		// holds the matching trail.mode permission; the default mode is always "§a".
		if (p.hasPermission("trail.mode.circle")) {
			circleColor = "§a";
		}
		if (p.hasPermission("trail.mode.nn")) {
			nnColor = "§a";
		}
		inv.setItem(

		11,
				NewIS(Material.BLAZE_POWDER,
						defaultColor
								+ main.plugin.getConfig().getString(
										"Extra.DefaultMode")));
		inv.setItem(

		13,
				NewIS(Material.ENDER_PEARL,
						circleColor
								+ main.plugin.getConfig().getString(
										"Extra.CircleMode")));
		inv.setItem(

		15,
				NewIS(Material.BOOK,
						nnColor
								+ main.plugin.getConfig().getString(
										"Extra.NNMode")));
		p.openInventory(inv);

	}
}
